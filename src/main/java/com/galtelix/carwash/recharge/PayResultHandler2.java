/*
 * Handles the two worker-thread replies for AlipayPayment on the thread that created it. Message 2
 * starts requestAlipay, and message 1 carries the raw SDK result string, which PayResult parses
 * into a status. Only a success status leads to a server status query; the other statuses only
 * show a toast.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtelix.carwash.crypto.PayResult;
import com.galtelix.carwash.util.Logger;

class PayResultHandler2 extends Handler {
	
	final AlipayPayment owner;
	
	PayResultHandler2(AlipayPayment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);

			Logger.logError(payResult.getResult());

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// The progress dialog stays up during the status query, and PayRetryHandler
				// dismisses it when it forwards a final status to callback.
				owner.activity.spd(false, false);
				
				Runnable queryRunnable = new PayQueryRunnable(this);
				owner.queryHandler.postDelayed(queryRunnable, 3000);
				
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					// Neither the pending nor the failed case starts a query or notifies callback.
					Toast.makeText(owner.activity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(owner.activity, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case 2:// 2代表账户检测完成
			owner.requestAlipay();
			break;
		default:
			break;
		}
	}
	
}
