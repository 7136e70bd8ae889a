/*
 * Single shared entry point for nanny requests. Each public method pairs a task that does the
 * network work with a callback that forwards the task's result to the caller's Handler. It hands
 * both to AsyncRunner.execute and returns the CancelToken it gets back. Results are routed through
 * the inherited dispatchResult, with tags 50 to 53 and 57 set per request.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class NannyHttpClient extends ApiResponseParser {

	public static NannyHttpClient getInstance() {
		// The instance is created on first use and reused afterwards.
		if (instance == null) {
			instance = new NannyHttpClient();
		}
		return instance;
	}

	private NannyHttpClient() {
	}

	/**
	 * Methods are synchronized on the shared instance, so concurrent callers submit requests one
	 * after another.
	 */
	public synchronized CancelToken listNannies(String nannyType,
			String memberId, String memberId2, String pageIndex,
			String pageSize, Handler handler) {
		// memberId and memberId2 reach the server as member_id and member_id2.
		return AsyncRunner.execute(new NannyListTask(this, nannyType, memberId,
				memberId2, pageIndex, pageSize), new NannyListCallback(this, handler));
	}

	public synchronized CancelToken askNanny(String nannyType, String memberId,
			String content, String latitude, String longitude,
			String photoAddrs, String photoStatus, Handler handler) {
		return AsyncRunner.execute(new AskNannyTask(this, nannyType, memberId,
				content, latitude, longitude, photoAddrs, photoStatus),
				new AskNannyCallback(this, handler));
	}

	public synchronized CancelToken listNannyTypes(Handler handler) {
		return AsyncRunner.execute(new NannyTypesTask(this),
				new NannyTypesCallback(this, handler));
	}

	public synchronized CancelToken getUnreadCount(String memberId,
			Handler handler) {
		return AsyncRunner.execute(new UnreadCountTask(this, memberId),
				new UnreadCountCallback(this, handler));
	}

	public synchronized CancelToken deleteNanny(String nannyId, Handler handler) {
		return AsyncRunner.execute(new DeleteNannyTask(this, nannyId),
				new DeleteNannyCallback(this, handler));
	}

	private static NannyHttpClient instance;

}
