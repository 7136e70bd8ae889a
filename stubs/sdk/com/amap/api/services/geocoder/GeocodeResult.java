// Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK): the answer to a
// forward geocode, which the code never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
