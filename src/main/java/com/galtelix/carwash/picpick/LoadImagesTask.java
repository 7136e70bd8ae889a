/*
 * Loads albums for PicThumbActivity off the UI thread. The indicator is shown first,
 * doInBackground fills imageList through loadImageList, and onPostExecute then hides the indicator
 * and builds the grid. A cancelled task only hides the indicator, so no grid appears.
 */
package com.galtelix.carwash.picpick;

import android.os.AsyncTask;

class LoadImagesTask extends AsyncTask<String, Integer, String> {

	final PicThumbActivity activity;

	LoadImagesTask(PicThumbActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Hide the loading indicator.
		activity.dpd();
	}

	@Override
	protected void onPostExecute(String result) {
		onLoadFinished(result);
	}

	protected void onLoadFinished(final String result) {
		// Hide the loading indicator.
		activity.dpd();

		// After the loading has finished, build the grid.
		activity.setupGridView();
	}

	@Override
	protected void onPreExecute() {
		// Show loading indicator.
		activity.spd("", true, true);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
	}

	/**
	 * The String result is always null and is not used.
	 */
	protected String loadAlbums(String... inputs) {
		activity.loadImageList();
		return null;
	}

	@Override
	protected String doInBackground(String... params) {
		return loadAlbums(params);
	}

}
