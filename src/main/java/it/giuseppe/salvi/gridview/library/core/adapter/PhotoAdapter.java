/*
 * Feeds an Android grid with image cells whose sources are the strings of one shared list, loaded
 * asynchronously through Universal Image Loader with placeholder and error bitmaps decoded from
 * app assets. All appearance and cache settings live in public static fields, so they apply to
 * every adapter and cell at once. They must be assigned before the two-argument constructor, which
 * bakes the loader options, and before cells are built. getView records the position in a static
 * field, builds or reuses a PhotoGridViewHolder cell, then hands its image view to the loader.
 * Each cell lays out an image, an optional progress bar and an optional caption taken by that
 * position from a separate static caption list.
 */
package it.giuseppe.salvi.gridview.library.core.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import it.giuseppe.salvi.gridview.library.core.enums.GravityEnum;
import it.giuseppe.salvi.gridview.library.core.imageview.BetterImageView;
import it.giuseppe.salvi.gridview.library.core.textview.typeface.TypefaceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import it.giuseppe.salvi.gridview.library.core.utility.bitmap.RoundedDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    /**
     * Given to each new cell's image view in initView; the rounded variant below is used only when
     * asset bitmaps go through applyRounding.
     */
    public static ScaleType _mScaleType = ScaleType.CENTER_CROP;
	public static ScaleType _mScaleTypeForRounded = ScaleType.FIT_CENTER;
	/**
	 * Built by the two-argument constructor from the cache, delay, fade and reset flags as they
	 * stand at that moment; later changes to those flags reach the loader only through a new
	 * adapter.
	 */
	public static DisplayImageOptions _mImageGridoptions;
	public static boolean _mNoEffect = true;
	public static boolean _mCacheOnDisk = true;
	public static boolean _mCacheInMemory = true;
	public static boolean _mIsShowMessageError = false;
	public static boolean _mSetRounded = false;
	public static boolean _resetViewBeforeLoading=false;
	public static int _mCornerRadius = 0;
	public static int _mBorderWidth = 0;
	public static int _mFadeInTime = 0;
	public static int _mDelayInMillis = 0;
	public static int _mBorderColor = 0;
	/**
	 * Target decode size passed to the loader on every getView call, 480 by 320 unless changed.
	 */
	public static int _mItemWidth = 480;
	public static int _mItemHeight = 320;
	public static int _mDisplayerColor = 0;
	public static int _mDisplayerBordrWidth = 0;
	/**
	 * Read during two-argument construction for the loading, empty and fail placeholders;
	 * showItems and the decode fallback use the fixed name ic_error.png rather than this field.
	 */
	public static String _mIcerror = "ic_error.png";
	public static String _mEmptyphoto = "empty_photo.png";
	/**
	 * Context of the latest two-argument construction; every holder built in getView is created
	 * with it.
	 */
	private static Context _mContext;
	public static Context getContext() {
	    return _mContext;
	}
	/**
	 * Held by reference, not copied, so Add, Remove and Clear change the caller's list; being
	 * static, every adapter shares the list passed in last.
	 */
	public static List<String> itemsView;
	public PhotoAdapter(List<String> items,Context context) {
		_mContext=context;
		itemsView = items;
		Drawable ic_error = new BitmapDrawable(context.getResources(),
				decodeAsset(_mIcerror));
		Drawable empty_photo = new BitmapDrawable(context.getResources(),
				decodeAsset(_mEmptyphoto));
				
		_mImageGridoptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(empty_photo).showImageForEmptyUri(empty_photo)
		.showImageOnFail(ic_error).cacheInMemory(_mCacheInMemory)
		.cacheOnDisk(_mCacheOnDisk).delayBeforeLoading(_mDelayInMillis)
		.displayer(new FadeInBitmapDisplayer(_mFadeInTime))
		.considerExifParams(true).resetViewBeforeLoading(_resetViewBeforeLoading)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
	/**
	 * Sets nothing: the count, items and options used afterwards are the static ones left by an
	 * earlier two-argument construction.
	 */
	public PhotoAdapter(Context context) {
		
	}
	public List<String> getItems() {
		return itemsView;
	}

	@Override
	public int getCount() {
		return itemsView.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsView.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed ahead of
		// it.
		return position;
	}

	/**
	 * None of the list methods notify the adapter's observers; the grid shows a change only after
	 * notifyDataSetChanged or another layout pass.
	 */
	public void Add(String item) {
		itemsView.add(item);
	}

	/**
	 * Follows List.add(int, E): position may range from 0 to the current size, and later items
	 * move up by one.
	 */
	public void Add(int position, String item) {
		itemsView.add(position, item);
	}

	public void Clear() {

		itemsView.clear();
	}

	/**
	 * The int argument selects the index overload of List.remove, so this drops the item at that
	 * position, not an equal string.
	 */
	public void Remove(int position) {
		itemsView.remove(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Must be set before a holder is created, because initView reads the caption at this
		// index. A recycled view is reused as it is only without captions: with them a new cell
		// is built, so its caption is the one of this position.
		PhotoGridViewHolder._mPosition = position;
		// _IsShown is read here before initView runs, and initView clears it when the caption list
		// is empty, so from then on recycled views are reused.
		if (view == null || PhotoGridViewHolder._IsShown) {
		    view = new PhotoGridViewHolder(_mContext);
		}
		// Recreated on each call, so a change to the static cell size applies to the next cell
		// bound.
		ImageSize targetSize = new ImageSize(_mItemWidth, _mItemHeight);
		  
    	// ImageViewAware ties the request to the cell's image view, so a later request for the
    	// same recycled view supersedes the earlier one; the casts require every recycled view to
    	// be a PhotoGridViewHolder.
    	ImageLoader.getInstance().displayImage(itemsView.get(position).toString(),new ImageViewAware(((PhotoGridViewHolder)view)._mImageView), 
    			_mImageGridoptions, targetSize, new HolderLoadingListener((PhotoGridViewHolder) view), 
    			new HolderProgressListener((PhotoGridViewHolder) view));
    	view.invalidate();
		return view;
	}
	public  Bitmap showItems(BA ba,int position ) {// loads the item synchronously, falling back to the error asset
    	
   	 // loadImageSync blocks the calling thread until the source is fetched and decoded, using the
   	 // loader's default options rather than _mImageGridoptions.
   	 Bitmap bt = ImageLoader.getInstance().loadImageSync(itemsView.get(position).toString());
        if (bt != null) {
        	
            return bt;
        }
        // Goes through decodeAsset, so the error image is rounded like the placeholders, and null
        // comes back if that asset is missing too.
        return decodeAsset("ic_error.png");
   }
	public static Bitmap applyRounding(Bitmap bitmap, int cornerRadius,
			int borderWidth, boolean oval, int borderColor,
			ScaleType scaleType) {

		// Defaults to true, so unless it is cleared, every other argument is ignored and the
		// bitmap comes back unchanged; so does a missing (null) bitmap.
		if (_mNoEffect || bitmap == null) {
			return bitmap;
		}
		// The bitmap is wrapped in a RoundedDrawable carrying the corner, border, oval and scale
		// settings, then turned back into a Bitmap by drawableToBitmap, so callers always receive
		// a Bitmap.
		Drawable mDrawable = RoundedDrawable.fromBitmap(bitmap)
				.setCornerRadius(cornerRadius).setBorderWidth(borderWidth)
				.setOval(oval)
				.setBorderColor(ColorStateList.valueOf(borderColor))
				.setScaleType(scaleType);

		return RoundedDrawable.drawableToBitmap(mDrawable);
	}

	private static Bitmap decodeAsset(String mFileName) {

		// Assets come from the B4A application context rather than _mContext, so decoding does not
		// depend on an adapter having been constructed.
		AssetManager am = BA.applicationContext.getAssets();

		InputStream stream = null;

		// If the named asset cannot be opened, the error asset is decoded instead and passed
		// through applyRounding; if the error asset itself is missing, there is no bitmap.
		try {
			stream = am.open(mFileName);
		} catch (IOException e) {
			if (mFileName.equals("ic_error.png")) {
				return null;
			}
			return applyRounding(decodeAsset("ic_error.png"), _mCornerRadius, _mBorderWidth,
					_mSetRounded, _mBorderColor,
					_mScaleTypeForRounded);
		}
		// decodeStream returns null for content it cannot decode, and applyRounding passes that
		// null through unchanged.
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		// A failure while closing is ignored, since the bitmap has already been decoded.
		try {
			stream.close();
		} catch (IOException e) {
		}

		// Both branches pass false as the oval flag, so asset bitmaps get corner rounding and a
		// border but never an oval shape.
		if (_mSetRounded) {
			return applyRounding(bitmap, _mCornerRadius, _mBorderWidth, false,
					_mBorderColor, _mScaleTypeForRounded);

		} else {
			return applyRounding(bitmap, _mCornerRadius, _mBorderWidth,
					_mSetRounded, _mBorderColor, _mScaleTypeForRounded);

		}

	}

	/**
	 * One grid cell: a vertical LinearLayout holding a FrameLayout with the image and optional
	 * progress bar, plus a caption placed inside or outside that frame. Nearly all settings are
	 * static and read during construction, so changing them affects only cells built afterwards.
	 */
	public static class PhotoGridViewHolder extends LinearLayout {
	    /************************************************************************************
		 *  Variabili per utilizzare TextView                Modificate dall'utente
		 ***********************************************************************************/
		public static ArrayList<String> 		mGridData 		= new ArrayList<String>();
		/**
		 * Caption switch shared by all cells; once initView finds mGridData empty it sets this
		 * false, and it stays false until other code sets it again.
		 */
		public static boolean 			_IsShown 					= false;
		public static int  				_mTextColor 				= Color.WHITE;
		public static int  				_mTextBackGroundColor 	 	= Color.argb(100, 20, 20, 20);
		public static int  				_mTextSize 					= 14;
		public static int  				_mSh;
		public static int  				_mSv;
		public static GravityEnum 		_Gravity  					= GravityEnum.TEXT_CENTER;
		/**
		 * Static, so each new holder overwrites it; it refers only to the caption of the most
		 * recently built cell.
		 */
		public static TextView 			_mTextView;
		public static Typeface 			_mLoadTypeFace 				= TypefaceUtils.Default;
		public static int 				_mStyleTypeFace 			= Typeface.NORMAL;
		public static GravityEnum 		_mTextPosition 				= GravityEnum.TEXT_TOP_OUTSIDE;
		public static int 				_mLineCount 				= 1;
		/******************************************************************************
		 * Variabili per utilizzare ProgressBar
		 *****************************************************************************/
		public static int 				_mNumColumns 				= 0;
		public static boolean 			_IsProgressBarVisible 		= false;
		public static boolean 			_IsProgressBarIndeterminate = false;
		/**
		 * Position of the cell being built, written by getView just before construction and used
		 * as the caption index.
		 */
		public static int 				_mPosition 					= 0;
		/**
		 * Created in every holder, but attached only when _IsProgressBarVisible is true.
		 */
		public ProgressBar 				_mProgressBar;
		public BetterImageView  		_mImageView;

		public PhotoGridViewHolder(Context context) {
			super(context);
			initView(context);
		}

		public PhotoGridViewHolder(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		public PhotoGridViewHolder(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initView(context);
		}

		private void initView(Context context) {
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			setOrientation(LinearLayout.VERTICAL);
			FrameLayout frame=new FrameLayout(context);
			frame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
	                LayoutParams.FILL_PARENT));
			FrameLayout.LayoutParams ImageParams= new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.FILL_PARENT,
	                FrameLayout.LayoutParams.FILL_PARENT);
			FrameLayout.LayoutParams TitleParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			_mTextView= new TextView(context);
			
			_mImageView = new BetterImageView(context);
		   _mImageView.setLayoutParams(ImageParams);
			_mImageView.setScaleType(_mScaleType);
			_mTextView.setLines(_mLineCount);
			// Determinate mode gives a 0 to 100 horizontal bar docked at the bottom with 10 px
			// side margins, 25 px height and a 15 px bottom margin; otherwise a spinner is
			// centered.
			if (!_IsProgressBarIndeterminate) {
				_mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
				_mProgressBar.setIndeterminate(false);
				_mProgressBar.setMax(100);
				progressBarParams.setMargins(10, 0, 10, 0);
				progressBarParams.height=25;
				progressBarParams.bottomMargin=15;
				progressBarParams.gravity = GravityEnum.BOTTOM_INSIDE.getValue();
			} else {
				_mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
				progressBarParams.gravity = GravityEnum.TEXT_CENTER.getValue();
			}
	         if (mGridData.isEmpty()) {
	             _IsShown =false;
	         }
			if (_IsShown) {
			
			// Only left, right or center are honoured for caption alignment; any other GravityEnum
			// value falls back to center.
			if (_Gravity==GravityEnum.TEXT_LEFT || _Gravity==GravityEnum.TEXT_RIGHT || _Gravity==GravityEnum.TEXT_CENTER) {
	         _mTextView.setGravity(_Gravity.getValue());
	         } else {
	        	 _mTextView.setGravity(GravityEnum.TEXT_CENTER.getValue());
	         } 
			_mTextView.setTypeface(_mLoadTypeFace, _mStyleTypeFace);
			_mTextView.setTextSize(_mTextSize);
			_mTextView.setTextColor(_mTextColor);
			_mTextView.setBackgroundColor(_mTextBackGroundColor);
			 // A position past the end of mGridData gets an empty caption instead of an exception.
			 _mTextView.setText(_mPosition < mGridData.size() ? mGridData.get(_mPosition) : "");
			switch (_mTextPosition) {
			// The caption is added to the outer layout before the frame, so it sits above the
			// image, which is pushed down by _mSv.
			case TEXT_TOP_OUTSIDE:
				_mTextView.setLayoutParams(TitleParams);
				addView(_mTextView);
				ImageParams.topMargin=_mSv;
				if (_mSetRounded) {
					/** Centro il ProgressBar a seconda della misura del testo modificata dall'utente 
					 * e del raggio degli angoli */
					progressBarParams.leftMargin=20;
					progressBarParams.rightMargin=20;
					// getTextSize returns pixels although _mTextSize was set in scaled units; with
					// a 28 px caption, _mSv 8 and radius 20 the margin is 28 - 8 + 10 - 10 = 20
					// px, and a radius of 15 contributes 7 by integer division.
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv
							+ (_mCornerRadius / 2) - 10);
				} else {
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv);
				}
				_mImageView.setLayoutParams(ImageParams);
				frame.addView(_mImageView);
				addProgressBar(progressBarParams, frame);
				
				break;
			case TEXT_TOP_INSIDE:
				// Inside positions overlay the caption on the image within the frame, pinned by
				// gravity; the image is added first so the caption draws over it.
				TitleParams.gravity =GravityEnum.TOP_INSIDE.getValue();
				if (_mSetRounded) {
					/** Centro il ProgressBar a seconda della misura del testo modificata dall'utente 
					 * e del raggio degli angoli */
					progressBarParams.leftMargin=20;
					progressBarParams.rightMargin=20;
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv
							+ (_mCornerRadius / 2) - 10);
				} else {
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv);
				}
				_mTextView.setLayoutParams(TitleParams);
				frame.addView(_mImageView);
				frame.addView(_mTextView);
				addProgressBar(progressBarParams, frame);
				break;
			case TEXT_CENTER_INSIDE:
				TitleParams.gravity = GravityEnum.CENTER_INSIDE.getValue();
				if (_mSetRounded) {
					/** Centro il ProgressBar a seconda della misura del testo modificata dall'utente 
					 * e del raggio degli angoli */
					progressBarParams.leftMargin=20;
					progressBarParams.rightMargin=20;
					// Here 10 is added rather than subtracted: with a 28 px caption, _mSv 8 and
					// radius 20 the margin is 28 - 8 + 10 + 10 = 40 px.
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv
							+ (_mCornerRadius / 2) + 10);
					
				} else {
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv);
				}
				_mTextView.setLayoutParams(TitleParams);
				frame.addView(_mImageView);
				frame.addView(_mTextView);
				addProgressBar(progressBarParams, frame);
				break;
			case TEXT_BOTTOM_INSIDE:
				TitleParams.gravity = GravityEnum.BOTTOM_INSIDE.getValue();
				if (_mSetRounded) {
			/** Centro il ProgressBar a seconda della misura del testo, modificata dall'utente
			 * e del raggio degli angoli*/
					progressBarParams.leftMargin=20;
					progressBarParams.rightMargin=20;
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv
							+ (_mCornerRadius / 2) - 10);
				} else {
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv);
				}
				_mTextView.setLayoutParams(TitleParams);
				frame.addView(_mImageView);
				frame.addView(_mTextView);
				addProgressBar(progressBarParams, frame);
				break;
			// addProgressBar attaches the frame before the caption is added, so the caption lies
			// below the image, which keeps a bottom margin of _mSv.
			case TEXT_BOTTOM_OUTSIDE:
				ImageParams.bottomMargin=_mSv;
				if (_mSetRounded) {
				/** Centro il ProgressBar a seconda della misura del testo modificata dall'utente 
				 * e del raggio deli angoli*/
					progressBarParams.leftMargin=20;
					progressBarParams.rightMargin=20;
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv
							+ (_mCornerRadius / 2) - 10);
				} else {
					progressBarParams.bottomMargin = (int) (_mTextView.getTextSize() - _mSv);
				}
				_mImageView.setLayoutParams(ImageParams);
				_mTextView.setLayoutParams(TitleParams);
				frame.addView(_mImageView);
				addProgressBar(progressBarParams, frame);
				addView(_mTextView);
				break;
			// Any other caption position adds nothing to the holder, not even the image frame.
			default:
	          break;
			}
		 } else {
				// Without captions the image is centered in the frame, and the frame is the
				// holder's only child.
				ImageParams.gravity = Gravity.CENTER;
				_mImageView.setLayoutParams(ImageParams);
				frame.addView(_mImageView);
				if (_IsProgressBarVisible) {
					_mProgressBar.setLayoutParams(progressBarParams);
					frame.addView(_mProgressBar);
				}
				addView(frame);
			}
		}

		/**
		 * Questo metodo serve per rendere dinamico l'inserimento del ProgressBar
		 * nel Layout
		 * 
		 * @param mProgressParams
		 */
	   private void addProgressBar(FrameLayout.LayoutParams mProgressParams,FrameLayout mFrame) {
			
			 // Whether or not the bar is added, the frame is attached to the holder at the end;
			 // the caption cases in initView rely on this to place the frame.
			 if (_IsProgressBarVisible) {
					_mProgressBar.setLayoutParams(mProgressParams);
					mFrame.addView(_mProgressBar);
				
				}
	         addView(mFrame);
		}

	}
}
