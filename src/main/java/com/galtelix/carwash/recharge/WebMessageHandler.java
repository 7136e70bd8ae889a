/*
 * Handles messages for RechargeWebClient. Every message first dismisses the progress dialog,
 * message 10 passes the page's JSON to the share callback when one is set, and messages 32 and 73
 * go through dispatch.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.util.MessageDispatchHandler;

class WebMessageHandler extends MessageDispatchHandler {
	
	final RechargeWebClient owner;
	
	WebMessageHandler(RechargeWebClient owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.activity.dpd();
		
		switch (msg.what) {
		case 10:
			String json = (String) msg.obj;
			if (owner.callback != null) {
				owner.callback.showShare(json);
			}
			break;
		case 32:
			dispatch(msg, 1);
			break;
		case 73:
			dispatch(msg, 0);
			break;

		}
	}
	
	@Override
	public void handleResult(Message msg, int code) {
		switch (code) {
		case 0:
			ShareUrl shareUrl = (ShareUrl) msg.obj;
			if (shareUrl != null) {
				// Code 0 loads the share-order URL in the same WebView.
				owner.webView.loadUrl(shareUrl.getShare_order_url());
			}
			break;
		case 1:
			Photos photos = (Photos) msg.obj;
			if (photos != null) {
				String json = photos.getPhotoAddrs();
				// The photo address text is put inside single quotes in a javascript: URL that
				// calls getFileUrl, so it reaches the page exactly as written.
				owner.webView.loadUrl("javascript: getFileUrl('" + json
						+ "')");
			}
			break;
		}
	}
	
}
