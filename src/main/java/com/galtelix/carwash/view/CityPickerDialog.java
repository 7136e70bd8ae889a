package com.galtelix.carwash.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.StringAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the first two characters of a plate number: the province on the left, the city letter
 * on the right. It opens on the province and letter that the button shows, and a tap on a letter
 * writes province + letter into the button (CityItemClickListener, CityDetailClickListener).
 */
public class CityPickerDialog extends Dialog {

	private static final List<String> PROVINCES = Arrays.asList("京", "津", "沪", "渝", "冀", "豫", "云", "辽",
			"黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
			"青", "藏", "川", "宁", "琼");
	private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
			"L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

	/** The province list and its adapter. */
	ListView listView;
	StringAdapter provinceAdapter;
	/** The letter list and its adapter. */
	ListView cityListView;
	StringAdapter cityAdapter;

	public CityPickerDialog(Activity activity, TextView provinceButton) {
		super(activity, R.style.BaseDialogTheme);
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout content = new LinearLayout(activity);
		content.setBackgroundColor(Color.WHITE);
		provinceAdapter = new StringAdapter(activity, PROVINCES);
		cityAdapter = new StringAdapter(activity, LETTERS);
		listView = new ListView(activity);
		listView.setAdapter(provinceAdapter);
		cityListView = new ListView(activity);
		cityListView.setAdapter(cityAdapter);
		content.addView(listView, new LinearLayout.LayoutParams(0, (int) (320 * density), 1));
		content.addView(cityListView, new LinearLayout.LayoutParams(0, (int) (320 * density), 1));
		setContentView(content, new LinearLayout.LayoutParams((int) (280 * density), (int) (320 * density)));
		setCanceledOnTouchOutside(true);

		// The listeners read both characters, so a shorter text is padded with spaces.
		String plate = (provinceButton.getText().toString() + "  ").substring(0, 2);
		listView.setOnItemClickListener(new CityItemClickListener(this, plate, LETTERS, provinceButton));
		int position = PROVINCES.indexOf(plate.substring(0, 1));
		if (position != -1) listView.post(new SpinnerPositionTask(this, position));
	}
}
