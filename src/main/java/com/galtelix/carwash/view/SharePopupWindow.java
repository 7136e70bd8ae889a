/*
 * Share popup with four platform buttons and a cancel button: a platform click builds a one-key
 * share through ShareSDK, shows the activity's progress indicator and dismisses the popup. Results
 * come back through ShareActionListener as messages on handler, and handleShareResult hides the
 * progress, reports a completed share through ApiClient and shows a result dialog. The share link,
 * title, text and image come from shareBean when it is set, otherwise from AppHelper fields, with
 * resource strings replacing empty or placeholder values.
 */
package com.galtelix.carwash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.ShareBean;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

import java.io.File;

/**
 * 分享窗口
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Created at field initialisation, before the constructor body runs, so the enter animation
     * can be posted to it; it also receives share results and is passed to ApiClient.reportShare.
     */
    Handler handler = new SharePopupHandler(this);
    View contentView;
    private Activity activity;
    private TextView cancelView;
    private ShareBean shareBean;

    public SharePopupWindow(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_window_share, null);
        View shareContent = contentView.findViewById(R.id.share_content);
        // All four platform buttons use this class's onClick, which tells them apart by id.
        contentView.findViewById(R.id.share_wx_moments).setOnClickListener(this);
        contentView.findViewById(R.id.share_wx_friends).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.share_weibo).setOnClickListener(this);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new SharePopupDismissListener(this));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.SharePopWindowAnimation);
        ColorDrawable dw = new ColorDrawable(0x64000000);
        // The slide-up is posted rather than run now, so it starts after the constructor returns
        // and the loop takes the message.
        handler.post(new SharePopupEnterRunnable(this, context, shareContent));
        setBackgroundDrawable(dw);
        // Releases above the share panel dismiss the popup through SharePopupTouchListener.
        contentView.setOnTouchListener(new SharePopupTouchListener(this));
        setup();
    }

    private void setup() {
        setupLayout();
        setupListeners();
    }

    private void setupLayout() {
    }

    private void setupListeners() {
    }

    @Override
    public void onClick(View v) {
        // silent is false for all four buttons, and the platform strings must match the names
        // handleShareResult maps to report codes.
        switch (v.getId()) {
            // 朋友圈
            case R.id.share_wx_moments:
                shareTo(false, "WechatMoments", false);
                break;
            // 微信好友
            case R.id.share_wx_friends:
                shareTo(false, "Wechat", false);
                break;
            // QQ好友
            case R.id.share_qq:
                shareTo(false, "QQ", false);
                break;
            // 微博
            case R.id.share_weibo:
                shareTo(false, "SinaWeibo", true);
                break;
            default:
                break;
        }
        // The progress is shown and the popup dismissed after every click; handleShareResult hides
        // the progress again.
        toggleProgress(true);
        dismiss();
    }

    /**
     * Each activity type is checked on its own, so an activity that is neither BaseActivity nor
     * BaseFragmentActivity gets no indicator.
     */
    private void toggleProgress(boolean show) {
        if (activity instanceof BaseActivity) {
            if (show) {
                ((BaseActivity) activity).spd();
            } else {
                ((BaseActivity) activity).dpd();
            }
        }
        if (activity instanceof BaseFragmentActivity) {
            if (show) {
                ((BaseFragmentActivity) activity).showLoading();
            } else {
                ((BaseFragmentActivity) activity).hideLoading();
            }
        }
    }

    /**
     * Reached only through SharePopupHandler with what 1, 2 or 3; it builds a fresh dialog each
     * time, and only a completed share is reported.
     */
    void handleShareResult(Message msg) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle("温馨提示");
        switch (msg.what) {
            // The platform name maps to a code: SinaWeibo 4, QQ 3, Wechat 2, WechatMoments 1,
            // anything else 0. The member id is empty when loggedIn is off or no user is loaded.
            case 1: {
                // 成功
                dialog.setMessage("分享成功", true);

                ApiClient.getInstance().reportShare(AppHelper.loggedIn && AppHelper.loadUser() != null ? AppHelper.loadUser().getMember_id() : "", "" + ("SinaWeibo".equals(((Platform) msg.obj).getName()) ? 4 : ("QQ".equals(((Platform) msg.obj).getName()) ? 3 : ("Wechat"
                        .equals(((Platform) msg.obj).getName()) ? 2 : ("WechatMoments".equals(((Platform) msg.obj).getName()) ? 1 : 0)))), handler);
            }
            break;
            case 2: {
                // 取消
                dialog.setMessage("分享取消", true);
            }
            break;
            case 3: {
                // 失败
                dialog.setMessage("分享失败", true);
            }
            break;
        }
        // The confirm button closes only the dialog, because the popup was already dismissed at
        // click time.
        dialog.setRightButton("确定",
                new SharePopupCancelListener(this, dialog), true);
        // The progress is hidden before the dialog shows, whatever the outcome.
        toggleProgress(false);
        dialog.show();
    }

    /**
     * The share fields start from AppHelper.currentAddress, currentDistrict and currentStreet and
     * are all replaced by the shareBean's url, title and content when a bean is set.
     */
    private void shareTo(boolean silent, String platform, boolean imageCenter) {
        // 初始化分享
        ShareSDK.initSDK(activity);

        String currentAddress = AppHelper.currentAddress;
        String currentDistrict= AppHelper.currentDistrict;
        String currentStreet = AppHelper.currentStreet;
        if (shareBean != null) {
            currentAddress = shareBean.getUrl();
            currentDistrict= shareBean.getTitle();
            currentStreet = shareBean.getContent();
        }
        // Empty values and literal placeholders, matched case-insensitively, fall back to
        // resources, so a shareBean url of "SHARE_URL" becomes R.string.superman_app_url.
        if (StringUtils.isEmpty(currentAddress) || "share_url".equalsIgnoreCase(currentAddress)) {
            currentAddress = activity.getString(R.string.superman_app_url);
        }
        if (StringUtils.isEmpty(currentDistrict)|| "share_title".equalsIgnoreCase(currentDistrict)) {
            currentDistrict= activity.getString(R.string.app_name);
        }
        if (StringUtils.isEmpty(currentStreet) || "share_content".equalsIgnoreCase(currentStreet)) {
            currentStreet = activity.getString(R.string.figaro_share_content);
        }
        OnekeyShare oks = new OnekeyShare();
        // WechatMoments gets the text as its title; every other platform gets the title value.
        if ("WechatMoments".equals(platform)) {
            oks.setTitle(currentStreet);
        } else {
            oks.setTitle(currentDistrict);
        }

        // titleUrl是标题的网络链接
        oks.setTitleUrl(currentAddress);
        // The same link serves as the title link, the content url and the site url.
        oks.setUrl(currentAddress);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(currentAddress);
        // site是分享此内容的网站名称
        oks.setSite(currentDistrict);
        // text是分享文本
        oks.setText(currentStreet);

        oks.setComment("真的很棒");
        // Image choice: the shareBean's logo url; otherwise the file at sharePicPath if it exists;
        // otherwise AppHelper.currentProvince as an image url when it is not empty; else no image.
        if (shareBean != null) {
            oks.setImageUrl(shareBean.getLogo());
        } else {
            File image = new File(BaseApplication.getInstance().sharePicPath);
            if (image.exists()) {
                oks.setImagePath(image.getAbsolutePath());
            } else {
                if (!StringUtils.isEmpty(AppHelper.currentProvince)) {
                    oks.setImageUrl(AppHelper.currentProvince);
                }
            }
        }

        oks.setSilent(silent);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        // 分享结果的回调函数
        oks.setCallback(new ShareActionListener(this));

        // Results arrive at ShareActionListener, which forwards them to handler.
        oks.show(activity);
    }

    /**
     * Takes effect on the next shareTo; null goes back to the AppHelper values.
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

}
