/*
 * Shows download progress in the holder's progress bar as a percentage.
 */
package it.giuseppe.salvi.gridview.library.core.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** Moves the cell's progress bar (0 to 100) as the image is downloaded. */
public class HolderProgressListener implements ImageLoadingProgressListener {
	private final PhotoAdapter.PhotoGridViewHolder holder;

	public HolderProgressListener(PhotoAdapter.PhotoGridViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// A zero or unknown total leaves the bar as it is. The long product avoids int overflow:
		// current 512 of total 2048 gives 25.
		if (total > 0) {
			holder._mProgressBar.setProgress((int) (100L * current / total));
		}
	}
}
