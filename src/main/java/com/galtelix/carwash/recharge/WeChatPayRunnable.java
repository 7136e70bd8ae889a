/*
 * Runnable that WeChatQueryHandler posts to callbackHandler to launch the WeChat client with the
 * prepay data just stored in payInfo.
 */
package com.galtelix.carwash.recharge;

class WeChatPayRunnable implements Runnable {
	final WeChatQueryHandler handler;

	WeChatPayRunnable(WeChatQueryHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.owner.sendWeChatPay(handler.owner.payInfo);
	}
}
