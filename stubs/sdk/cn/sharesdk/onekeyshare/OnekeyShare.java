// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK one-key share): keeps what is to be
// shared; show() shows no page and reaches no platform, but reports the share to the callback as
// done (onComplete, on the main thread) for the platform that was set, so the app's follow-up runs.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, this stub does nothing at all, whereas the real one-key share still
     * opens its share page. With a callback, onComplete gets an empty result map and a platform
     * named by setPlatform, which is null if it was never set.
     */
    public void show(Context context) {
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        final String name = platform;
        final Platform target = new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
