/*
 * A Gson type token; being a subclass is what keeps List<CarShop> available at runtime for
 * parsing, and owner holds the call that created it.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.CarShop;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarShopListTypeToken extends TypeToken<List<CarShop>> {
	final CarShopListCall owner;

	CarShopListTypeToken(CarShopListCall owner) {
		this.owner = owner;
	}
}
