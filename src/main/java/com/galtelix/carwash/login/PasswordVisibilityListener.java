/*
 * Follows the check box to switch FindPwdActivity's new password field between plain and masked
 * text: checked shows the text and unchecked masks it. The box's label always names the opposite
 * action, so it reads "hide password" while the text is visible.
 */
package com.galtelix.carwash.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final FindPwdActivity activity;

	PasswordVisibilityListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 显示密码
			activity.newPasswordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			activity.showPasswordCheck.setText("隐藏密码");
		} else {
			// 隐藏密码
			activity.newPasswordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			activity.showPasswordCheck.setText("显示密码");
		}
	}

}
