/*
 * Closes the login screen when a class-name notification names "LoginActivity". Any other name,
 * including null, is ignored because equals is called on the literal.
 */
package com.galtelix.carwash.login;

import com.galtelix.carwash.base.ClassNameListener;

class LoginFinishListener implements ClassNameListener {

    final LoginActivity activity;

    LoginFinishListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClassName(String className) {
        if ("LoginActivity".equals(className)) {
            activity.finish();
        }
    }
}
