/*
 * Drives one Alipay payment for an insurance order. submitInsuranceOrder registers the order with
 * the server, and the activity's handler later passes a PayConfig to startPay; that config
 * supplies the trade number, partner, seller, notify URL and signing key. startPay starts an
 * account-check thread, and its reply makes payResultHandler call requestAlipay, which builds the
 * quoted key=value order string, signs it and hands it to a pay thread. The pay result goes back
 * to payResultHandler, after which queryHandler and retryCount poll the server for the trade
 * status and report to callback. buildOrderInfo and signOrder read payConfig, so they depend on
 * startPay having run first.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;
import android.widget.Toast;

import com.galtelix.carwash.crypto.RsaSigner;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.view.Toaster;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayPayment {

	/**
	 * This field is package-visible so the helper runnables and handlers can create SDK tasks and
	 * show toasts and progress dialogs on it.
	 */
	BaseActivity activity;
	private String note;
	private Code selectedCode;
	private String channel;
	private String remark;
	/**
	 * Receives the server reply to submitInsuranceOrder and the final trade-status message (what
	 * 36) from PayRetryHandler.
	 */
	Handler callback;
	private InsuranceOderDetail orderDetail;
	private final int payModeOne = 1;
	private final int payModeTwo = 2;
	/**
	 * Both handlers are built when this object is, so they bind to the Looper of the constructing
	 * thread. One gets the status-query replies and the other gets the SDK worker results.
	 */
	Handler queryHandler = new PayRetryHandler(this);
	Handler payResultHandler = new PayResultHandler2(this);
	/**
	 * Counts the status replies PayRetryHandler has already retried. It starts at 0 and startPay
	 * does not reset it.
	 */
	int retryCount;
	/**
	 * Set by startPay, and used both inside the order string and for every status query.
	 */
	String outTradeNo;
	private float amount;
	private PayConfig payConfig;

	public AlipayPayment(BaseActivity activity, InsuranceOderDetail detail,
			Handler callback) {
		this.activity = activity;
		this.callback = callback;
		this.orderDetail = detail;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * A null config only shows a toast and starts no thread. The config and trade number must be
	 * stored before the thread starts, because its reply leads to requestAlipay, which reads them.
	 */
	public void startPay(PayConfig config) {
		if (config == null) {
			Toaster.show(activity, "支付信息有误，请联系客服", Toast.LENGTH_SHORT);
		} else {
			outTradeNo = config.getOut_trade_no();
			payConfig = config;
			AccountCheckTask2 task = new AccountCheckTask2(this);
			new Thread(task).start();
		}
	}

	public void setCode(Code code) {
		this.selectedCode = code;
	}

	/**
	 * Amount is sent as its float text, so 25.5f becomes "25.5". A null note is sent as the text
	 * "null", and a missing code is sent as an empty id.
	 */
	public void submitInsuranceOrder() {
		String body = "保险 " + amount + "元洗车订单";
		Logger.logError(body + "...................");
		InsuranceApi.getInstance().payInsuranceAliPay(
				AppHelper.loadUser().getMember_id(),
				orderDetail.getSuggest_id(),
				amount + "",
				note + "",
				selectedCode != null ? selectedCode.getCode_id() : "", remark, channel, callback);
	}

	/**
	 * The subject built here goes in as the body argument, and the encoded fixed title goes in as
	 * the subject. For example, member 12, suggest 34 and amount 25.5 give "orderv12v34v25.5v".
	 */
	public void requestAlipay() {
		String subject = "orderv" + AppHelper.loadUser().getMember_id() + "v"
				+ orderDetail.getSuggest_id() + "v" + amount + "v";
		String orderInfo = buildOrderInfo(URLEncoder.encode("疯狂洗车支付"),
				subject, amount + "");
		Logger.logError("orderInfo = " + orderInfo);

		// If UTF-8 encoding throws, the raw signature is used after the stack trace is printed.
		String sign = signOrder(orderInfo);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Only the order fields are signed; the sign and sign_type parameters are appended after
		// them, in that order.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ signTypeParam();
		Logger.logError("payInfo = " + payInfo);

		Runnable payRunnable = new AlipayPayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Each value is wrapped in double quotes and joined with & in a fixed order, with no escaping.
	 * The signature covers exactly this text, so any change here changes what is signed.
	 */
	public String buildOrderInfo(String subject, String body,
			String totalPrice) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + payConfig.getPartner() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + payConfig.getSeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品提供
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + totalPrice + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + payConfig.getAlipay_url() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		return orderInfo;
	}

	/**
	 * Signs with the private key string held in payConfig, so payConfig must already be set by
	 * startPay.
	 */
	public String signOrder(String orderInfo) {
		// 对订单做RSA 签名
		String sign = RsaSigner.sign(orderInfo, payConfig.getRsa_private());

		return sign;
	}

	public String signTypeParam() {
		return "sign_type=\"RSA\"";
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	/**
	 * For example, "25.50" sets 25.5f. An unparsable or null string only prints the stack trace
	 * and leaves amount as it was, which is 0 if it was never set.
	 */
	public void setAmountFromString(String amount) {
		try {
			setAmount(Float.parseFloat(amount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
