/*
 * Reads an incoming SMS broadcast and joins the bodies of all its PDUs in order. When the text
 * names the app, it extracts the first four-digit run and sends it as "num". The broadcast is
 * restricted to this app's package and uses the action from the validate_action string resource.
 */
package com.galtelix.carwash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageBroadCast extends BroadcastReceiver {
	private Uri smsUri = Uri.parse("content://sms/");

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuffer sb = new StringBuffer();
		StringBuffer body = new StringBuffer();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] myOBJpadus = (Object[]) bundle.get("pdus");
			if (myOBJpadus == null) {
				return;
			} else {
				// Each PDU becomes one SmsMessage, and a message split into parts is rejoined by
				// appending the bodies in array order.
				SmsMessage[] message = new SmsMessage[myOBJpadus.length];
				for (int i = 0; i < myOBJpadus.length; i++) {
					message[i] = SmsMessage
							.createFromPdu((byte[]) myOBJpadus[i]);
					sb.append(message[i].getDisplayOriginatingAddress());
					Logger.logError("addr = " + message[i].getDisplayOriginatingAddress());
					body.append(message[i].getDisplayMessageBody());
				}
				String body2 = body.toString();
				// Stops when the combined body of all parts lacks the app name.
				if (!body2.contains("疯狂洗车")) {
					return;
				}
				// 短信中的四位验证码
				Pattern p = Pattern.compile("[0-9]{4}");
				// find takes the first four consecutive digits anywhere, so "code 123456" yields
				// "1234". If there is no such run, nothing is sent.
				Matcher m = p.matcher(body2);
				if (m.find()) {
					String res = m.group();
					Intent intent2 = new Intent();
					intent2.putExtra("num", res);
					intent2.setAction(BaseApplication.getInstance()
							.getString(R.string.validate_action));
					intent2.setPackage(context.getPackageName());
					context.sendBroadcast(intent2);
				}
			}
		}

	}
}
