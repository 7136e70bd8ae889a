/*
 * Holds one request's outcome (status code, message, caught error and parsed data), which a task
 * fills in and a callback passes on.
 */
package com.galtelix.carwash.http;

public class ApiResult<T> {
	/**
	 * Starts at 1, so a new result counts as a success until a task sets another code, such as 0
	 * after a caught error.
	 */
	private int code = 1;

	/** 错误描述信息 */
	private String message;

	private Throwable error;

	private T data;

	private String apiName;

	public ApiResult(){
	}

	public ApiResult(String apiName) {
		this.apiName = apiName;
	}

	public boolean isSuccess() {
		return code == 1;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}
}
