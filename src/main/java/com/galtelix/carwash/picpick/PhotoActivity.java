/*
 * Full-screen preview of the pictures currently selected in PicSelectionHolder. onCreate copies
 * the selected bitmaps and names into this activity's own lists and wraps each bitmap in a black,
 * full-size ImageView. It hands that view list to a PhotoPagerAdapter and then opens the page
 * given by the Intent's ID extra. The close, delete and save buttons and the page listener each
 * receive this activity, so they all reach its public lists and position.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
	ViewPager viewPager;
	RelativeLayout rootLayout;
	PhotoPagerAdapter pagerAdapter;
	int selectedCount;
	
	ArrayList<View> imageViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> names = new ArrayList<String>();
	public int position;
	

    private OnPageChangeListener pageListener = new PhotoPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo);
		rootLayout = (RelativeLayout)findViewById(R.id.photo_root);
		// An alpha of 0x70 over black leaves whatever is behind the layout partly visible.
		rootLayout.setBackgroundColor(0x70000000);

		for (int i = 0; i < PicSelectionHolder.selectedBitmaps.size(); ++i) {
			bitmaps.add(PicSelectionHolder.selectedBitmaps.get(i));
		}
		
		
		for (int i = 0; i < PicSelectionHolder.selectedNames.size(); ++i) {
			// The selected names are copied into paths, and names stays empty here.
			paths.add(PicSelectionHolder.selectedNames.get(i));
		}

		// position starts at the holder's selected count, separately from the page the pager opens
		// on.
		position = PicSelectionHolder.selectedCount;

		final Button close = (Button)findViewById(R.id.photo_close);
		close.setOnClickListener(new PhotoCloseListener(this));
		
		final Button delBt = (Button)findViewById(R.id.photo_delete);
		delBt.setOnClickListener(new DeletePhotoListener(this));
		
		final Button saveBt =(Button)findViewById(R.id.photo_save);
		saveBt.setOnClickListener(new SavePhotoListener(this));
		
		viewPager = (ViewPager)findViewById(R.id.picViewPager);
		viewPager.setOnPageChangeListener(this.pageListener);
		
		
		
	    for (int i = 0; i < bitmaps.size(); ++i) {
			this.addImageView(bitmaps.get(i));
		}
	    // With no selected bitmaps, addImageView never runs, so imageViews is still null when it
	    // reaches the adapter.
	    pagerAdapter = new PhotoPagerAdapter(this, imageViews);		

		viewPager.setAdapter(pagerAdapter);
		
		int id = this.getIntent().getIntExtra("ID", 0);
		// The ID extra (default 0) goes into stateList before a saved state is restored, and only
		// afterwards is it used as the starting page.
		stateList.add(id);
		if (savedInstanceState != null)
			this.getInstanceState(savedInstanceState);
		
		viewPager.setCurrentItem(id);
	}
    
    private void addImageView(Bitmap bitmap) {
    	// The list is created on the first call only.
    	if (imageViews == null) {
    		imageViews = new ArrayList<View>();
    	}
    	ImageView img = new ImageView(this);
    	img.setBackgroundColor(0xFF000000);
    	img.setImageBitmap(bitmap);
    	img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	imageViews.add(img);
    }
}
