/*
 * Removes the photo that PhotoActivity currently shows, located by the selectedCount index that
 * PhotoPageChangeListener keeps.
 */
package com.galtelix.carwash.picpick;

import android.view.View;

class DeletePhotoListener implements View.OnClickListener {
	
	final PhotoActivity activity;

	DeletePhotoListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Deleting the only photo left clears the shared selection and the photo directory, then
		// closes the screen.
		if (activity.imageViews.size() == 1) {
			PicSelectionHolder.selectedBitmaps.clear();
			PicSelectionHolder.selectedNames.clear();
			PicSelectionHolder.selectedCount = 0;
			PhotoFileUtils.clearDirectory();
			activity.finish();
		} else {
			// Takes the text between the last slash and the last dot, so "/a/p1.JPEG" gives "p1".
			// The name is queued in names so that SavePhotoListener deletes its file.
			String name = activity.paths.get(activity.selectedCount).substring(
					activity.paths.get(activity.selectedCount).lastIndexOf("/") + 1,
					activity.paths.get(activity.selectedCount).lastIndexOf("."));
			activity.bitmaps.remove(activity.selectedCount);
			activity.paths.remove(activity.selectedCount);
			activity.names.add(name);
			activity.position--;
			activity.viewPager.removeAllViews();
			activity.imageViews.remove(activity.selectedCount);
			activity.pagerAdapter.setViews(activity.imageViews);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
