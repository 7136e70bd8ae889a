/*
 * Callback that receives the selected date, hour and minute as strings.
 */
package com.galtelix.carwash.view;

/**
 * 自定义时间选择对话框单元素.
 *
 */
public interface TimeChangeListener {
	public void onTimeSelected(final String date,
			final String hour, final String minute);
}
