// Stand-in for com.amap.api.services.route.DrivePath (AMap search SDK): a route answer part that the
// code only passes on; the route stand-in is never asked for one.
package com.amap.api.services.route;

public class DrivePath {
}
