/*
 * Starts server requests for the app: each public method pairs a Callable task, which builds and
 * posts one request, with a ResultListener, which hands the parsed ApiResult on with the caller's
 * Handler. Both go to AsyncRunner.execute, and the method returns the CancelToken it gives back.
 * Every task and callback receives this shared instance, and the callbacks call dispatchResult on
 * it, which this class inherits from ApiResponseParser because it declares none of its own. The
 * private constructor makes getInstance the only way to obtain the instance.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class ApiClient extends ApiResponseParser {

	/**
	 * The shared instance, null until the first getInstance call creates it.
	 */
	private static ApiClient instance;

	private ApiClient(){
	}

	/**
	 * Creates the instance on the first call and returns that same object on each later call.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * paramType is used in two places: the task sends it as the code_type parameter, and the
	 * callback receives it as its extra argument. synchronized holds this object's lock while the
	 * task and callback are built and passed to execute.
	 */
	public synchronized CancelToken getVerifyCode(String phone, String verify_type, String user_type, final int paramType,
                                                  Handler h) {
		return AsyncRunner.execute(new VerifyCodeTask(this, phone, verify_type, user_type, paramType),
				new VoidResultCallbackWithArg(this, h, paramType));
	}

	public synchronized CancelToken checkVerifyCode(String phone, String code, String verify_type, Handler h) {
		return AsyncRunner.execute(new CheckVerifyCodeTask(this, phone, code, verify_type), new VoidResultRelay13(this, h));
	}

	public synchronized CancelToken regist(String phone, String password, Handler h) {
		return AsyncRunner.execute(new RegistTask(this, phone, password), new RegistCallback(this, h));
	}

	/**
	 * The task constructor takes phone before newPassword, the reverse of this method's parameter
	 * order, so keep the argument positions matched when editing either signature.
	 */
	public synchronized CancelToken changePassword(String type, String memberId, String oldPassword, String newPassword, String phone, String userType, Handler h) {
		return AsyncRunner.execute(new ChangePasswordTask(this, type, memberId, oldPassword, phone, newPassword, userType), new VoidResultRelay21(this, h));
	}

	public synchronized CancelToken submitFeedback(String userId, String content, Handler h) {
		return AsyncRunner.execute(new FeedBackTask(this, userId, content), new VoidResultRelay22(this, h));
	}

	public CancelToken uploadPhoto(String filePath, Handler h) {
		return AsyncRunner.execute(new UploadPhotoTask(this, filePath), new PhotosCallback(this, h));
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

	public CancelToken updateKinds(String ver_no, Handler h) {
		return AsyncRunner.execute(new UpdateKindTask(this, ver_no), new UpdateKindResultCallback(this, h));
	}

	public CancelToken getUserInfo(String member_id, Handler h) {
		return AsyncRunner.execute(new UserInfoTask(this, member_id), new UserInfoResultCallback(this, h));
	}

	public CancelToken getWeather(String city_id, Handler h) {
		return AsyncRunner.execute(new WeatherTask(this, city_id), new WeatherResultCallback(this, h));
	}

	public CancelToken getStartInfo(String pixels, Handler h) {
		return AsyncRunner.execute(new GetStartInfoTask(this, pixels), new AppConfigResultRelay(this, h));
	}

	public CancelToken getOpenCities(Handler h) {
		return AsyncRunner.execute(new CityListTask(this), new CityListResultCallback(this, h));
	}

	public CancelToken getTerms(Handler h) {
		return AsyncRunner.execute(new TermsTask(this), new TermsResultCallback(this, h));
	}

	public CancelToken getAppConfig(Handler h) {
		return AsyncRunner.execute(new AppConfigTask(this), new AppConfigResultCallback(this, h));
	}

	public CancelToken checkExchangeCode(String code, String member_id, Handler h) {
		return AsyncRunner.execute(new CheckCodeTask(this, code, member_id), new ShareUrlResultRelay(this, h));
	}

	public CancelToken setCity(String member_id, String city_id, Handler h) {
		return AsyncRunner.execute(new SetCityTask(this, member_id, city_id), new UserResultCallback(this, h));
	}

	public CancelToken getMessages(String member_id, String msg_type, String read_flag, Handler h) {
		return AsyncRunner.execute(new GetMessageTask(this, member_id, msg_type, read_flag), new MessageListResultRelay(this, h));
	}

	 public synchronized CancelToken reportShare(String member_id, String type, Handler h) {
		return AsyncRunner.execute(new ShareCountTask(this, member_id, type), new VoidResultCallback(this, h));
	}

	/**
	 * paramType goes only to the callback and not to the task, so the request sent is the same for
	 * any paramType value.
	 */
	public CancelToken getCityServices(String city_id, Handler h, final int paramType) {
		return AsyncRunner.execute(new CityServiceTask(this, city_id), new CityServiceResultCallbackWithArg(this, h, paramType));
	}

	public CancelToken getAdverts(String city_id, Handler h, final int paramType) {
		return AsyncRunner.execute(new AdvertTask(this, city_id), new AdvertResultCallbackWithArg(this, h, paramType));
	}
}
