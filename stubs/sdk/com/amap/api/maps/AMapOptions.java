// Stand-in for com.amap.api.maps.AMapOptions (AMap maps SDK): the logo position constant.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
