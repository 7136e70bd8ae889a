package com.galtelix.carwash.picpick;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ThumbItemClickListener implements AdapterView.OnItemClickListener {

	final PicThumbActivity activity;

	ThumbItemClickListener(PicThumbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, // The AdapterView where the
													// click happened
			View arg1, // The view within the AdapterView that was clicked
			int arg2, // The position of the view in the adapter
			long arg3 // The row id of the item that was clicked
	) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		intent.putExtra("max_num", activity.maxNum);
		intent.putExtra("isSingle", activity.singleSelect);
		// 用来传播显示的bitmap列表
		intent.putExtra("imagelist",
				(Serializable) activity.imageList.get(arg2).images);
		activity.startActivity(intent);
	}

}
