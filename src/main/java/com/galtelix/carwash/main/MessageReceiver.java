/*
 * Reacts to broadcasts for the home activity by their msgtype extra: type 1 with "new" true
 * fetches messages for a logged-in user through the activity's handler, type 1 otherwise calls
 * setMessageBadge(false, 1), and type 2 refreshes member info when a user is logged in. A missing
 * or other type does nothing.
 */
package com.galtelix.carwash.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

class MessageReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    MessageReceiver(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "new" defaults to false, so a type 1 broadcast without it takes the badge branch.
        boolean isNew = intent.getBooleanExtra("new", false);
        switch (intent.getIntExtra("msgtype", -1)) {
            case 1:
                Logger.logError("message");
                if (isNew) {
                    if (AppHelper.loggedIn && AppHelper.loadUser() != null)
                        ApiClient.getInstance().getMessages(AppHelper.loadUser().getMember_id(), "0", "0", activity.handler);
                } else {
                    activity.setMessageBadge(false, 1);
                }
                break;

            case 2:
                if (AppHelper.loggedIn && AppHelper.loadUser() != null)
                    activity.refreshMemberInfo();
                Logger.logError("nanny message");
                break;
        }
    }
}
