// Stand-in for com.amap.api.navi.AMapHudViewListener (AMap navigation SDK): the HUD's cancel callback.
package com.amap.api.navi;

public interface AMapHudViewListener {
    void onHudViewCancel();
}
