/*
 * Shows the image buckets from AlbumManager in a grid and opens one on tap. onCreate reads max_num
 * and isSingle from the intent, then starts LoadImagesTask, which runs loadImageList in the
 * background and setupGridView on the UI thread afterwards. setupGridView therefore relies on
 * imageList already being filled. Taps go to ThumbItemClickListener, which passes on the selection
 * limits.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;

import java.util.List;

public class PicThumbActivity extends BaseActivity {
	// 显示缩略图列表的grid
	GridView gridView;
	// 缩略图列表的adapter
	BucketAdapter adapter;
	// 提供手机端的图片信息
	AlbumManager albumManager;

	List<ImageBucket> imageList;
	public static Bitmap placeholderBitmap;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static PicThumbActivity instance = null;
	public int maxNum = 1;
	boolean singleSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_thum_activity);
		instance = this;

		albumManager = AlbumManager.getInstance();
		// 初始化
		albumManager.init(getApplicationContext());

		// If the extras are missing, maxNum becomes 0 and singleSelect false, replacing the field
		// defaults.
		maxNum = getIntent().getIntExtra("max_num", 0);
		singleSelect = getIntent().getBooleanExtra("isSingle", false);
		// These values go into stateList before any saved state is restored through
		// getInstanceState.
		stateList.add(maxNum);
		stateList.add(singleSelect);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		// Resets the shared currentPath every time this screen is created.
		PicSelectionHolder.currentPath=null;

		setupTitleBar();
		// 加载缩略图线程
		new LoadImagesTask(this).execute("");
	}

	/*
	 * 读取缩略图列表
	 */
	final void loadImageList() {
		// 获取手机端图片
		imageList = albumManager.getImageBuckets(true);
		// Runs on the LoadImagesTask worker thread; the decoded placeholder is kept in a static
		// field.
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pic_default);
	}

	/*
	 * 缩略图列表
	 */
	final void setupGridView() {
		gridView = (GridView) findViewById(R.id.pic_thum_gridView);
		adapter = new BucketAdapter(PicThumbActivity.this, imageList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ThumbItemClickListener(this));
	}

	/**
	 * 设置标题栏.
	 */
	private void setupTitleBar() {
		// 关闭按钮.
		TextView closeBtn = (TextView) findViewById(R.id.default_title_close);
		// 中间标题
		TextView title = (TextView) findViewById(R.id.default_title_text);
		// 右侧按钮
		findViewById(R.id.default_title_save).setVisibility(View.GONE);
		// 设置标题.
		title.setText("图片文件夹选择");
		// 关闭窗口.
		closeBtn.setOnClickListener(new ThumbCloseListener(this));
	}
}
