/*
 * Shows a picture, passed as encoded bytes in the "bitmap" extra, full screen and closes on touch.
 */
package com.galtelix.carwash.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galtelix.carwash.R;

/**
 * 显示放大的图片，点击关闭
 */

public class PicBigActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		Intent intent = getIntent();
		if(intent != null)
		{
			// BitmapFactory decodes these bytes, so they must be an encoded image such as PNG or
			// JPEG.
			byte[] datas = intent.getByteArrayExtra("bitmap");
			Bitmap bit = BitmapFactory.decodeByteArray(datas, 0, datas.length);
			ImageView image_bit = (ImageView) findViewById(R.id.bigbit);
			image_bit.setImageBitmap(bit);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Any touch, even the first down event, finishes the activity.
	    finish(); 
	    return true;
	}
}
