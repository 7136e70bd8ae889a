/*
 * Uploads one photo file for an insurance inquiry. fetch sends the file at photoPath with a form
 * holding only the loaded user's token, and parses the reply's data as Photos into an ApiResult
 * named img_upload.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class UploadInsurancePhotoTask implements Callable<ApiResult<Photos>> {
	UploadInsurancePhotoTask(InsuranceApi api, String photoPath) {
		this.api = api;
		this.photoPath = photoPath;
	}

	final InsuranceApi api;
	final String photoPath;

	@Override
	public ApiResult<Photos> call() {
		return fetch();
	}

	public ApiResult<Photos> fetch() {
		// 保险询问 上传图片
		ApiResult<Photos> result = new ApiResult<Photos>("img_upload");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			final User user = AppHelper.loadUser();
			if (user != null) {
				params.put("token", user.getToken());
			}
			// params holds at most the token, so after its removal the logged copy always prints
			// as {}.
			HashMap<String, String> logged = new HashMap<String, String>(params);
			logged.remove("token");
			Logger.logError("img_upload:req:" + logged.toString());
			String resp = HttpUtil.postFile("http://203.0.113.10:8080/upload/service/insurphoto", params, photoPath);
			Logger.logError("img_upload:res:" + resp);
			ApiResponseParser.parseResponse(result, resp, new UploadPhotoType(this).getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(0);
			result.setError(e);
			ErrorHandler.handle(BaseApplication.getInstance(), result);
		}
		return result;
	}

}
