/*
 * Image-loader callbacks bound to one cell holder. Every outcome hides the holder's progress bar.
 * The static PhotoAdapter settings decide whether a failure shows a toast and whether a loaded
 * bitmap is rounded.
 */
package it.giuseppe.salvi.gridview.library.core.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the cell's progress bar while its image loads, rounds the loaded image unless NoEffect is on,
 * and reports a failure when ShowMessageError is on.
 */
public class HolderLoadingListener implements ImageLoadingListener {
	private final PhotoAdapter.PhotoGridViewHolder holder;

	public HolderLoadingListener(PhotoAdapter.PhotoGridViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Resetting to 0 before showing the bar keeps a reused cell from starting at an earlier
		// load's progress.
		holder._mProgressBar.setProgress(0);
		holder._mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder._mProgressBar.setVisibility(View.GONE);
		// The flag is static, so it applies to every cell at once.
		if (PhotoAdapter._mIsShowMessageError) {
			Toast.makeText(holder.getContext(), imageUri + ": " + failReason.getType(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder._mProgressBar.setVisibility(View.GONE);
		// A null bitmap is skipped. Otherwise applyRounding gets all five static style settings,
		// and its result is set on the cell's image view.
		if (!PhotoAdapter._mNoEffect && loadedImage != null) {
			holder._mImageView.setImageBitmap(PhotoAdapter.applyRounding(loadedImage, PhotoAdapter._mCornerRadius,
					PhotoAdapter._mBorderWidth, PhotoAdapter._mSetRounded, PhotoAdapter._mBorderColor, PhotoAdapter._mScaleTypeForRounded));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load only hides the bar.
		holder._mProgressBar.setVisibility(View.GONE);
	}
}
