// Stand-in for com.amap.api.navi.model.AMapNaviInfo (AMap navigation SDK): turn-by-turn info,
// which the navigation stand-in never reports.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
