// Stand-in for cn.sharesdk.framework.Platform (ShareSDK): a share platform, known by its name
// ("Wechat", "WechatMoments", "QQ", "SinaWeibo", ...).
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public abstract String getName();
}
