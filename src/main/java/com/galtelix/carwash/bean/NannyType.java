/*
 * Read-only pair of type_id and type_name: the class has getters only.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class NannyType implements Serializable {

	private String type_id;
	private String type_name;

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

}
