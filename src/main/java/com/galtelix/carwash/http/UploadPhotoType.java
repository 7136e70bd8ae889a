/*
 * TypeToken subclass whose getType() reports Photos, the data type the upload reply is parsed
 * into.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.bean.Photos;
import com.google.gson.reflect.TypeToken;

class UploadPhotoType extends TypeToken<Photos> {
	final UploadInsurancePhotoTask owner;

	UploadPhotoType(UploadInsurancePhotoTask owner) {
		this.owner = owner;
	}
}
