/*
 * A Gson TypeToken subclass whose getType() yields Photos for parsing the upload reply.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Photos;
import com.google.gson.reflect.TypeToken;

class UploadPhotoTypeToken extends TypeToken<Photos> {
    final UploadPhotoTask task;

    UploadPhotoTypeToken(UploadPhotoTask task) {
        this.task = task;
    }
}
