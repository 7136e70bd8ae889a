/*
 * Handles a tap on a province in the city picker. It highlights the province, restores the city
 * highlight from the current prefix, and installs a city listener bound to that province.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityPickerDialog dialog;
	final String prefix;
	final List items;
	final TextView targetView;

	CityItemClickListener(CityPickerDialog dialog, String number, List dataList, TextView v) {
		this.dialog = dialog;
		this.prefix = number;
		this.items = dataList;
		this.targetView = v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//选中的省份
		String province = dialog.provinceAdapter.getItemAt(position);
		//刷新第一个View选中颜色
		dialog.provinceAdapter.setSelectedPosition(position);
		// Precondition: prefix has at least two characters. The first is compared with the
		// province and the second is looked up in items. For example, if the first matches and the
		// second is at index 3, the city list scrolls to and highlights 3.
		String firstChar = prefix.substring(1, 2);
		// 刷新第二个VIew的选中颜色
		int index = items.indexOf(firstChar);
		if (index != -1 && province.equals(prefix.substring(0, 1))) {
			dialog.cityListView.setSelection(index);
			dialog.cityAdapter.setSelectedPosition(index);
		} else {
			// Any other province clears the city highlight and scrolls the list back to the top.
			dialog.cityAdapter.setSelectedPosition(-1);
			dialog.cityListView.setSelection(0);
		}
		// A new city listener replaces the old one on each province tap so the latest province is
		// captured.
		dialog.cityListView
				.setOnItemClickListener(new CityDetailClickListener(this, province));
	}
}
