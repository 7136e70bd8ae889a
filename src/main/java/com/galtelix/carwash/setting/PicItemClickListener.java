/*
 * Handles a tap on a cell of the picture grid. It always hides the keyboard first, then opens the
 * pick dialog only when the tapped cell holds the PhotoAdapter.addTag placeholder. Taps on real
 * photos do nothing more.
 */
package com.galtelix.carwash.setting;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.adapter.PhotoAdapter;

class PicItemClickListener implements AdapterView.OnItemClickListener
{
	final CarShopPicActivity activity;

	PicItemClickListener(CarShopPicActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		activity.hideKeyboard();
		String photo = activity.photoAdapter.getPhoto(position);
		if (PhotoAdapter.addTag.equals(photo))// 添加
		{
			activity.showPickDialog();
		}
	}
}
