/*
 * Runs the splash screen's flow on its handler. Messages what 0 and what 1 navigate: to the guide
 * while the isFirstIn setting is true, and to home otherwise. Each destination is guarded by its
 * own ready flag, so only the first such message navigates, and the splash then finishes 300 ms
 * later. Replies to login (6) and the update check (29) come back through dispatch as response
 * types 0 and 1. Success saves the user or applies share and version data, while failures fall
 * back to posting what 0. Messages what 999 and what 9999 initialise the database and fade in the
 * splash image.
 */
package com.galtelix.carwash.login;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Update;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.lidroid.xutils.exception.DbException;

class SplashHandler extends MessageDispatchHandler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Operator precedence makes this (isAutoLogin && !locationReady && !adReady) ||
                // !locationReady, so it logs whenever locationReady is false.
                if (activity.isAutoLogin && !activity.locationReady && !activity.adReady
                        || !activity.locationReady) {
                    Logger.logError(AppHelper.location.city + " latitude "
                            + AppHelper.location.latitude + " longitude "
                            + AppHelper.location.longitude);
                }
                //第一次安装，引导页
                if (BaseApplication.getInstance().getSettings().getBoolean("isFirstIn", true)) {
                    // Dropping queued what-0 messages cancels pending delayed fallbacks, such as
                    // the 5000 ms one queued after login.
                    activity.handler.removeMessages(0);
                    // A later what-0 or what-1 message breaks out here and so also skips
                    // scheduling the finish below.
                    if (activity.recommendReady) {
                        break;
                    }
                    // Set before turnToActivity so that any message handled later sees the guide
                    // as already opened.
                    activity.recommendReady = true;
                    activity.turnToActivity(GuideActivity.class, false);
                    activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                } else {//非第一次安装
                    Bundle bundle = new Bundle();
                    if (activity.fromReceiver) {
                        bundle.putInt("type", activity.notificationType);
                    }
                    if (activity.dataReady) {
                        break;
                    }
                    // dataReady guards the home route the same way recommendReady guards the
                    // guide.
                    activity.dataReady = true;
                    activity.turnToActivity(HomeActivity.class, false, bundle, 6);
                    activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                }
                activity.handler.postDelayed(new SplashFinishRunnable(this), 300L);
                break;
            }
            // The same navigation as what 0 without the location log. Both messages share the
            // recommendReady and dataReady guards, so whichever arrives first navigates.
            case 1: {
                if (BaseApplication.getInstance().getSettings().getBoolean("isFirstIn", true)) {
                    activity.handler.removeMessages(0);
                    if (activity.recommendReady) {
                        break;
                    }
                    activity.recommendReady = true;
                    activity.turnToActivity(GuideActivity.class, false);
                    activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                } else {
                    Bundle bundle = new Bundle();
                    if (activity.fromReceiver) {
                        bundle.putInt("type", activity.notificationType);
                    }
                    if (activity.dataReady) {
                        break;
                    }
                    activity.dataReady = true;
                    activity.turnToActivity(HomeActivity.class, false, bundle, 6);
                    activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                }
                activity.handler.postDelayed(new SplashFinishRunnable(this), 300L);
                break;
            }
            case 6:
                // Login reply, passed as response type 0, which handleResult, showServerError and
                // showNetworkError below switch on.
                dispatch(msg, 0);
                break;
            case 29:
                dispatch(msg, 1);
                break;
            case 999://初始化数据库
                // Initialises the database with false; the version and missing-table paths below
                // pass true.
                activity.initDatabase(false);
                break;
            case 9999: {//第一动画，显示启动图片
                Logger.logError("splash_img is run 2");
                activity.splashImage.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                // A 1000 ms accelerating fade from transparent to opaque that stays opaque
                // afterwards because of setFillAfter.
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setInterpolator(new AccelerateInterpolator());
                activity.splashImage.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int responseType) {
        switch (responseType) {
            case 0:
                // A successful auto-login stores the user and marks the session as logged in
                // before navigation is considered.
                AppHelper.saveUser((User) msg.obj);
                AppHelper.loggedIn = true;
                BaseApplication.getInstance().counter = 1;
                activity.adReady = true;

                // What 0 is queued 5000 ms ahead, so the splash still navigates within five
                // seconds if nothing earlier posts what 0.
                activity.handler.sendEmptyMessageDelayed(0, 5000);
                activity.navigateWhenReady();
                break;
            case 1: {
                Update update = (Update) msg.obj;
                // The share URL, picture, title and content go into the AppHelper fields
                // currentAddress, sharePic, currentDistrict and currentStreet.
                AppHelper.currentAddress = update.getShare_url();
                AppHelper.sharePic = update.getShare_pic();
                String shareIcon = activity.preferences.getString("share_icon", "");
                // Downloads when no share_icon is stored or the stored one differs from the new
                // picture URL. A stored value equal to sharePic skips the download.
                if (StringUtils.isEmpty(shareIcon) || !shareIcon.equals(AppHelper.sharePic)) {
                    BaseApplication.getInstance().downloadFile(AppHelper.sharePic,
                            BaseApplication.getInstance().sharePicPath);
                }
                AppHelper.currentDistrict = update.getShare_title();
                AppHelper.currentStreet = update.getShare_content();
                int versionCode = BaseApplication.getInstance().getVersionCode();
                // The old versioncode is read before the current one is written, so the check
                // below compares against the previous launch, with -1 meaning none was stored.
                int lastVersionCode = activity.preferences.getInt("versioncode", -1);
                activity.preferences.edit().putInt("versioncode", versionCode).commit();
                // 升级后首次启动：重新显示引导页并重建数据库
                if (versionCode == update.getVersion_code()
                        && lastVersionCode < update.getVersion_code()) {
                    BaseApplication.getInstance().getSettings().edit()
                            .putBoolean("isFirstIn", true).commit();
                    activity.initDatabase(true);
                    break;
                }
                activity.serviceReady = true;
                activity.navigateWhenReady();
                AppHelper.updateInfo = update;
                // The three catalog versions from the server are compared below with the highest
                // ver_no stored in each local table.
                float brandVerNo = update.getBrand_ver_no();
                float seriesVerNo = update.getSeries_ver_no();
                float kindVerNo = update.getKind_ver_no();
                try {
                    activity.dbUtils = BaseApplication.getInstance().getDbUtils();

                    Cursor brandCursor = null;
                    try {
                        brandCursor = activity.dbUtils.execQuery("SELECT max(ver_no) FROM brand");
                        if (brandCursor != null && brandCursor.moveToFirst()) {
                            float maxVerNo = brandCursor.getFloat(brandCursor.getColumnIndex("max(ver_no)"));
                            // Example: a local max of 3.0 and a remote 3.5 request brand rows
                            // after "3.0". The version becomes text by concatenation with an empty
                            // string, and the reply goes to the application's uiHandler, not this
                            // handler.
                            if (maxVerNo < brandVerNo) {
                                ApiClient.getInstance().updateBrand("" + maxVerNo, BaseApplication.getInstance().uiHandler);
                            }
                        }
                    } catch (DbException e) {
                        Logger.logErrorWithThrowable("BaseApplication 193", e);
                        // A missing table is detected from the exception text and handled with a
                        // full database rebuild. Other database errors are only logged, and the
                        // next table is still checked.
                        if (e.toString().contains("no such table")) {
                            activity.initDatabase(true);
                        }
                    } finally {
                        // Closed in finally so the cursor is released whether the query succeeded,
                        // failed or returned no rows.
                        if (brandCursor != null) {
                            brandCursor.close();
                        }
                    }

                    // Series and then kind repeat the brand check, each in its own try so that one
                    // failure does not skip the other tables.
                    Cursor seriesCursor = null;
                    try {
                        seriesCursor = activity.dbUtils.execQuery("SELECT max(ver_no) FROM series");
                        if (seriesCursor != null && seriesCursor.moveToFirst()) {
                            float maxVerNo = seriesCursor.getFloat(seriesCursor.getColumnIndex("max(ver_no)"));
                            if (maxVerNo < seriesVerNo) {
                                ApiClient.getInstance().updateSeries("" + maxVerNo, BaseApplication.getInstance().uiHandler);
                            }
                        }
                    } catch (DbException e) {
                        Logger.logErrorWithThrowable("BaseApplication 211", e);
                        if (e.toString().contains("no such table")) {
                            activity.initDatabase(true);
                        }
                    } finally {
                        if (seriesCursor != null) {
                            seriesCursor.close();
                        }
                    }

                    Cursor kindCursor = null;
                    try {
                        kindCursor = activity.dbUtils.execQuery("SELECT max(ver_no) FROM kind");
                        if (kindCursor != null && kindCursor.moveToFirst()) {
                            float maxVerNo = kindCursor.getFloat(kindCursor.getColumnIndex("max(ver_no)"));
                            if (maxVerNo < kindVerNo) {
                                ApiClient.getInstance().updateKinds("" + maxVerNo, BaseApplication.getInstance().uiHandler);
                            }
                        }
                    } catch (DbException e) {
                        Logger.logErrorWithThrowable("BaseApplication 229", e);
                        if (e.toString().contains("no such table")) {
                            activity.initDatabase(true);
                        }
                    } finally {
                        if (kindCursor != null) {
                            kindCursor.close();
                        }
                    }
                } catch (Exception e) {
                    // The outer catch keeps any other exception, such as one from getDbUtils, from
                    // leaving the handler.
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showServerError(Message msg, int responseType) {
        // A failed login still lets the splash move on, with the same adReady flag and 5000 ms
        // what-0 fallback as a success but no saved user.
        if (responseType == 0) {
            activity.adReady = true;
            activity.handler.sendEmptyMessageDelayed(0, 5000);
            activity.navigateWhenReady();
            Logger.logError("doERROR 5000");
        } else if (responseType == 1) {
            // A failed update check navigates at once by posting what 0 with no delay. Other types
            // get the base class's handling.
            activity.handler.sendEmptyMessage(0);
        } else {
            super.showServerError(msg, responseType);
        }
    }

    @Override
    public void showNetworkError(Message msg, int responseType) {
        // Mirrors showServerError case by case and differs only in the logged text.
        if (responseType == 0) {
            activity.adReady = true;
            activity.handler.sendEmptyMessageDelayed(0, 5000);
            activity.navigateWhenReady();
            Logger.logError("doERROR_NET 5000");
        } else if (responseType == 1) {//获取版本用户升级
            activity.handler.sendEmptyMessage(0);
        } else {
            super.showNetworkError(msg, responseType);
        }
    }

}
