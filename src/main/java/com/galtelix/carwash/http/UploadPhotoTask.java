/*
 * Uploads one photo file in the background. uploadPhoto() sends the file at filePath through
 * HttpUtil.postFile with a form holding only the optional token, then parses the reply into an
 * ApiResult<Photos> via UploadPhotoTypeToken. call() delegates, and errors are caught and stored.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class UploadPhotoTask implements Callable {
    final ApiClient service;
    final String filePath;

    UploadPhotoTask(ApiClient service, String filePath) {
        this.service = service;
        this.filePath = filePath;
    }

    @Override
    public Object call() {
        return this.uploadPhoto();
    }

    public ApiResult<Photos> uploadPhoto() {
        ApiResult<Photos> result = new ApiResult<Photos>("img_upload");
        try {
            // The form carries no other fields, so with no stored user it stays empty and only the
            // file path goes to postFile.
            HashMap<String, String> map = new HashMap<String, String>();
            User user = AppHelper.loadUser();
            if (user != null) {
                map.put("token", user.getToken());
            }
            // only parameter names are logged; values may hold credentials
            Logger.logError("img_upload:req:" + map.keySet());
            String response = HttpUtil.postFile("http://203.0.113.10:8080/upload/service/photo", map, filePath);
            Logger.logError("img_upload:res:" + response);
            ApiResponseParser.parseResponse(result, response, new UploadPhotoTypeToken(this).getType());
        } catch (Throwable e) {
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
