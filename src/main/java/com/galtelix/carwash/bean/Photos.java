package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * Reply of a photo upload: the addresses the server stored the files under.
 */
public class Photos implements Serializable {

	private String photoAddrs;

	public String getPhotoAddrs() {
		return photoAddrs;
	}

}
