/*
 * Intercepts every link the shared page tries to open and always returns true, so the WebView
 * never navigates on its own. tel: links open a confirm dialog whose buttons dial or dismiss, sms:
 * links open the messaging app, and PLEASE_LOGIN opens login with source 2. shareReceive links
 * store a rewritten URL and run the page's getJson function, and any other URL is loaded into the
 * view directly. showShare parses share JSON, copies content, logo and title into the stored share
 * data, and shows the share popup.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.ShareBean;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.FastJsonUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.SharePopupWindow;

import java.lang.reflect.Field;

public class ShareWebViewClient extends WebViewClient {
  private WebView webView;
  /**
   * Package-visible so the dial listener can start the dialer through it.
   */
  BaseActivity activity;

  public ShareWebViewClient(BaseActivity baseActivity, WebView myWebView) {
    activity = baseActivity;
    webView = myWebView;
    // Created once here: each shareReceive link overwrites its URL, and each showShare call
    // overwrites its content, logo and title.
    shareBean = new ShareBean();
    // Zoom controls are hidden at construction, before any page loads.
    setupZoomControls(myWebView);
  }

  private ShareBean shareBean;

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger.logError("shouldOverrideUrlLoading " + url);
    // When isEmpty reports the URL empty, nothing happens and true is still returned.
    if (!StringUtils.isEmpty(url)) {
      // The checks run in order, so a URL containing both tel: and sms: is treated as tel:.
      if (url.contains("tel:")) {
        // 拨电电话
        // 调用系统拨打电话
        if ((url.lastIndexOf("tel:") != -1) && (url.length() >= url.lastIndexOf("tel:") + 4)) {
          String telNum = url.substring(url.lastIndexOf("tel:") + 4);
          System.out.println("tel: = " + telNum);

          final MessageDialog dialog = new MessageDialog(activity);
          dialog.showDialog("咨询电话", telNum, true, "确定", new DialPhoneClickListener(this, telNum,
              dialog), "取消", new DismissDialogClickListener(this, dialog));
        }

      } else if (url.contains("sms:") && (url.lastIndexOf("sms:") != -1)
          && (url.length() >= url.lastIndexOf("sms:") + 4)) {
        // 发送短信息给指定号码
        // 调用系统发送短信；
        String telNum = url.substring(url.lastIndexOf("sms:") + 4);

        // Opens the messaging app addressed to the text after the last sms:, with an empty
        // sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telNum));
        intent.putExtra("sms_body", "");
        activity.startActivity(intent);

      } else if (url.contains("PLEASE_LOGIN")) {
        // 登录
        Bundle bundle = new Bundle();
        // source 2 is what ShareUrlActivity checks in the login result before reloading the page.
        bundle.putInt("source", 2);
        activity.turnToActivity(LoginActivity.class, false, bundle, 6);

      } else if (url.contains("shareReceive")) {

        // 分享页，调出分享界面
        if (shareBean != null) {
          String url1 = url;
          // Only the stored copy has sourceParams replaced by 10; the page itself does not
          // navigate, because true is returned.
          url1 = url1.replace("sourceParams", "10");
          shareBean.setUrl(url1);
          requestShareJson();
        }

      } else {
        view.loadUrl(url);
      }
    }

    return true;

  }

  // js调用json表单的分享参数传递
  private void requestShareJson() {
    Logger.logError("getJson");
    // Runs the page's getJson function through a javascript: URL; nothing is read back here.
    webView.loadUrl("javascript: getJson()");

  }

  public void showShare(String shareShareJson) {
    try {
    
      // 得到json
      ShareBean share = FastJsonUtil.parseObject(shareShareJson, ShareBean.class);
      // Only content, logo and title come from the JSON, so the URL set from the shareReceive link
      // is kept.
      shareBean.setContent(share.getContent());
      shareBean.setLogo(share.getLogo());
      shareBean.setTitle(share.getTitle());

      // 调出一个popwindow分享对话框
      SharePopupWindow popup = new SharePopupWindow(activity);
      popup.setShareBean(shareBean);
      // The popup is anchored to the activity's order_url_view, at the bottom centre, with no
      // offset.
      popup.showAtLocation((View) activity.findViewById(R.id.order_url_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * 隐藏缩放控件。
   */
  public void setupZoomControls(View wv) {
    try {
      // Reflection puts a new controller with hidden zoom controls into WebView's private
      // mZoomButtonsController field. If the field is missing or access fails, the exception is
      // printed and the zoom controls stay as they were.
      Field mZoomControlsField = WebView.class.getDeclaredField("mZoomButtonsController");
      mZoomControlsField.setAccessible(true);
      ZoomButtonsController mZoomButtonsController =
          new ZoomButtonsController(wv);
      mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
      try {
        mZoomControlsField.set(wv, mZoomButtonsController);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
  }

}
