/*
 * Starts the car shop requests. Six methods do the work: searchShops, the long getRecommendShops,
 * getShopList, queryCarShop, requestShopDetail and addCarShop. Each one pairs a task object, built
 * from its arguments and this instance, with a relay or callback that holds the caller's Handler.
 * It passes both to AsyncRunner.execute and returns the CancelToken that comes back. Every other
 * method only forwards its arguments unchanged to one of these six, so a single request has
 * several entry points.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

/**
 * Car shop requests: shop lists (what 4, the nearby pager 56, recommended 72 with arg2 = type),
 * shop detail (27), a shop's services (47) and adding a shop (33).
 */
public class ShopApi extends ApiResponseParser {

	/**
	 * Made by the first getInstance call and reused after that.
	 */
	private static ShopApi instance;

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private ShopApi() {
	}

	public static ShopApi getInstance() {
		if (instance == null) {
			instance = new ShopApi();
		}
		return instance;
	}

	/**
	 * Returns the same instance as getInstance.
	 */
	public static ShopApi getService() {
		return getInstance();
	}

	/**
	 * Same request as searchShops, with the same arguments.
	 */
	public CancelToken getShops(String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round, String cityId, String server, String serverType, Handler h) {
		return searchShops(longitude, latitude, pageIndex, pageSize, name, cityName, targetLongitude, targetLatitude, round, cityId, server, serverType, h);
	}

	/**
	 * The twelve query strings go to GetCarShopListTask in this order, and CarShopResultRelay
	 * delivers the result to h. The order must match that constructor, because all twelve are
	 * Strings and a swap would still compile.
	 */
	public CancelToken searchShops(String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round, String cityId, String server, String serverType, Handler h) {
		return AsyncRunner.execute(new GetCarShopListTask(this, longitude, latitude, pageIndex, pageSize, name, cityName,
				targetLongitude, targetLatitude, round, cityId, server, serverType), new CarShopResultRelay(this, h));
	}

	/**
	 * Same request as searchShops.
	 */
	public CancelToken requestShops(String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round, String cityId, String server, String serverType, Handler h) {
		return searchShops(longitude, latitude, pageIndex, pageSize, name, cityName, targetLongitude, targetLatitude, round, cityId, server, serverType, h);
	}

	/**
	 * Same request as searchShops.
	 */
	public CancelToken aroundShops(String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round, String cityId, String server, String serverType, Handler h) {
		return searchShops(longitude, latitude, pageIndex, pageSize, name, cityName, targetLongitude, targetLatitude, round, cityId, server, serverType, h);
	}

	/**
	 * Unlike the six-argument overload, this one runs CarShopListCall with CarShopListCallback.
	 * Its last two strings are serviceCode and serviceType, in the place where searchShops has
	 * server and serverType.
	 */
	public CancelToken getRecommendShops(String longitude, String latitude, String pageIndex, String pageSize, String name, String cityName,
			String targetLongitude, String targetLatitude, String round, String cityId, String serviceCode, String serviceType, Handler h) {
		return AsyncRunner.execute(new CarShopListCall(this, longitude, latitude, pageIndex, pageSize, name, cityName,
				targetLongitude, targetLatitude, round, cityId, serviceCode, serviceType), new CarShopListCallback(this, h));
	}

	/**
	 * Forwards to getShopList.
	 */
	public CancelToken getRecommendShops(String longitude, String latitude, String pageIndex, String cityId, Handler h, final int type) {
		return getShopList(longitude, latitude, pageIndex, cityId, h, type);
	}

	public CancelToken getShopList(String longitude, String latitude, String pageIndex, String cityId, Handler h, final int type) {
		// ReCommendTask receives only the position, page and city. The type is not part of the
		// request and travels with h in CarShopTypeResultRelay.
		return AsyncRunner.execute(new ReCommendTask(this, longitude, latitude, pageIndex, cityId), new CarShopTypeResultRelay(this, h, type));
	}

	/**
	 * One shop's detail, fetched by CarWashDetailTask for the given position, shop, service and
	 * member.
	 */
	public CancelToken queryCarShop(String longitude, String latitude, String carWashId, String service, String memberId, Handler h) {
		return AsyncRunner.execute(new CarWashDetailTask(this, longitude, latitude, carWashId, service, memberId), new CarWashDetailCallback(this, h));
	}

	/**
	 * Same request as queryCarShop.
	 */
	public CancelToken queryNearby(String longitude, String latitude, String carWashId, String service, String memberId, Handler h) {
		return queryCarShop(longitude, latitude, carWashId, service, memberId, h);
	}

	/**
	 * Same request as queryCarShop.
	 */
	public CancelToken requestCarShop(String longitude, String latitude, String carWashId, String service, String memberId, Handler h) {
		return queryCarShop(longitude, latitude, carWashId, service, memberId, h);
	}

	/**
	 * Same request as queryCarShop.
	 */
	public CancelToken requestShopDetailAt(String longitude, String latitude, String carWashId, String service, String memberId, Handler h) {
		return queryCarShop(longitude, latitude, carWashId, service, memberId, h);
	}

	/**
	 * Same request as requestShopDetail.
	 */
	public CancelToken requestService(String carWashId, String serviceType, String memberId, Handler h) {
		return requestShopDetail(carWashId, serviceType, memberId, h);
	}

	public CancelToken requestShopDetail(String carWashId, String serviceType, String memberId, Handler h) {
		// Runs ServiceListTask with ServerTypeResultRelay for the shop, service type and member.
		return AsyncRunner.execute(new ServiceListTask(this, carWashId, serviceType, memberId), new ServerTypeResultRelay(this, h));
	}

	/**
	 * All 24 form strings are passed to SubmitCarTask in this order. The order must match that
	 * constructor, because every one is a String and a swap would compile without error.
	 */
	public CancelToken addCarShop(String name, String shortName, String logo, String address, String phone, String adminPhone,
			String longitude, String latitude, String businessHoursFrom, String businessHoursTo, String ifOpening, String introduction,
			String carOriginalPrice, String carVipPrice, String carMemberPrice, String carAgreementPrice, String suvOriginalPrice,
			String suvVipPrice, String suvMemberPrice, String suvAgreementPrice, String opId, String ifChain, String cityId, String crmUser,
			Handler h) {
		return AsyncRunner.execute(new SubmitCarTask(this, name, shortName, logo, address, phone, adminPhone, longitude, latitude,
				businessHoursFrom, businessHoursTo, ifOpening, introduction, carOriginalPrice, carVipPrice, carMemberPrice, carAgreementPrice,
				suvOriginalPrice, suvVipPrice, suvMemberPrice, suvAgreementPrice, opId, ifChain, cityId, crmUser), new SubmitCarCallback(this, h));
	}

	/**
	 * Same request as addCarShop, with the same 24 strings and handler.
	 */
	public CancelToken submitCarshop(String name, String shortName, String logo, String address, String phone, String adminPhone,
			String longitude, String latitude, String businessHoursFrom, String businessHoursTo, String ifOpening, String introduction,
			String carOriginalPrice, String carVipPrice, String carMemberPrice, String carAgreementPrice, String suvOriginalPrice,
			String suvVipPrice, String suvMemberPrice, String suvAgreementPrice, String opId, String ifChain, String cityId, String crmUser,
			Handler h) {
		return addCarShop(name, shortName, logo, address, phone, adminPhone, longitude, latitude, businessHoursFrom, businessHoursTo, ifOpening, introduction, carOriginalPrice, carVipPrice, carMemberPrice, carAgreementPrice, suvOriginalPrice, suvVipPrice, suvMemberPrice, suvAgreementPrice, opId, ifChain, cityId, crmUser, h);
	}
}
