/*
 * Turns the home activity's handler messages into actions: handleMessage maps each message code to
 * a type index for dispatch, and handleResult switches on that same index. Results save the stored
 * user, set the nanny count badge or refresh a visible discover fragment, show or hide the bottom
 * bar for a promotion, store the app config, and save fetched messages with a badge update. Code
 * 111 runs a one-minute loop that refreshes member info and fetches messages, rescheduling itself
 * only while a user is logged in. Errors for types 2 and 6 are not shown.
 */
package com.galtelix.carwash.main;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.AppConfig;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.bean.Promotion;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class HomeActivityHandler extends MessageDispatchHandler {
    final HomeActivity activity;

    HomeActivityHandler(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes not listed below are dropped without any action.
        switch (message.what) {
            case 6:
                dispatch(message, 0);
                break;

            case 42:
                dispatch(message, 1);
                break;

            case 45:
                dispatch(message, 4);
                break;

            case 53:
                dispatch(message, 2);
                break;

            case 54:
                dispatch(message, 3);
                break;

            case 64:
                dispatch(message, 6);
                break;

            case 75:
                dispatch(message, 5);
                break;

            case 111:
                // Polls for new messages every minute while a user is logged in
                if (!AppHelper.loggedIn || AppHelper.loadUser() == null) {
                    // Removing queued 111 messages ends the loop; nothing restarts it until
                    // something posts 111 again.
                    activity.handler.removeMessages(111);
                } else {
                    activity.refreshMemberInfo();
                    // Passing the activity's handler makes the reply arrive back through this
                    // handler's message queue.
                    ApiClient.getInstance().getMessages(AppHelper.loadUser().getMember_id(), "0", "0", activity.handler);
                    // Each pass posts exactly one new delayed 111, so posting 111 twice from
                    // outside would run two polling chains side by side.
                    activity.handler.sendEmptyMessageDelayed(111, 60000L);
                }
                break;
        }
    }

    @Override
    public void handleResult(Message message, int type) {
        switch (type) {
            case 0:
                // The user is saved without a null check, the logged-in flag is set, and counter
                // becomes 1; MainPageHandler type 0 reads that counter to fetch adverts once more
                // after login and resets it to 0.
                AppHelper.saveUser((User) message.obj);
                AppHelper.loggedIn = true;
                BaseApplication.getInstance().counter = 1;
                activity.refreshMemberInfo();
                return;

            case 1:
                User user = (User) message.obj;
                // A null user is skipped here, unlike types 0 and 4, which save whatever arrived.
                if (user != null)
                    AppHelper.saveUser(user);
                return;

            case 2:
                // The field is overwritten even with null, in which case the badge keeps whatever
                // state it had.
                activity.selectedNanny = (Nanny) message.obj;
                if (activity.selectedNanny == null)
                    return;
                if (activity.selectedNanny.getCount() > 0) {
                    // The service tab's fragment is looked up by the tab_service id turned into a
                    // string tag.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "");
                    // The badge is shown when that fragment is missing, of another type, or
                    // hidden; only a visible DiscoverFragment is refreshed directly, and clearing
                    // selectedNanny then leaves NannyRefreshRunnable nothing to do.
                    if (fragment == null || !(fragment instanceof DiscoverFragment) || fragment.isHidden()) {
                        activity.nannyTip.setVisibility(View.VISIBLE);
                        // The count is shown as plain text, e.g. a count of 3 becomes "3".
                        activity.nannyTip.setText((new StringBuilder()).append("").append(activity.selectedNanny.getCount()).toString());
                    } else {
                        ((DiscoverFragment) fragment).refresh();
                        activity.selectedNanny = null;
                        activity.nannyTip.setVisibility(View.GONE);
                        activity.nannyTip.setText("");
                    }
                } else {
                    activity.nannyTip.setVisibility(View.GONE);
                }
                return;

            case 3:
                activity.promotion = (Promotion) message.obj;
                // The bar is visible only when a promotion arrived with open_activity 1 and a
                // positive activity_count; e.g. open_activity 1 with a count of 0 hides it.
                if (activity.promotion == null || activity.promotion.getOpen_activity() != 1 || activity.promotion.getActivity_count() <= 0) {
                    activity.bottomBar.setVisibility(View.GONE);
                } else {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
                return;

            case 4:
                AppHelper.saveUser((User) message.obj);
                activity.refreshMemberInfo();
                return;

            case 5:
                // This stored config is what MainAdvLayoutListener reads for the forced main
                // advert.
                AppHelper.appConfig = (AppConfig) message.obj;
                activity.cityRequested = true;
                return;

            case 6:
                List messages = (List) message.obj;
                // A null or empty list skips the database write and the badge, but loading is
                // still set true below.
                if (messages != null && messages.size() > 0)
                    try {
                        BaseApplication.getInstance().getDbUtils().saveOrUpdateAll(messages);
                        activity.setMessageBadge(true, 1);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                activity.loading = true;
                return;
        }
    }

    @Override
    public void showServerError(Message message, int type) {
        // Failures for the nanny count and message fetch types are not shown to the user.
        if (type != 2 && type != 6)
            super.showServerError(message, type);
    }

    @Override
    public void showNetworkError(Message message, int type) {
        // Same filter as showServerError, applied to network failures.
        if (type != 2 && type != 6)
            super.showNetworkError(message, type);
    }
}
