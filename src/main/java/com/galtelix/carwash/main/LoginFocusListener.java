package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;

/**
 * 登录焦点监测.
 */
class LoginFocusListener implements View.OnFocusChangeListener {

  final DiscoverFragment owner;

  LoginFocusListener(DiscoverFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Focus opens the login screen with source 2 and request code 6, but only while
    // AppHelper.loggedIn is false.
    if (hasFocus && !AppHelper.loggedIn) {
      Bundle bundle = new Bundle();
      bundle.putInt("source", 2);
      // Open login
      owner.activity.openActivityWithExtras(LoginActivity.class, false, bundle,
          6);
    }
  }
}
