/*
 * Opens ShareUrlActivity on a stub-server page, as an advert click would, and drives the WebView's
 * clients directly. The WebViewClient gets tel, sms, login-marker and share links, and the
 * WebChromeClient's prompt handler gets the page's js2java bridge calls. Each step builds on the
 * last: the login result reloads the page with the member's mark and token, and the share link
 * asks the page for data that the bridge then supplies. A file request opens the photo chooser,
 * and the picked path is uploaded and handed back to the page.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** A web page (an advert's) in the app's WebView, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareUrlActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void thePagesCallsReachTheAppAndItsPictureIsUploaded() throws Exception {
        String url = StubServer.baseUrl() + "/page/adv/wash-week";
        // as an advert's click opens it
        ShareUrlActivity page = AppRunner.show(ShareUrlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareUrlActivity.class).putExtra("share_order_url", url).putExtra("resource", 2));
        WebView web = page.findViewById(R.id.webview);
        // On opening, the activity loads the given url as it is.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient links = shadowOf(web).getWebViewClient();

        // A tel link shows the number in a confirm dialog, and confirming starts the dial intent.
        links.shouldOverrideUrlLoading(web, "tel:4000000001");
        assertEquals("4000000001", dialogText());
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        assertEquals("tel:4000000001", AppRunner.nextStarted().getDataString());

        // An sms link starts a send intent straight away, with sms: turned into smsto:.
        links.shouldOverrideUrlLoading(web, "sms:10690000");
        Intent sms = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getDataString());

        // The PLEASE_LOGIN fragment sends the user to the login screen.
        links.shouldOverrideUrlLoading(web, url + "#PLEASE_LOGIN");
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        AppRunner.login("13800000000");
        // The login result is handed back with the code and source extra the screen reacts to, and
        // the page is reloaded with the member id and saved token appended.
        shadowOf(page).receiveResult(new Intent(page, LoginActivity.class), 6, new Intent().putExtra("source", 2));
        assertEquals(url + "?mark=M0001&token=" + AppHelper.loadUser().getToken(), shadowOf(web).getLastLoadedUrl());

        // share: the app asks the page for its share data, the page answers through the js2java bridge
        links.shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/page/shareReceive?from=sourceParams");
        // The share link makes the app ask the page for its share data by running getJson().
        assertEquals("javascript: getJson()", shadowOf(web).getLastLoadedUrl());
        // The page's answer arrives as a prompt whose message names the js2java object, the
        // onJsonResult function and a JSON string of title, content and logo; the share popup
        // follows.
        bridge(web, "{\"obj\":\"js2java\",\"func\":\"onJsonResult\",\"args\":[\"{\\\"title\\\":\\\"洗车周\\\",\\\"content\\\":\\\"一起来洗车\\\",\\\"logo\\\":\\\"\\\"}\"]}");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.share_wx_moments) != null);
        share.dismiss();

        // a picture for the page: the photo chooser, then the chosen picture is uploaded and handed to the page
        bridge(web, "{\"obj\":\"js2java\",\"func\":\"onJsonFile\",\"args\":[]}");
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        assertEquals("从相册选择", ((TextView) chooser.getContentView().findViewById(R.id.layout_photo_selection_popup_album)).getText().toString());
        File picture = File.createTempFile("car", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ((RechargeWebClient) shadowOf(web).getWebChromeClient()).onPathSelected(picture.getPath());
        assertEquals("上传图片？", dialogText());
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // After confirming, the upload runs and the page gets the uploaded url through getFileUrl,
        // polled for up to 5 seconds.
        AppRunner.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript: getFileUrl('"), 5000);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(StubServer.baseUrl() + "/upload/"));
    }

    /**
     * Plays a prompt() call from the page into the chrome client, where the js2java bridge is
     * read. JsPromptResult's constructor is not public API, so it is built by reflection with a
     * receiver that ignores the answer; the app then runs for 300 ms.
     */
    private static void bridge(WebView web, String call) throws Exception {
        JsPromptResult answer = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) result -> { }));
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", answer);
        AppRunner.run(300);
    }

    /**
     * Message of the newest dialog, or null when there is none.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
