/*
 * Full-screen popup that shows nanny types in a grid. Item taps go to the caller's listener. Taps
 * on the outside area are handled by OutsideTouchListener, which dismisses the popup. The popup
 * does not dismiss itself when an item is selected.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.NannyTypeAdapter;
import com.galtelix.carwash.bean.NannyType;

import java.util.List;

/**
 * 类型选择弹出框
 *
 */
public class NannyTypePopup extends PopupWindow {
	private final GridView gridView;
	private NannyTypeAdapter adapter;
	View contentView;

	public NannyTypePopup(Context context, AdapterView.OnItemClickListener l,
						  List<NannyType> list) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain both the grid view and the outside view; both are looked up by
		// id right after inflation.
		contentView = mLayoutInflater.inflate(R.layout.popup_gridview, null);
		View outsideLayout = contentView.findViewById(R.id.marketing_outside_view);
		gridView = (GridView) contentView.findViewById(R.id.gridview);

		adapter = new NannyTypeAdapter(context, list);
		gridView.setAdapter(adapter);
		setContentView(contentView);
		// The window fills the screen so the outside area can receive taps that close it.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// A lighter dim than the ad popup, with alpha 0x64 instead of 0x99.
		setBackgroundDrawable(new ColorDrawable(0x64000000));
		init();
		gridView.setOnItemClickListener(l);
		//点击内容外部，关闭该页面
		outsideLayout.setOnTouchListener(new OutsideTouchListener(this, outsideLayout));
	}


	private void init() {
		initWidgets();
		initListeners();
	}

	private void initListeners() {

	}

	private void initWidgets() {

	}
}
