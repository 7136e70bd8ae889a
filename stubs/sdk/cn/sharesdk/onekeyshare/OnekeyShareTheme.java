// Stand-in for cn.sharesdk.onekeyshare.OnekeyShareTheme (ShareSDK one-key share): the share
// page's look.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
