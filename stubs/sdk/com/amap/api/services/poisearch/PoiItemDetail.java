// Stand-in for com.amap.api.services.poisearch.PoiItemDetail (AMap search SDK 2.x): a place's
// details, which the code never asks for.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
