/*
 * Tracks the opening switch on the time screen. Checked sets openingState to 1 and colors
 * periodText orange. Unchecked sets it to 0 and colors periodText gray_light. TimeSaveHandler
 * later stores openingState in carShop as "1" or "0".
 */
package com.galtelix.carwash.setting;

import android.widget.CompoundButton;
import com.galtelix.carwash.R;

class OpeningCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final TimeActivity activity;

	OpeningCheckListener(TimeActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see
	 * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(
	 * android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			activity.openingState = 1;
			activity.periodText.setTextColor(activity.getResources().getColor(
				R.color.orange));
		}
		else
		{
			activity.openingState = 0;
			activity.periodText.setTextColor(activity.getResources().getColor(
				R.color.gray_light));
		}
	}
}
