package it.giuseppe.salvi.gridview.library.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import it.giuseppe.salvi.gridview.library.core.adapter.PhotoAdapter;
import it.giuseppe.salvi.gridview.library.core.base64.DesEncrypter;
import it.giuseppe.salvi.gridview.library.core.enums.GravityEnum;
import it.giuseppe.salvi.gridview.library.core.enums.StretchModeEnum;
import it.giuseppe.salvi.gridview.library.core.enums.TextPositionEnum;
import it.giuseppe.salvi.gridview.library.core.enums.eXtension;
import it.giuseppe.salvi.gridview.library.core.exception.ICOSException;
import it.giuseppe.salvi.gridview.library.core.gridview.GridViewCore;
import it.giuseppe.salvi.gridview.library.core.gridview.TransitionEffect;
import it.giuseppe.salvi.gridview.library.core.gridview.TransitionHelper;
import it.giuseppe.salvi.gridview.library.core.imageview.scaletype.PhotoScaleTypes;
import it.giuseppe.salvi.gridview.library.core.textview.typeface.TypefaceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import it.giuseppe.salvi.gridview.library.core.utility.Utils;
import it.giuseppe.salvi.gridview.library.core.utility.bitmap.BitmaCompression;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The object this wrapper holds (getObject) is the outer container passed to setObject, not the
 * grid itself, so layout, tag, focus and key calls on the wrapper reach the container.
 */
@BA.Version(3.80f)
@BA.Author("Example Author")
@BA.ShortName("PhotoGridView")
public class PhotoGridView extends ViewWrapper<ViewGroup> implements Common.DesignerCustomView {

	private static final String TAG = PhotoGridView.class.getSimpleName();

	/**
	 * Read once when the class loads, so BA.applicationContext must already be set by then. The
	 * static asset listing helper and showAlertPanel share it.
	 */
	private static AssetManager assetManager = BA.applicationContext.getAssets();

	// Field accessors for helper classes.
	public static PhotoAdapter getAdapter(PhotoGridView view) {
		return view.adapter;
	}

	public static BA getBA(PhotoGridView view) {
		return view.ba;
	}

	public static String getEventPrefix(PhotoGridView view) {
		return view.eventPrefix;
	}

	public static File getTempDirectory(PhotoGridView view) {
		return view.tempDirectory;
	}

	public static String[] getShareItems(PhotoGridView view) {
		return view.shareItems;
	}

	public static int getSelectedIndex(PhotoGridView view) {
		return view.selectedIndex;
	}

	public static void setSelectedIndex(PhotoGridView view, int index) {
		view.selectedIndex = index;
	}

	/**
	 * Stays null until showAlertPanel has created the dialog.
	 */
	public static AlertDialog getDialog(PhotoGridView view) {
		return view.dialog;
	}

	public String getVersion() {
		return ("PhotoGridView v3.80") + " is \u00A9 2011-2017";
	}

	/**
	 * Replaces the activity's whole content with the container and reuses the container's current
	 * layout params.
	 */
	public void AddThisView() {
		ba.activity.setContentView(getObject(), (getObject().getLayoutParams()));
	}

	/**
	 * Disk-cache root handed to the image loader. It is read only when the shared loader is first
	 * configured in innerInitialize, so a directory chosen by a later instance has no effect once
	 * the loader is inited.
	 */
	private File cacheDirectory;
	@Override
	public void Initialize(BA ba, String eventName) {
		// Default per-application cache folder. Initialize2 keeps it because it is called with an
		// empty cacheDir.
		cacheDirectory = StorageUtils.getIndividualCacheDirectory(ba.context);
		Initialize2(ba, eventName, "");
	}
	public void Initialize2(BA ba, String eventName, String cacheDir) {
		// With a non-empty cacheDir such as "myapp", the cache moves to
		// StorageUtils.getOwnCacheDirectory(context, "myapp/cache/B4A-GS-images").
		if (cacheDir.length() > 0) {
			cacheDirectory = StorageUtils.getOwnCacheDirectory(ba.context, cacheDir + "/cache/B4A-GS-images");
		}
		// The base wrapper initialization leads to innerInitialize, which builds a fresh grid and
		// container when keepOldObject is false.
		super.Initialize(ba, eventName);
	}

	private LayoutInflater inflater;
	private View mView;
	/**
	 * Builds the view tree from a layout resource instead of code. jsonLocation is a layout
	 * resource name and id is the name of the grid's view id, and both are looked up with
	 * getIdentifier in the application's package.
	 */
	public void InitializeFromLayout(BA ba, String eventName, String cacheDir, String jsonLocation, String id) {
		if (cacheDir.length() > 0) {
			cacheDirectory = StorageUtils.getOwnCacheDirectory(ba.context, cacheDir + "/cache/B4A-GS-images");
		} else {
			cacheDirectory = StorageUtils.getIndividualCacheDirectory(ba.context);
		}
		inflater = (LayoutInflater) ba.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// mView is kept across calls. The first call inflates it, and a later call detaches the
		// same root from its parent and reuses it instead of inflating again.
		if (mView == null) {
			// Inflated against a throwaway BALayout parent with attachToRoot false, so the root
			// gets layout params of that parent type without being added to it.
			mView = inflater.inflate((BA.applicationContext.getResources().getIdentifier(jsonLocation, "layout", BA.packageName)), new BALayout(ba.context), false);
			gridView = (GridViewCore) mView.findViewById(BA.applicationContext.getResources().getIdentifier(id, "id", BA.packageName));
			// The root becomes the wrapped object only when it is a LinearLayout, RelativeLayout
			// or FrameLayout.
			if (mView instanceof LinearLayout) {
				container = (LinearLayout) mView;
			} else if (mView instanceof RelativeLayout) {
				container = (RelativeLayout) mView;
			} else if (mView instanceof FrameLayout) {
				container = (FrameLayout) mView;
			}
			setObject(container);
		} else {
			((ViewGroup) mView.getParent()).removeView(mView);
			// On a repeated call with no adapter or an empty one, the user is told no media is
			// available, but initialization still continues.
			if (adapter == null || adapter.getCount() == 0) {
				Toast.makeText(this.ba.context, "No media file available.", Toast.LENGTH_SHORT).show();
			}
		}
		// Passing true keeps the inflated grid and container, so innerInitialize only wires
		// listeners, the loader and the adapter.
		innerInitialize(ba, eventName, true);
	}

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (keepOldObject == false) {
			// The grid fills the width and wraps its height inside a vertical LinearLayout that
			// fills its parent.
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			gridView = new GridViewCore(ba.context);
			// A transparent selector hides the press highlight on items.
			gridView.setSelector(android.R.color.transparent);
			gridView.setLayoutParams(mLayoutParams);
			container = new LinearLayout(ba.context);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			((LinearLayout) container).setOrientation((LinearLayout.VERTICAL));
			container.setLayoutParams(mParams);
			container.addView(gridView);
			setObject(container);
		}
		this.ba = ba;
		// Event subs are looked up by lower-cased name, e.g. "Grid1" becomes "grid1" and the
		// item-click sub is "grid1_itemclick".
		eventPrefix = eventName.toLowerCase(BA.cul);
		// Removes the ".temp" share folder left on external storage from an earlier run.
		// deleteRecursive removes the folder itself as well as its contents.
		if (tempDirectory.exists()) {
			deleteRecursive(tempDirectory);
		}
		// A listener is attached only when its event sub exists, so no event is raised into a sub
		// that is not there.
		if (this.ba.subExists(eventPrefix + "_itemclick")) {
			gridView.setOnItemClickListener(new ItemClickListener(this));
		}
		if (this.ba.subExists(eventPrefix + "_itemlongclick")) {
			gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		}
		if (this.ba.subExists(eventPrefix + "_scrollchanged")) {
			// The listener is also kept in scrollListener so updateScrollListener can chain it.
			// When the sub is missing, scrollListener stays null and the pause listener has no
			// delegate.
			gridView.setOnScrollListener(scrollListener = new ScrollChangedListener(this));
		}
		// Focus and key listeners go on the container on every initialization, whether or not
		// matching subs exist.
		getObject().setOnFocusChangeListener(new ContainerFocusListener(this));
		getObject().setOnKeyListener(new ContainerKeyListener(this));
		// Raised with no arguments through raiseEventFromUI.
		if (this.ba.subExists(eventPrefix + "_ready")) {
			this.ba.raiseEventFromUI(getObject(), eventPrefix + "_ready", new Object[0]);
		}
		// ImageLoader.getInstance() is a process-wide singleton, so only the first grid configures
		// it and later grids reuse its cache folder and settings. The configuration uses an
		// unlimited disk cache under cacheDirectory, MD5 file names, three worker threads below
		// normal priority, a LIFO queue so the most recently requested images load first, a 2 MB
		// LRU memory cache, and a 480x320 limit for cached images.
		if (!_mPhotoGridImageLoader.isInited()) {
			_mPhotoGridImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(ba.context).diskCache(new UnlimitedDiskCache(
					cacheDirectory)).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCacheSizePercentage(30)
					.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheSize(50 * 1024 * 1024) // 50 Mb
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheExtraOptions(480, 320)
					.diskCacheExtraOptions(480, 320, null).writeDebugLogs()
					.threadPoolSize(3).build();
			_mPhotoGridImageLoader.init(_mPhotoGridImageLoaderConfiguration);
		}
		// The new adapter wraps the same list object held in items, starting empty on a fresh
		// instance.
		adapter = new PhotoAdapter(items, ba.context);
		gridView.setAdapter(adapter);
		// Sets the grid's own flag directly. The designer path can later change the shared
		// TransitionHelper flag through setShouldOnlyAnimateNewItems.
		gridView.setShouldOnlyAnimateNewItems(false);
		// Reapplies the stored effect, STANDARD by default or whatever was chosen earlier, to the
		// grid that now exists.
		applyTransition(transitionEffect);
		Utils.enableStrictMode();
		// Runs last so the pause-on-scroll listener matches the current pauseOnScroll and
		// pauseOnFling flags; setPauseOnScroll and setPauseOnFling call it again to rebuild the
		// listener, which hands every scroll on to the ScrollChanged listener.
		updateScrollListener();
	}

	protected boolean _mPauseWork = false;

	/**
	 * Passed to PauseOnScrollListener. With both false, images keep loading while the grid scrolls
	 * or flings.
	 */
	private boolean pauseOnScroll = false;
	private boolean pauseOnFling = false;

	/**
	 * Kept here for the getters and copied to PhotoAdapter's static size fields by the setters.
	 */
	private int _mItemWidth;
	private int _mItemHeight;

	private List<String> items = new ArrayList<String>();
	private PhotoAdapter adapter;

	protected static ImageLoaderConfiguration _mPhotoGridImageLoaderConfiguration;
	/**
	 * Shared by every instance. Engine, cache and compression calls therefore affect all grids in
	 * the process.
	 */
	public static ImageLoader _mPhotoGridImageLoader = ImageLoader.getInstance();
	private GridViewCore gridView;
	/**
	 * Kept in 0..100 by setCompressQuality.
	 */
	private int compressQuality = 100;
	private int textGravity = Gravity.NO_GRAVITY;
	private int transitionEffect = TransitionEffect.STANDARD;
	/**
	 * Read once when the class loads, and used to gate friction and the action-bar share row to
	 * HONEYCOMB and later.
	 */
	private static int sdkVersion = Build.VERSION.SDK_INT;
	private ActionBar actionBar;
	private Bitmap shareBitmap = null;
	private File shareFile = null;
	/**
	 * Folder named ".temp" in the external storage root. ShareItemsTo writes downloaded and asset
	 * images here, and innerInitialize deletes it.
	 */
	private File tempDirectory = new File(Environment.getExternalStorageDirectory() + "/.temp");
	private File saveDirectory;
	private String[] shareItems;
	private String eventPrefix;
	/**
	 * Static, so the last value set is reported by getFriction for every instance. It is recorded
	 * only when the platform version allows it.
	 */
	private static boolean friction = false;

	/**
	 * Only the DATA column is read from query results.
	 */
	final private static String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

	final private static Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	@Override
	public void _initialize(BA ba, Object activityClass, String eventName) {
		Initialize(ba, eventName);
	}
	
	/**
	 * Maps designer property strings onto setters. Each string property is compared with the known
	 * names, and an unmatched value leaves that setting unchanged. Integer and Boolean properties
	 * are cast directly, so the props map must contain every key read that way. The container's
	 * layout params are captured first and restored at the end, before the container takes the
	 * place of the designer's base panel.
	 */
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw,
			Map props) {
		// Captured before any setter runs so it can be put back on the container just before the
		// container replaces the base panel.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) getObject().getLayoutParams();
		base.setLeft(0);
		base.setTop(0);
		base.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		base.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setBackground(base.getBackground());
		setTag(base.getTag());
		setVisible(base.getVisible());
		setEnabled(base.getEnabled());
		
		// TOP, CENTER and BOTTOM map to the *_INSIDE GravityEnum values.
		if (props.Get(("Gravity")).equals(("NO_GRAVITY"))) {
			setGravity(GravityEnum.NO_GRAVITY.getValue());
		} else if (props.Get(("Gravity")).equals(("TOP"))) {
			setGravity(GravityEnum.TOP_INSIDE.getValue());
		} else if (props.Get(("Gravity")).equals(("CENTER"))) {
			setGravity(GravityEnum.CENTER_INSIDE.getValue());
		} else if (props.Get(("Gravity")).equals(("BOTTOM"))) {
			setGravity(GravityEnum.BOTTOM_INSIDE.getValue());
		} 
		// "AUTO_FIT" passes StretchModeEnum.AUTO_FIT, which setNumColumns accepts besides positive
		// column counts.
		if (props.Get(("NumColumns")).equals(("AUTO_FIT"))) {
			setNumColumns(StretchModeEnum.AUTO_FIT);
		} else if (props.Get(("NumColumns")).equals(("COLUMNS_1"))) {
			setNumColumns(1);
		} else if (props.Get(("NumColumns")).equals(("COLUMNS_2"))) {
			setNumColumns(2);
		} else if (props.Get(("NumColumns")).equals(("COLUMNS_3"))) {
			setNumColumns(3);
		} else if (props.Get(("NumColumns")).equals(("COLUMNS_4"))) {
			setNumColumns(4);
		}
		if (props.Get(("StretchMode")).equals(("NO_STRETCH"))) {
			setStretchMode(StretchModeEnum.NO_STRETCH);
		} else if (props.Get(("StretchMode")).equals(("AUTO_FIT"))) {
			setStretchMode(StretchModeEnum.AUTO_FIT);
		} else if (props.Get(("StretchMode")).equals(("STRETCH_COLUMN_WIDTH"))) {
			setStretchMode(StretchModeEnum.STRETCH_COLUMN_WIDTH);
		} else if (props.Get(("StretchMode")).equals(("STRETCH_SPACING"))) {
			setStretchMode(StretchModeEnum.STRETCH_SPACING);
		} else if (props.Get(("StretchMode")).equals(("STRETCH_SPACING_UNIFORM"))) {
			setStretchMode(StretchModeEnum.STRETCH_SPACING_UNIFORM);
		}
		setColumnWidth(((Integer) props.Get(("ColumnWidth"))).intValue());
		if (props.Get(("Transition")).equals(("STANDARD"))) {
			applyTransition(TransitionEffect.STANDARD);
		} else if (props.Get(("Transition")).equals(("CARDS"))) {
			applyTransition(TransitionEffect.CARDS);
		} else if (props.Get(("Transition")).equals(("CURL"))) {
			applyTransition(TransitionEffect.CURL);
		} else if (props.Get(("Transition")).equals(("FADE"))) {
			applyTransition(TransitionEffect.FADE);
		} else if (props.Get(("Transition")).equals(("FLIP"))) {
			applyTransition(TransitionEffect.FLIP);
		} else if (props.Get(("Transition")).equals(("GROW"))) {
			applyTransition(TransitionEffect.GROW);
		} else if (props.Get(("Transition")).equals(("HELIX"))) {
			applyTransition(TransitionEffect.HELIX);
		} else if (props.Get(("Transition")).equals(("PUZZLE"))) {
			applyTransition(TransitionEffect.PUZZLE);
		} else if (props.Get(("Transition")).equals(("REVERSE_FLY"))) {
			applyTransition(TransitionEffect.REVERSE_FLY);
		} else if (props.Get(("Transition")).equals(("REVERSE_TWIRL"))) {
			applyTransition(TransitionEffect.REVERSE_TWIRL);
		} else if (props.Get(("Transition")).equals(("SLIDE_IN"))) {
			applyTransition(TransitionEffect.SLIDE_IN);
		} else if (props.Get(("Transition")).equals(("TILT"))) {
			applyTransition(TransitionEffect.TILT);
		} else if (props.Get(("Transition")).equals(("TWIRL"))) {
			applyTransition(TransitionEffect.TWIRL);
		} else if (props.Get(("Transition")).equals(("WAVE"))) {
			applyTransition(TransitionEffect.WAVE);
		} else if (props.Get(("Transition")).equals(("ZIPPER"))) {
			applyTransition(TransitionEffect.ZIPPER);
		}
		// "True" allows several checked items, and "False" turns checking off.
		if (props.Get(("ChoiceMode")).equals(("True"))) {
			gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		} else if (props.Get(("ChoiceMode")).equals(("False"))) {
			gridView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		}
		setFriction(((Boolean) props.Get(("Friction"))).booleanValue());
		setShouldOnlyAnimateFling(((Boolean) props.Get(("ShouldOnlyAnimateFling"))).booleanValue());
		setShouldOnlyAnimateNewItems(((Boolean) props.Get(("ShouldOnlyAnimateNewItems"))).booleanValue());
		setSmoothScrollbarEnabled(((Boolean) props.Get(("SmoothScrollbarEnabled"))).booleanValue());
		setScrollingCacheEnabled(((Boolean) props.Get(("ScrollingCacheEnabled"))).booleanValue());
		setAnimationCacheEnabled(((Boolean) props.Get(("AnimationCacheEnabled"))).booleanValue());
		setSimulateGridWithList(((Boolean) props.Get(("SimulateGridWithList"))).booleanValue());
		setProgressBarIndeterminate(((Boolean) props.Get(("ProgressBarIndeterminate"))).booleanValue());
		setProgressBarVisible(((Boolean) props.Get(("ProgressBarVisible"))).booleanValue());
		gridView.setDrawSelectorOnTop(((Boolean) props.Get(("DrawSelectorOnTop"))).booleanValue());
		setHorizontalSpacing(((Integer) props.Get(("HorizontalSpacing"))).intValue());
		setVerticalSpacing(((Integer) props.Get(("VerticalSpacing"))).intValue());
		// A black cache color hint is set for every designer-created grid.
		gridView.setCacheColorHint(Color.BLACK);
		setCacheInMemory(((Boolean) props.Get(("CacheInMemory"))).booleanValue());
		setCacheOnDisk(((Boolean) props.Get(("CacheOnDisk"))).booleanValue());
		setCompressQuality(((Integer) props.Get(("CompressQuality"))).intValue());
		if (props.Get(("CompressFormat")).equals(("JPG"))) {
			setCompressFormat(BitmaCompression.Compress_Format_JPG);
		} else if (props.Get(("CompressFormat")).equals(("PNG"))) {
			setCompressFormat(BitmaCompression.Compress_Format_PNG);
		}
		// Text settings are applied only when TextVisible is true. When it is false,
		// setTextVisible is not called here, so the shared text flags and styles keep their
		// previous values.
		if (((Boolean) props.Get(("TextVisible"))).booleanValue()) {
			if (props.Get(("TextPosition")).equals(("TOP_OUTSIDE"))) {
				setTextPosition(TextPositionEnum.Text_Top_OutSide);
			} else if (props.Get(("TextPosition")).equals(("TOP_INSIDE"))) {
				setTextPosition(TextPositionEnum.Text_Top_Inside);
			} else if (props.Get(("TextPosition")).equals(("CENTER_INSIDE"))) {
				setTextPosition(TextPositionEnum.Text_Center_Inside);
			} else if (props.Get(("TextPosition")).equals(("BOTTOM_INSIDE"))) {
				setTextPosition(TextPositionEnum.Text_Bottom_Inside);
			} else if (props.Get(("TextPosition")).equals(("BOTTOM_OUTSIDE"))) {
				setTextPosition(TextPositionEnum.Text_Bottom_OutSide);
			}
			if (props.Get(("TextTypeFace")).equals(("DEFAULT"))) {
				setTextTypeFace(TypefaceUtils.Default);
			} else if (props.Get(("TextTypeFace")).equals(("DEFAULT_BOLD"))) {
				setTextTypeFace(TypefaceUtils.Default_Bold);
			} else if (props.Get(("TextTypeFace")).equals(("MONOSPACE"))) {
				setTextTypeFace(TypefaceUtils.Monospace);
			} else if (props.Get(("TextTypeFace")).equals(("SAN_SERIF"))) {
				setTextTypeFace(TypefaceUtils.Sans_Serif);
			} else if (props.Get(("TextTypeFace")).equals(("SERIF"))) {
				setTextTypeFace(TypefaceUtils.Serif);
			} 
			if (props.Get(("TextStyle")).equals(("NORMAL"))) {
				setTextStyle(Typeface.NORMAL);
			} else if (props.Get(("TextStyle")).equals(("BOLD"))) {
				setTextStyle(Typeface.BOLD);
			} else if (props.Get(("TextStyle")).equals(("ITALIC"))) {
				setTextStyle(Typeface.ITALIC);
			} else if (props.Get(("TextStyle")).equals(("BOLD_ITALIC"))) {
				setTextStyle(Typeface.BOLD_ITALIC);
			}
			// These shared text settings are read from the holder class's static fields, so they
			// reach every grid.
			setTextLines(((Integer) props.Get(("TextLines"))).intValue());
			setTextSize(((Integer) props.Get(("TextSize"))).intValue());
			setTextColor(((Integer) props.Get(("TextColor"))).intValue());
			// This also refreshes the adapter, which already exists because innerInitialize ran
			// before the designer hook.
			setTextVisible(((Boolean) props.Get(("TextVisible"))).booleanValue());
			setTextBackGroundColor(((Integer) props.Get(("TextBackGroundColor"))).intValue());
		}
		// Corner radius and border are applied only when NoEffect is true. setSetNoEffect(true)
		// leaves the radius alone, so the CornerRadius property takes effect here.
		if (((Boolean) props.Get(("NoEffect"))).booleanValue()) {
			setSetNoEffect(((Boolean) props.Get(("NoEffect"))).booleanValue());
			setSetCornerRadius(((Integer) props.Get(("CornerRadius"))).intValue());
			setSetBorderColor(((Integer) props.Get(("BorderColor"))).intValue());
			setSetBorderWidth(((Integer) props.Get(("BorderWidth"))).intValue());
		}
		// Runs after the NoEffect block. With RoundedBitmap true the radius is zeroed, e.g.
		// NoEffect true, CornerRadius 10 and RoundedBitmap true leave _mCornerRadius at 0.
		setRoundedBitmap(((Boolean) props.Get(("RoundedBitmap"))).booleanValue());
		// Restores the params captured at the start so that the container, not the base panel,
		// carries them into replaceBaseWithView2.
		getObject().setLayoutParams(layoutparams);
		getObject().requestLayout();
		CustomViewWrapper.replaceBaseWithView2(base, getObject());
	}
	
	/**
	 * Depth-first, so children are removed before their directory, because a directory must be
	 * empty to delete. The result of delete is ignored.
	 */
	public final void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
	}

	public void ShareItemsTo(String appPath, String screenshotName, String subject, 
			String shareText, String dialogTitle) {
		if (screenshotName.startsWith(("http://")) || screenshotName.startsWith(("https://"))) {
			shareBitmap = ImageLoader.getInstance().loadImageSync(screenshotName);
			// The name starts at the last "/" and keeps only letters and dots, e.g.
			// "/photo_01.jpg" becomes "photo.jpg".
			String imageName = screenshotName.substring(screenshotName.lastIndexOf(("/")), screenshotName.length());
			imageName = imageName.replaceAll("[^.a-zA-Z]+", "");
			if (saveBitmap(shareBitmap, imageName)) {
				shareFile = new File(tempDirectory + File.separator + imageName);
			} else {
				Toast.makeText(ba.context, "image was not stored", Toast.LENGTH_LONG).show();;
			}
		} else if (screenshotName.startsWith(("assets://"))) {
			shareBitmap = ImageLoader.getInstance().loadImageSync(screenshotName);
			// Asset names keep their leading "/", so the saved path gets a doubled separator,
			// which java.io.File collapses.
			String imageName = screenshotName.substring(screenshotName.lastIndexOf(("/")), screenshotName.length());
			if (saveBitmap(shareBitmap, imageName)) {
				shareFile = new File(tempDirectory + File.separator + imageName);
			} else {
				Toast.makeText(ba.context, "image was not stored", Toast.LENGTH_LONG).show();;
			}
		} else if (screenshotName.startsWith(("file:///"))) {
			shareFile = new File(screenshotName.replace("file:///", ""));
		} else {
			// Any other name is taken relative to the external storage root.
			shareFile = new File(Environment.getExternalStorageDirectory(), screenshotName);
		}
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();;
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType(("*/*"));
			final PackageManager pm = ba.context.getPackageManager();
			// Lists every activity that accepts a generic ACTION_SEND.
			List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
			if (!activityList.isEmpty()) {
				for (final ResolveInfo app : activityList) {
					Intent targeted = new Intent(Intent.ACTION_SEND);
					targeted.setType(("*/*"));
					// appPath is compared with lower-cased names but is not lower-cased itself, so
					// it must be passed in lower case to match.
					if ((app.activityInfo.packageName.toLowerCase().contains((appPath))) || (app.activityInfo.name.toLowerCase().contains((appPath)))) {
						targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
						targeted.putExtra(Intent.EXTRA_TEXT, shareText);
						targeted.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
						targeted.setPackage(app.activityInfo.packageName);
						targetedShareIntents.add(targeted);
					}
				}
				// The first match becomes the chooser's main intent and the others go in as
				// initial intents. With no match, remove(0) throws IndexOutOfBoundsException and
				// the catch block reports the app as not installed.
				sendIntent = targetedShareIntents.remove(0);
				Intent chooserIntent = Intent.createChooser(sendIntent, dialogTitle);
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
				ba.activity.startActivity(chooserIntent);
			}
		} catch (Exception ex) {
			// Capitalizes the first letter for the message, e.g. "gallery" gives "Gallery is not
			// installed."
			String appName = appPath.substring(0, 1).toUpperCase() + appPath.substring(1, appPath.length());
			Toast.makeText(ba.context, appName + " is not installed.", Toast.LENGTH_SHORT).show();
			Log.v(TAG, "Exception while sending image on" + appName + " " + ex.getMessage());
		}
	}

	public void GoToWebsite(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		ba.activity.startActivity(intent);
	}

	/**
	 * Rejects local schemes with a toast and returns. Otherwise it gives every text/plain share
	 * target its own intent: the listed chat, social and browser packages get the message, a blank
	 * line and the address; the listed mail packages also get the subject and use a CRLF break;
	 * every other package gets only the message.
	 */
	public void ShareTextUrlTo(String subject, String website_Url, String message, String dialogTitle) {
		if (website_Url.startsWith(("file:"))) {
			Toast.makeText(ba.context, "You can not share any file from your sdcard.", Toast.LENGTH_LONG).show();
			return;
		} else if (website_Url.startsWith(("assets:"))) {
			Toast.makeText(ba.context, "You can not share any file from your assets folder.", Toast.LENGTH_LONG).show();
			return;
		} else if (website_Url.startsWith(("content:"))) {
			Toast.makeText(ba.context, "You can not share any file from your content folder.", Toast.LENGTH_LONG).show();
			return;
		} else if (website_Url.startsWith(("drawable:"))) {
			Toast.makeText(ba.context, "You can not share any file from your drawable folder.", Toast.LENGTH_LONG).show();
			return;
		}
		// Removes only a run of non-letter characters followed by the literal "-/", e.g. "a1-/b"
		// becomes "ab". Addresses without "-/" pass through unchanged.
		String url = website_Url.replaceAll("[^.a-zA-Z]+-/", "");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(("text/plain"));
		final PackageManager pm = ba.context.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
		if (!activityList.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (final ResolveInfo app : activityList) {
				String packageName = app.activityInfo.packageName;
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType(("text/plain"));
				if ("com.twitter.android".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.facebook.android".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("org.telegram.messenger".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("jp.naver.line.android".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.whatsapp".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.android.bluetooth".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.sec.android.app.sbrowser".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("org.mozilla.firefox".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.android.chrome".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				} else if ("com.google.android.gm".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\r\n" + "\n" + url);
				} else if ("com.android.email".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\r\n" + "\n" + url);
				} else if ("de.gmx.mobile.android.mail".equals(packageName)) {
					targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
					targeted.putExtra(Intent.EXTRA_TEXT, message + "\r\n" + "\n" + url);
				} else {
					targeted.putExtra(Intent.EXTRA_TEXT, message);
				}
				targeted.setPackage(packageName);
				targetedShareIntents.add(targeted);
			}
			// Every resolved app got an intent, so the list is not empty here. The first intent is
			// the chooser's main one, and the request code is 0.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), dialogTitle);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
			ba.activity.startActivityForResult(chooserIntent, 0);
		}
	}

	public void ShowActionBarToShare(String[] shareApps) {
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			actionBar = ((AppCompatActivity) ba.activity).getSupportActionBar();
			shareItems = shareApps;
			LinearLayout layout = new LinearLayout(ba.context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			layout.setOrientation((LinearLayout.VERTICAL));
			final LinearLayout imageLayout = new LinearLayout(ba.context);
			imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageLayout.setOrientation((LinearLayout.HORIZONTAL));
			HorizontalScrollView scrollView = new HorizontalScrollView(ba.context);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			scrollView.setHorizontalScrollBarEnabled(false);
			for (int i = 0; i < shareItems.length; i++) {
				String packageName = shareItems[i];
				LinearLayout container = new LinearLayout(ba.context);
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync("assets://" + packageName);
				container.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
				container.setGravity(Gravity.CENTER);
				ImageView imageView = new ImageView(ba.context);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(bitmap);
				container.addView(imageView);
				if (this.ba.subExists(eventPrefix + "_shareitemclick")) {
					// Each cell gets its own listener, attached only when the _shareitemclick sub
					// exists.
					container.setOnClickListener(new ShareItemClickListener(this));
				}
				imageLayout.addView(container);
			}
			scrollView.addView(imageLayout);
			layout.addView(scrollView);
			actionBar.setCustomView(layout);
			actionBar.setDisplayShowCustomEnabled(true);
		} else {
			Toast.makeText(ba.context, "ShowActionBarToShare is not supported on Android SDK (" + Build.VERSION.SDK_INT + ")", Toast.LENGTH_LONG).show();
		}
	}

	public void setSmoothScrollbarEnabled(boolean enabled) {
		gridView.setSmoothScrollbarEnabled(enabled);
	}

	public void setScrollingCacheEnabled(boolean enabled) {
		gridView.setScrollingCacheEnabled(enabled);
	}

	public void setAnimationCacheEnabled(boolean enable) {
		gridView.setAnimationCacheEnabled(enable);
	}

	public void setResetViewBeforeLoading(boolean enable) {
		PhotoAdapter._resetViewBeforeLoading = enable;
	}

	public void setFriction(boolean enable) {
		// Below HONEYCOMB nothing is stored or applied. Enabled uses friction 10.0 so flings stop
		// quickly, and disabled uses 0.005.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			friction = enable;
			gridView.setFriction(enable ? 10.0f : 0.005f);
		}
	}

	public boolean getFriction() {
		return friction;
	}

	/**
	 * These report the library's standard cache folders, which can differ from the folder the
	 * loader was configured with.
	 */
	public String GetIndividualCacheDir() {
		return StorageUtils.getIndividualCacheDirectory(ba.context).getAbsolutePath();
	}

	public String GetCacheDir() {
		return StorageUtils.getCacheDirectory(ba.context).getAbsolutePath();
	}

	public String GetRealImagePath(String address) {
		if (address.startsWith(("http://")) || address.startsWith(("https://"))) {
			String fileName = address.substring(address.lastIndexOf(("/")), address.length());
			fileName = fileName.replaceAll("[^.a-zA-Z]+", "");
			String path = address.substring(0, address.lastIndexOf("/"));
			// In the character class, "/-_" is the range from '/' to '_', which also covers
			// digits, ':' and upper-case letters.
			path = path.replaceAll("[^.a-zA-Z0-9/-_]+", "");
			return path + "/" + fileName;
		} else if (address.startsWith(("assets://"))) {
			String path = address.substring(0, address.lastIndexOf("/"));
			path = path.replace(":/", "");
			return path.substring(0, 1).toUpperCase() + path.substring(1, path.length());
		} else {
			Uri path = Uri.parse(address.substring(8, address.lastIndexOf("/")));
			Cursor cursor = ba.context.getContentResolver().query(path, null, null, null, null);
			if (cursor == null) {
				return path.getPath();
			} else {
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String realPath = cursor.getString(idx);
				cursor.close();
				return realPath;
			}
		}
	}

	/**
	 * Returns a new TransitionEffect object rather than the current effect. The chosen value is
	 * held in transitionEffect.
	 */
	public TransitionEffect getTransitionEffect() {
		return new TransitionEffect();
	}

	public void setTransitionEffect(int effect) {
		applyTransition(effect);
	}

	/**
	 * DURATION is static on TransitionEffect, so it applies to every grid.
	 */
	public void setTransitionDuration(int time) {
		TransitionEffect.DURATION = time;
	}

	public int getTransitionDuration() {
		return TransitionEffect.DURATION;
	}

	/**
	 * The TransitionHelper flags below are static, so each setter changes the behaviour of every
	 * grid.
	 */
	public void setShouldOnlyAnimateNewItems(boolean only) {
		TransitionHelper.mOnlyAnimateNewItems = only;
	}

	public boolean getShouldOnlyAnimateNewItems() {
		return TransitionHelper.mOnlyAnimateNewItems;
	}

	public void setShouldOnlyAnimateFling(boolean only) {
		TransitionHelper.mOnlyAnimateOnFling = only;
	}

	public boolean getShouldOnlyAnimateFling() {
		return TransitionHelper.mOnlyAnimateOnFling;
	}

	public void setMaxAnimationVelocity(int velocity) {
		TransitionHelper.mMaxVelocity = velocity;
	}

	public int getMaxAnimationVelocity() {
		return TransitionHelper.mMaxVelocity;
	}

	public void setSimulateGridWithList(boolean simulateGridWithList) {
		TransitionHelper.mSimulateGridWithList = simulateGridWithList;
	}

	public boolean getSimulateGridWithList() {
		return TransitionHelper.mSimulateGridWithList;
	}

	/**
	 * The loader must already be initialized by innerInitialize. Its disk cache is cast to
	 * BaseDiskCache, which holds for the UnlimitedDiskCache configured there.
	 */
	public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
		// Only JPEG and PNG are applied to the loader's disk cache; any other format leaves its
		// format unchanged.
		switch (compressFormat) {
		case JPEG:
			((BaseDiskCache) _mPhotoGridImageLoader.getDiskCache()).setCompressFormat(Bitmap.CompressFormat.JPEG);
			return;
		case PNG:
			((BaseDiskCache) _mPhotoGridImageLoader.getDiskCache()).setCompressFormat(Bitmap.CompressFormat.PNG);
			return;
		default:
			return;
		}
	}
	
	/**
	 * Returns a new BitmaCompression object, not the format currently in use.
	 */
	public BitmaCompression getCompressFormat() {
		return new BitmaCompression();
	}
	
	public void setCompressQuality(int quality) {
		// Clamps to the 0..100 range used by Bitmap.compress, e.g. 150 becomes 100 and -5 becomes
		// 0. The loader's disk cache uses it for every later cached write.
		if (quality < 0) {
			quality = 0;
			compressQuality = 0;
		}
		if (quality > 100) {
			quality = 100;
			compressQuality = 100;
		}
		compressQuality = quality;
		((BaseDiskCache) _mPhotoGridImageLoader.getDiskCache()).setCompressQuality(compressQuality);
	}
	
	public void setShowMessageError(boolean enable) {
		PhotoAdapter._mIsShowMessageError = enable;
	}

	/**
	 * Starts at 0 and is read and written by the listener objects through the static accessors.
	 */
	private int selectedIndex = 0;
	public int getCompressQuality() {
		return compressQuality;
	}

	/**
	 * An empty path is ignored, so the previous placeholder stays.
	 */
	public void setSetImageOnLoading(String imagePath) {
		if(imagePath.length() > 0) {
			PhotoAdapter._mEmptyphoto = imagePath;
		}
	}

	public void setSetImageOnFail(String imagePath) {
		if(imagePath.length() > 0) {
			PhotoAdapter._mIcerror = imagePath;
		}
	}
	
	@Override
	public Object getTag() {
		return getObject().getTag();
	}

	@Override
	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setTextLines(int count) {
		PhotoAdapter.PhotoGridViewHolder._mLineCount = count;
	}

	public int getTextLines() {
		return PhotoAdapter.PhotoGridViewHolder._mLineCount;
	}

	/**
	 * Accepts only the exact values LEFT (3), CENTER (17) or RIGHT (5). For example,
	 * CENTER_HORIZONTAL (1) throws ICOSException.
	 */
	public void setTextGravity(int gravity) throws ICOSException {
		if (gravity == Gravity.LEFT || gravity == Gravity.CENTER || gravity == Gravity.RIGHT) {
			textGravity = gravity;
			PhotoAdapter.PhotoGridViewHolder._Gravity.setValue(textGravity);
		} else {
			throw new ICOSException("You should use [ Left, Center or Right ]" + " instead of the other Gravity");
		}
	}

	public int getTextGravity() {
		return textGravity;
	}

	public void setTextPosition(GravityEnum position) {
		PhotoAdapter.PhotoGridViewHolder._mTextPosition = position;
	}

	/**
	 * Returns a new TextPositionEnum object, not the current position.
	 */
	public TextPositionEnum getTextPosition() {
		return new TextPositionEnum();
	}

	public void setTextStyle(int style) {
		PhotoAdapter.PhotoGridViewHolder._mStyleTypeFace = style;
	}
	
	public void setTextTypeFace(Typeface font) {
		PhotoAdapter.PhotoGridViewHolder._mLoadTypeFace = font;
	}

	public TypefaceUtils getTextTypeFace() {
		return new TypefaceUtils();
	}
	
	/**
	 * This and the next setter write the same field as setTextTypeFace, so the last call wins.
	 */
	public void setLoadFontFromAssets(String assetPath) {
		PhotoAdapter.PhotoGridViewHolder._mLoadTypeFace = TypefaceUtils.LoadFontFromAssets(assetPath);
	}

	public void setLoadFontFromFile(String filePath) {
		PhotoAdapter.PhotoGridViewHolder._mLoadTypeFace = TypefaceUtils.LoadFontFromFile(filePath);
	}

	/**
	 * Inserts a caption at position and shifts later captions along. The position must be between
	 * 0 and the caption count, or List.add throws. Unlike SetText, this does not refresh the
	 * adapter.
	 */
	public void SetText2(int position, String text) {
		PhotoAdapter.PhotoGridViewHolder.mGridData.add(position, text);
	}

	/**
	 * Appends a caption to the static caption list shared by all grids and refreshes the adapter,
	 * which must already exist.
	 */
	public void SetText(String text) {
		PhotoAdapter.PhotoGridViewHolder.mGridData.add(text);
		adapter.notifyDataSetChanged();
	}

	public void setTextVisible(boolean enable) {
		PhotoAdapter.PhotoGridViewHolder._IsShown = enable;
		adapter.notifyDataSetChanged();
	}

	public boolean getTextVisible() {
		return PhotoAdapter.PhotoGridViewHolder._IsShown;
	}

	/**
	 * Accepts an Integer ARGB value or a String, and ignores other types. A string without "#"
	 * gets one added, e.g. "FF0000" becomes "#FF0000", which is opaque red. Color.parseColor
	 * throws IllegalArgumentException on a string it cannot parse.
	 */
	public void setTextColor(Object WebColors) {
		if (WebColors instanceof Integer) {
			PhotoAdapter.PhotoGridViewHolder._mTextColor = (Integer) WebColors;
		}
		if (WebColors instanceof String) {
			PhotoAdapter.PhotoGridViewHolder._mTextColor = Color.parseColor((((String) WebColors).contains(("#")) ? ((String) WebColors) : "#" + ((String) WebColors)));
		}
	}

	public String getTextColor() {
		// Formats all eight ARGB hex digits, e.g. opaque red 0xFFFF0000 gives "#FFFF0000".
		return (String.format("#%08X", (PhotoAdapter.PhotoGridViewHolder._mTextColor))).toUpperCase();
	}

	public void setTextBackGroundColor(Object WebColors) {
		if (WebColors instanceof Integer) {
			PhotoAdapter.PhotoGridViewHolder._mTextBackGroundColor = (Integer) WebColors;
		}
		if (WebColors instanceof String) {
			PhotoAdapter.PhotoGridViewHolder._mTextBackGroundColor = Color.parseColor((((String) WebColors).contains(("#")) ? ((String) WebColors) : "#" + ((String) WebColors)));
		}
	}

	public String getTextBackGroundColor() {
		return (String.format("#%08X", (PhotoAdapter.PhotoGridViewHolder._mTextBackGroundColor))).toUpperCase();
	}

	public void setTextSize(int size) {
		PhotoAdapter.PhotoGridViewHolder._mTextSize = size;
	}

	public int getTextSize() {
		return PhotoAdapter.PhotoGridViewHolder._mTextSize;
	}

	/**
	 * Stored statically on PhotoAdapter, so it is shared by every grid.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		PhotoAdapter._mScaleType = scaleType;
	}

	public PhotoScaleTypes getScaleType() {
		return new PhotoScaleTypes();
	}

	public void setScaleTypeForRounded(ImageView.ScaleType scaleType) {
		PhotoAdapter._mScaleTypeForRounded = scaleType;
	}
 
	public void setFadeInTime(int time) {
		PhotoAdapter._mFadeInTime = time;
	}

	public void setDelayBeforeLoading(int time) {
		PhotoAdapter._mDelayInMillis = time;
	}

	public void setCacheOnDisk(boolean enable) {
		PhotoAdapter._mCacheOnDisk = enable;
	}

	public void setCacheInMemory(boolean enable) {
		PhotoAdapter._mCacheInMemory = enable;
	}

	/**
	 * Besides clearing the loader's memory cache, this empties items and every caption and then
	 * refreshes the adapter. The disk cache is kept.
	 */
	public void ClearMemoryCache() {
		_mPhotoGridImageLoader.clearMemoryCache();
		items.clear();
		PhotoAdapter.PhotoGridViewHolder.mGridData.clear();
		adapter.notifyDataSetChanged();
	}

	public void ClearDiskCache() {
		_mPhotoGridImageLoader.clearDiskCache();
	}

	/**
	 * The engine calls act on the shared loader, so they affect every grid in the process.
	 */
	public void StopEngine() {
		_mPhotoGridImageLoader.stop();
	}

	public void PauseEngine() {
		_mPhotoGridImageLoader.pause();
	}

	/**
	 * After destroy the loader reports itself as not initialized, so the next innerInitialize
	 * configures it again.
	 */
	public void DestroyEngine() {
		_mPhotoGridImageLoader.destroy();
	}

	public void ResumeEngine() {
		_mPhotoGridImageLoader.resume();
	}
	
	public boolean isPauseOnScroll() {
		return pauseOnScroll;
	}

	/**
	 * Rebuilds the grid's scroll listener at once, so the grid must already exist.
	 */
	public void setPauseOnScroll(boolean pauseOnScroll) {
		this.pauseOnScroll = pauseOnScroll;
		updateScrollListener();
	}

	public boolean isPauseOnFling() {
		return pauseOnFling;
	}

	public void setPauseOnFling(boolean pauseOnFling) {
		this.pauseOnFling = pauseOnFling;
		updateScrollListener();
	}

	public int getLength() {
		return adapter.getCount(); 
	}

	public String GetItem(int position) {
		return adapter.getItem(position).toString();
	}

	/**
	 * Positive counts and the AUTO_FIT constant are applied, and any other value is ignored.
	 */
	public void setNumColumns(int numColumns) {
		if (numColumns == StretchModeEnum.AUTO_FIT || numColumns > 0) {
			gridView.setNumColumns(numColumns);
		}
	}

	public int getNumColumns() {
		return gridView.getNumColumns();
	}

	public void setColumnWidth(int width) {
		gridView.setColumnWidth(width);
	}

	public int getColumnWidth() {
		return gridView.getColumnWidth();
	}

	public void setGravity(int gravity) {
		gridView.setGravity(gravity);
	}

	/**
	 * The spacing also goes to the holder's static fields, which the adapter reads when it lays
	 * out items.
	 */
	public void setHorizontalSpacing(int spacing) {
		gridView.setHorizontalSpacing(spacing);
		PhotoAdapter.PhotoGridViewHolder._mSh = spacing;
	}

	public void setVerticalSpacing(int spacing) {
		gridView.setVerticalSpacing(spacing);
		PhotoAdapter.PhotoGridViewHolder._mSv = spacing;
	}

	public StretchModeEnum getStretchMode() {
		return new StretchModeEnum();
	}

	public void setStretchMode(int mode) {
		gridView.setStretchMode(mode);
	}

	public int getItemWidth() {
		return _mItemWidth;
	}

	/**
	 * Stored here for getItemWidth and copied to PhotoAdapter, where it is shared by all grids.
	 */
	public void setItemWidth(int width) {
		this._mItemWidth = width;
		PhotoAdapter._mItemWidth = width;
	}

	public int getItemHeight() {
		return _mItemHeight;
	}

	public void setItemHeight(int height) {
		this._mItemHeight = height;
		PhotoAdapter._mItemHeight = height;
	}

	public int getSelection() {
		return gridView.getSelectedItemPosition();
	}

	public void setSelection(int position) {
		gridView.setSelection(position);
	}

	/**
	 * true zeroes the corner radius, while false leaves the radius set earlier.
	 */
	public void setRoundedBitmap(boolean roundedBitmap) {
		if (roundedBitmap) {
			PhotoAdapter._mCornerRadius = 0;
		}
		PhotoAdapter._mSetRounded = roundedBitmap;
	}

	public void setSetCornerRadius(int radius) {
		PhotoAdapter._mCornerRadius = radius;
	}

	/**
	 * A String is parsed as given, so unlike setTextColor it needs its leading "#".
	 */
	public void setSetBorderColor(Object borderColor) {
		if (borderColor instanceof Integer) {
			PhotoAdapter._mBorderColor = (Integer) borderColor;
		} else if (borderColor instanceof String) {
			PhotoAdapter._mBorderColor = Color.parseColor((String) borderColor);
		}
	}

	public void setSetBorderWidth(int width) {
		PhotoAdapter._mBorderWidth = width;
	}

	public void setProgressBarVisible(boolean enable) {
		PhotoAdapter.PhotoGridViewHolder._IsProgressBarVisible = enable;
	}

	public void setProgressBarIndeterminate(boolean enable) {
		PhotoAdapter.PhotoGridViewHolder._IsProgressBarIndeterminate = enable;
	}

	/**
	 * Turning the effect off zeroes the corner radius.
	 */
	public void setSetNoEffect(boolean enable) {
		if (!enable) {
			PhotoAdapter._mCornerRadius = 0;
		}
		PhotoAdapter._mNoEffect = enable;
	}
	
	public void setRemoveAt(int index) {
		// The caption at the same index goes too, so the others stay with their images.
		if (index < PhotoAdapter.PhotoGridViewHolder.mGridData.size()) PhotoAdapter.PhotoGridViewHolder.mGridData.remove(index);
		// The image is removed from the adapter whether or not a caption existed at that index.
		adapter.Remove(index);
		adapter.notifyDataSetChanged();
	}
	
	public static List<String> GetImageListFromAssets(String dirPath, boolean sort) {
		if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirAssets()) {
			dirPath = "";
		}
		if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirRootExternal() || dirPath == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() 
				|| dirPath == anywheresoftware.b4a.objects.streams.File.getDirInternal() || dirPath == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()) {
			throw new NullPointerException("You may not use any of the options listed below:" + "\n- DirRootExternal " 
			+ "\n- DirDefaultExternal" + "\n- DirInternal" + "\n- DirInternalCache" + "\n");
		} else {
			List<String> imageList = new ArrayList<String>();
			if (imageList.size() > 0) {
				imageList.clear();
			}
			try {
				String[] files = assetManager.list(dirPath);
				for (int i = 0; i < files.length; i++) {
					if (files[i].length() > 0) {
						String fullPath;
						fullPath = dirPath.length() == 0 ? files[i] : dirPath + "/" + files[i];
						if (eXtension.eXtensions(fullPath)) {
							imageList.add("assets://" + fullPath);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (sort) {
				// Sorts by plain string order of the whole address.
				Collections.sort(imageList);
			}
			return imageList;
		}
	}

	public void AddImage(String dirPath, String fileName) {
		if (dirPath.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Dir can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (fileName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "File can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirAssets()) {
			adapter.Add("assets://" + fileName);
		} else {
			File file = new File(dirPath, fileName);
			adapter.Add("file:///" + file.getAbsolutePath());
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same address rules as AddImage, inserting at position in the adapter.
	 */
	public void AddImageAt(int position, String dirPath, String fileName) {
		if (dirPath.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Dir can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (fileName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "File can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirAssets()) {
			adapter.Add(position, "assets://" + fileName);
		} else {
			File file = new File(dirPath, fileName);
			adapter.Add(position, "file:///" + file.getAbsolutePath());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rejects the B4A directory strings by reference. Any other non-empty string is inserted as
	 * given, with no check of its scheme.
	 */
	public void AddImageFromWebAt(int position, String imageUrl) {
		if (imageUrl.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Address can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (imageUrl == anywheresoftware.b4a.objects.streams.File.getDirAssets() || imageUrl == anywheresoftware.b4a.objects.streams.File.getDirRootExternal() 
				|| imageUrl == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() || imageUrl == anywheresoftware.b4a.objects.streams.File.getDirInternal() 
				|| imageUrl == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()) {
			Toast.makeText(ba.context, "You may not use any of the options listed below:" + "\n- DirRootExternal " 
			+ "\n- DirDefaultExternal" + "\n- DirInternal" + "\n- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		} else {
			adapter.Add(position, imageUrl);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same checks as AddImageFromWebAt, appending to the end.
	 */
	public void AddImageFromWeb(String imageUrl) {
		if (imageUrl.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Address can not be null.", Toast.LENGTH_LONG).show();
			return;
		}
		if (imageUrl == anywheresoftware.b4a.objects.streams.File.getDirAssets() || imageUrl == anywheresoftware.b4a.objects.streams.File.getDirRootExternal() 
				|| imageUrl == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() || imageUrl == anywheresoftware.b4a.objects.streams.File.getDirInternal()
				|| imageUrl == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()) {
			Toast.makeText(ba.context, "You may not use any of the options listed below:" + "\n- DirRootExternal " 
			+ "\n- DirDefaultExternal" + "\n- DirInternal" + "\n- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		} else {
			adapter.Add(imageUrl);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Like GetImageListFromAssets, but shows a toast instead of throwing, refills items and
	 * installs a new adapter over it.
	 */
	public void ShowFromAssets(String dirPath, boolean sort) {
		if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirRootExternal() || dirPath == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() 
				|| dirPath == anywheresoftware.b4a.objects.streams.File.getDirInternal() || dirPath == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()) {
			Toast.makeText(ba.context, "You may not use any of the options listed below:" + "\n- DirRootExternal " 
			+ "\n- DirDefaultExternal" + "\n- DirInternal" + "\n- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		} else {
			if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirAssets()) {
				dirPath = "";
			}
			if (items.size() > 0) {
				assert items != null;
				items.clear();
			}
			try {
				String[] files = assetManager.list(dirPath);
				for (int i = 0; i < files.length; i++) {
					if (files[i].length() > 0) {
						String fullPath;
						if (dirPath.length() == 0) {
							fullPath = files[i];
						} else {
							fullPath = dirPath + "/" + files[i];
						}
						if (eXtension.eXtensions(fullPath)) {
							items.add("assets://" + fullPath);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (sort) {
				Collections.sort(items);
			}
			adapter = new PhotoAdapter(items, ba.context);
			gridView.setAdapter(adapter);
		}

	}
	
	public void ShowFromSdCard(String dirPath, String folderName, boolean sort) {
		if (dirPath.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Dir can not be null.", Toast.LENGTH_LONG).show();
		} else if (folderName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Path can not be null.", Toast.LENGTH_LONG).show();
		} else if (dirPath == anywheresoftware.b4a.objects.streams.File.getDirAssets()) {
			// The assets directory is matched by reference and sent to ShowFromAssets.
			Toast.makeText(ba.context, "You should use ShowFromAssets instead of ShowFromSdCard.", Toast.LENGTH_LONG).show();
		} else {
			if (items.size() > 0) {
				assert items != null;
				items.clear();
			}
			File folder = new File(dirPath, folderName);
			final File[] files = folder.listFiles();
			for (final File file : files) {
				final String fileName = file.getAbsolutePath().toLowerCase(BA.cul);
				if ((file.length() > 0) && (eXtension.eXtensions(fileName))) {
					items.add("file:///" + file.getAbsolutePath());
				}
			}
			if (sort) {
				Collections.sort(items);
			}
			adapter = new PhotoAdapter(items, ba.context);
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Same as ShowFromSdCard, except folderName is the full folder path.
	 */
	public void ShowFromBucket(String folderName, boolean sort) {
		if (folderName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ba.context, "Path can not be null.", Toast.LENGTH_LONG).show();
		} else {
			if (items.size() > 0) {
				assert items != null;
				items.clear();
			}
			File folder = new File(folderName);
			final File[] files = folder.listFiles();
			for (final File file : files) {
				final String fileName = file.getAbsolutePath().toLowerCase(BA.cul);
				if ((file.length() > 0) && (eXtension.eXtensions(fileName))) {
					items.add("file:///" + file.getAbsolutePath());
				}
			}
			if (sort) {
				Collections.sort(items);
			}
			adapter = new PhotoAdapter(items, ba.context);
			gridView.setAdapter(adapter);
		}
	}
	
	public void ShowFromWeb(String[] arrayPath, boolean sort) {
		if (arrayPath.length <= 0) {
			Toast.makeText(ba.context, "Array can not be null.", Toast.LENGTH_LONG).show();
		} else {
			if (items.size() > 0) {
				assert items != null;
				items.clear();
			}
			for (int i = 0; i < arrayPath.length; i++) {
				String image = arrayPath[i];
				if (image.contains(("www.dropbox"))) {
					image = image.replace(("www.dropbox."), ("dl.dropboxusercontent.")).replace(("dropbox."), ("dl.dropboxusercontent."));
				}
				items.add(image);
			}
			if (sort) {
				Collections.sort(items);
			}
			adapter = new PhotoAdapter(items, ba.context);
			gridView.setAdapter(adapter);
		}
	}
	
	/**
	 * Returns the live items list, not a copy, and throws ICOSException when it is empty.
	 */
	public List<String> GetArrayList() throws ICOSException {
		if (items.size() <= 0) {
			throw new ICOSException("Array is null.");
		} else {
			assert items != null;
			return items;
		}
	}
	
	/**
	 * Copies the given addresses into items and installs a new adapter, and shows a toast when the
	 * list is empty.
	 */
	public void SetArrayList(ArrayList<String> arrayPath) {
		if (arrayPath.size() <= 0 ){
			Toast.makeText(ba.context, "Array can not be null.", Toast.LENGTH_LONG).show();
		} else {
			if (items.size() > 0) {
				assert items != null;
				items.clear();
			}
			items.addAll(arrayPath);
			adapter = new PhotoAdapter(items, ba.context);
			gridView.setAdapter(adapter);
		}
	}

	private static ArrayList<String> queryMediaStoreImages() {
		Cursor cursor = BA.applicationContext.getContentResolver().query(EXTERNAL_CONTENT_URI, PROJECTION, null, null,
				MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
		ArrayList<String> files = new ArrayList<String>(cursor.getCount());
		if (cursor.moveToFirst()) {
			final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			do {
				String path = "file:///" + cursor.getString(dataColumn);
				files.add(path);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return files;
	}

	/**
	 * items is replaced by the list returned from the query, so GetArrayList returns that list
	 * from now on. Sorting replaces the date order with string order.
	 */
	public void ShowFromMediaStore(boolean sort) {
		if (items.size() > 0) {
			assert items != null;
			items.clear();
		}
		items = queryMediaStoreImages();

		if (sort) {
			Collections.sort(items);
		}
		adapter = new PhotoAdapter(items, ba.context);
		gridView.setAdapter(adapter);
	}

	/**
	 * Writes into tempDirectory, creating it first. Names ending in ".png" are saved as PNG and
	 * all others as JPEG, both at quality 100 whatever compressQuality holds. It returns false
	 * when the file cannot be opened or written.
	 */
	private boolean saveBitmap(Bitmap bitmap, String imageName) {
		saveDirectory = tempDirectory;
		saveDirectory.mkdirs();
		try {
			String filePath = saveDirectory.toString() + File.separator + imageName;
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			if (imageName.toLowerCase().endsWith(".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			}
			try {
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}
		return true;
	}

	private ScrollChangedListener scrollListener;
	/**
	 * Replaces whatever scroll listener the grid had, including the bare ScrollChangedListener set
	 * in innerInitialize. PauseOnScrollListener pauses the loader according to the two flags and
	 * passes every scroll event to scrollListener when it is not null.
	 */
	private void updateScrollListener() {
		gridView.setOnScrollListener(new PauseOnScrollListener(_mPhotoGridImageLoader, pauseOnScroll, pauseOnFling, scrollListener));
	}
	
	/**
	 * The type is stored so that innerInitialize can apply it again to a newly built grid.
	 */
	private void applyTransition(int type)
	{
		transitionEffect = type;
		gridView.setTransitionEffect(transitionEffect);
	}

	/**
	 * Shows a cancelable dialog with an asset image as background and a yellow italic serif
	 * message. The message is produced by decrypting a fixed string with DesEncrypter. The Handler
	 * is created on the calling thread, which therefore needs a Looper, and the dialog is stored
	 * on the instance so that dismissTask can reach it through getDialog.
	 */
	public static void showAlertPanel(PhotoGridView PhotoGridViewObject) {
		InputStream license = null;
		Bitmap backgroundImage = null;
		Drawable drawable = null;
		try {
			license = assetManager.open("_main_alert_panel.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When the asset could not be opened, the stream is null, no bitmap results, and the panel
		// gets a null background.
		backgroundImage = BitmapFactory.decodeStream(license);
		PhotoGridViewObject.handler = new Handler();
		String Edited = DesEncrypter.SALVI_GIUSEPPE.decrypt(("3vFywYkzIADnVxpS0jEhi1F8es+LTeBsmR2etxqhsas/h5ahIyf1bCa0dwceciP4VRSYv9Uoil/XVlR+Y/JKdmhMs9hfzjIspjCd+Ev7VeVmx2mj9uYcqYVtk9SVtNk0MjHSHwbZMu0Mn4q5mmTnscBcAGyWkCvI"));
		int themes = android.R.style.Holo_Light_ButtonBar;
		PhotoGridViewObject.dialog = new AlertDialog.Builder(new ContextThemeWrapper(PhotoGridViewObject.ba.context, themes)).create();
		PhotoGridViewObject.dialog.setCancelable(true);
		PhotoGridViewObject.dialog.setCanceledOnTouchOutside(true);
		PhotoGridViewObject.panel = new LinearLayout(PhotoGridViewObject.ba.context);
		PhotoGridViewObject.panel.setOrientation((LinearLayout.VERTICAL));
		PhotoGridViewObject.panel.setGravity(Gravity.CENTER);
		PhotoGridViewObject.panel.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.MATCH_PARENT)));
		if (backgroundImage!= null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			bitmapDrawable.Initialize(backgroundImage);
			drawable = bitmapDrawable.getObject();
		}
		PhotoGridViewObject.panel.setBackgroundDrawable(drawable);
		PhotoGridViewObject.messageView = new TextView(PhotoGridViewObject.ba.context);
		PhotoGridViewObject.messageView.setGravity(Gravity.CENTER);
		PhotoGridViewObject.messageView.setText(Edited);
		PhotoGridViewObject.messageView.setTextSize(16f);
		PhotoGridViewObject.messageView.setTextColor(Color.YELLOW);
		PhotoGridViewObject.messageView.setTypeface(Typeface.SERIF, Typeface.ITALIC);
		PhotoGridViewObject.panel.addView(PhotoGridViewObject.messageView);
		PhotoGridViewObject.dialog.setView(PhotoGridViewObject.panel);
		PhotoGridViewObject.dialog.show();
		// Posts the dismiss task to run 10000 ms, that is ten seconds, after the dialog is shown.
		PhotoGridViewObject.handler.postDelayed(PhotoGridViewObject.dismissTask, 10000);
	}
	private LinearLayout panel;
	private TextView messageView;
	private android.app.AlertDialog dialog;
	private Handler handler;
	/**
	 * Created with this instance, so it can reach the dialog through the static getDialog
	 * accessor.
	 */
	private final Runnable dismissTask = new DismissDialogTask(this);
	private BA ba;
	/**
	 * The root view passed to setObject. It is typed as ViewGroup so it can hold a LinearLayout,
	 * RelativeLayout or FrameLayout.
	 */
	private ViewGroup container;

	public static void LIBRARY_DOC() {
	}
}
