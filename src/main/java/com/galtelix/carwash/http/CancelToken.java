package com.galtelix.carwash.http;

/**
 * 用来标记异步任务的取消, 如果 cancelled 为 true, 表示取消异步任务
 *
 */
public class CancelToken {

	private boolean cancelled = false;

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		this.cancelled = true;
	}
}
