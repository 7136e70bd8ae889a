/*
 * Image picker screen. It reads the image list, a maximum count and a single-choice flag from the
 * starting Intent and shows the images in a grid through ImageGridAdapter. The adapter gets the
 * handler built in the constructor and reports selection changes to a SelectCountListener. Grid
 * taps go to GridItemClickListener, the done button to DoneClickListener and the exit button to
 * FinishClickListener, and each of these is given this activity.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;

import java.util.List;

public class ImageGridActivity extends BaseActivity {

	List<ImageItem> imageList;
	Button confirmButton;
	boolean isSingle = true;

	GridView gridView;
	ImageGridAdapter adapter;
	Handler handler;
	AlbumManager imageLoader;
	int maxNum = 1;

	public ImageGridActivity() {
		super();
		// The handler is built in the constructor, before onCreate, so it already exists when
		// initGridView passes it to the adapter.
		handler = new ImageGridHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_image_chooser);
		// Missing extras give maxNum 1 and isSingle false, which overrides the field default of
		// true.
		maxNum = getIntent().getIntExtra("max_num", 1);
		isSingle = getIntent().getBooleanExtra("isSingle", false);
		// Both values go into the inherited stateList before getInstanceState runs on a saved
		// bundle.
		stateList.add(maxNum);
		stateList.add(isSingle);

		if (savedInstanceState != null)
			this.getInstanceState(savedInstanceState);

		imageLoader = AlbumManager.getInstance();
		// The album manager is initialised with the application context, not with this activity.
		imageLoader.init(this.getApplicationContext());
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");

		initGridView();
		confirmButton = (Button) findViewById(R.id.done_button);
		confirmButton.setOnClickListener(new DoneClickListener(this));
		this.initTitleBar();
	}

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, imageList, handler, maxNum,
				isSingle);
		gridView.setAdapter(adapter);
		adapter.setSelectionListener(new SelectCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	private void initTitleBar() {
		TextView finishView = (TextView) findViewById(R.id.exit_button);
		findViewById(R.id.pick_button).setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.topbar_title_tv);
		tv.setText("图片选择");

		finishView.setOnClickListener(new FinishClickListener(this));
	}

}
