/*
 * Subclass of AMap's location class whose protected constructor passes a null string to the
 * parent.
 */
package com.galtelix.carwash.util;

import com.amap.api.location.AMapLocation;

public class MyLocation extends AMapLocation{

	protected MyLocation() {
		super((String) null);
	}
	
}
