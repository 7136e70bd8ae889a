package com.galtelix.carwash.http;

import android.os.Handler;

public class ApiClient extends ApiResponseParser {

	private static ApiClient instance;

	private ApiClient(){
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public synchronized CancelToken getVerifyCode(String member_id, String verify_type, String user_type, final int paramType,
                                                  Handler h) {
		return AsyncRunner.execute(new VerifyCodeTask(this, member_id, verify_type, user_type, paramType),
				new VoidResultCallbackWithArg(this, h, paramType));
	}

	public synchronized CancelToken login(String member_id, String code, String verify_type, Handler h) {
		return AsyncRunner.execute(new VerifyCodeTask2(this, member_id, code, verify_type), new VoidResultRelay13(this, h));
	}

	public synchronized CancelToken regist(String phone, String password, Handler h) {
		return AsyncRunner.execute(new RegistTask(this, phone, password), new RegistCallback(this, h));
	}

	public synchronized CancelToken submitOrder(String member_id, String change_name, String old_pwd, String new_pwd, String user_type, String address, Handler h) {
		return AsyncRunner.execute(new ChangePasswordTask(this, member_id, change_name, old_pwd, user_type, new_pwd, address), new VoidResultRelay21(this, h));
	}

	public synchronized CancelToken changePassword(String member_id, String device_type, Handler h) {
		return AsyncRunner.execute(new FeedBackTask(this, member_id, device_type), new VoidResultRelay22(this, h));
	}

	public CancelToken getCarWashDetail(String h, Handler h1) {
		return AsyncRunner.execute(new UploadPhotoTask(this, h), new PhotosCallback(this, h1));
	}

	public CancelToken checkUpdate(Handler h) {
		return AsyncRunner.execute(new UpdateTask(this), new UpdateCallback(this, h));
	}

	public CancelToken updateBrand(String ver_no, Handler h) {
		return AsyncRunner.execute(new BrandTask(this, ver_no), new BrandCallback(this, h));
	}

	public CancelToken updateSeries(String ver_no, Handler h) {
		return AsyncRunner.execute(new SeriesTask(this, ver_no), new SeriesCallback(this, h));
	}

	public CancelToken getOrderDetail(String order_id, Handler h) {
		return AsyncRunner.execute(new UpdateKindTask(this, order_id), new UpdateKindResultCallback(this, h));
	}

	public CancelToken getOrderList(String member_id, Handler h) {
		return AsyncRunner.execute(new UserInfoTask(this, member_id), new UserInfoResultCallback(this, h));
	}

	public CancelToken getRechargeConfig(String city_id, Handler h) {
		return AsyncRunner.execute(new WeatherTask(this, city_id), new WeatherResultCallback(this, h));
	}

	public CancelToken getShareUrl(String active_desc, Handler h) {
		return AsyncRunner.execute(new GetStartInfoTask(this, active_desc), new AppConfigResultRelay(this, h));
	}

	public CancelToken getPayConfig(Handler h) {
		return AsyncRunner.execute(new CityListTask(this), new CityListResultCallback(this, h));
	}

	public CancelToken getCarWashes(Handler h) {
		return AsyncRunner.execute(new TermsTask(this), new TermsResultCallback(this, h));
	}

	public CancelToken getServiceTypes(Handler h) {
		return AsyncRunner.execute(new AppConfigTask(this), new AppConfigResultCallback(this, h));
	}

	public CancelToken resetPassword(String code, String verify_code, Handler h) {
		return AsyncRunner.execute(new CheckCodeTask(this, code, verify_code), new ShareUrlResultRelay(this, h));
	}

	public CancelToken getServiceItems(String member_id, String city_id, Handler h) {
		return AsyncRunner.execute(new SetCityTask(this, member_id, city_id), new UserResultCallback(this, h));
	}

	public CancelToken getPhotos(String msg_id, String read_time, String read_flag, Handler h) {
		return AsyncRunner.execute(new GetMessageTask(this, msg_id, read_time, read_flag), new MessageListResultRelay(this, h));
	}

	 public synchronized CancelToken getUserInfo(String member_id, String device_type, Handler h) {
		return AsyncRunner.execute(new ShareCountTask(this, member_id, device_type), new VoidResultCallback(this, h));
	}

	public CancelToken getCarWashList(String city_id, Handler h, final int paramType) {
		return AsyncRunner.execute(new CityServiceTask(this, city_id), new CityServiceResultCallbackWithArg(this, h, paramType));
	}

	public CancelToken getRecommendList(String user_type, Handler h, final int paramType) {
		return AsyncRunner.execute(new AdvertTask(this, user_type), new AdvertResultCallbackWithArg(this, h, paramType));
	}
}
