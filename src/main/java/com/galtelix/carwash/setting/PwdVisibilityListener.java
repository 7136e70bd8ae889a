/*
 * Switches the old and new password fields between plain and masked text together. Checked applies
 * HideReturnsTransformationMethod to both and sets the check text to "显示密码". Unchecked restores
 * PasswordTransformationMethod masking and sets "隐藏密码".
 */
package com.galtelix.carwash.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final PwdFixActivity activity;

	PwdVisibilityListener(PwdFixActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see
	 * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
	 * (android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			// 显示
			activity.oldPwdEdit.setTransformationMethod(
				HideReturnsTransformationMethod.getInstance());
			activity.newPwdEdit.setTransformationMethod(
				HideReturnsTransformationMethod.getInstance());
			activity.showPwdCheck.setText("显示密码");
		}
		else
		{
			activity.oldPwdEdit.setTransformationMethod(
				PasswordTransformationMethod.getInstance());
			activity.newPwdEdit.setTransformationMethod(
				PasswordTransformationMethod.getInstance());
			activity.showPwdCheck.setText("隐藏密码");
		}
	}
}
