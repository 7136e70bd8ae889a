/*
 * Read-only pair of ints, open_activity and activity_count, each 0 when not set.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Promotion implements Serializable {

	private int open_activity;
	private int activity_count;

	public int getOpen_activity() {
		return open_activity;
	}

	public int getActivity_count() {
		return activity_count;
	}

}
