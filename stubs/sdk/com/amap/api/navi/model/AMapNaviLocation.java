// Stand-in for com.amap.api.navi.model.AMapNaviLocation (AMap navigation SDK): a position during
// navigation, which the navigation stand-in never reports.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
