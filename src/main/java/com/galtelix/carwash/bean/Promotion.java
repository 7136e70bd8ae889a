package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Promotion implements Serializable {

	private int open_activity;
	private int activity_count;

	public int getOpen_activity() {
		return open_activity;
	}

	public void setOpen_activity(int open_activity) {
		this.open_activity = open_activity;
	}

	public int getActivity_count() {
		return activity_count;
	}

	public void setActivity_count(int activity_count) {
		this.activity_count = activity_count;
	}

}
