/*
 * Entry point for the insurance requests. Each public method pairs a Callable task, which builds
 * and sends one request, with a listener that passes the result back through the caller's Handler,
 * starts them through AsyncRunner.execute and returns the CancelToken. One instance is shared
 * through getInstance; it holds no request state, and each task and callback keeps its own
 * reference to it.
 */
package com.galtelix.carwash.http;

import android.os.Handler;

public class InsuranceApi extends ApiResponseParser {
	private InsuranceApi() {
	}

	private static InsuranceApi instance;

	/**
	 * Created lazily on the first call; later calls return the same object.
	 */
	public static InsuranceApi getInstance() {
		if (instance == null) {
			instance = new InsuranceApi();
		}
		return instance;
	}

	/**
	 * 获取保险 基本介绍
	 */
	public CancelToken getInsuranceIntro(String memberId, Handler handler) {
		// Each call creates a fresh task and callback, so concurrent requests share nothing but
		// this instance.
		return AsyncRunner.execute(new InsuranceIntroTask(this, memberId),
				new InsuranceIntroCallback(this, handler));
	}

	/**
	 * 保险询问 上传图片
	 */
	public CancelToken uploadInsurancePhoto(String photoPath, Handler handler) {
		return AsyncRunner.execute(new UploadInsurancePhotoTask(this, photoPath),
				new UploadPhotoCallback(this, handler));
	}

	/**
	 * 创建保险询问单
	 */
	public CancelToken createInsurance(String memberId, String phone, String cid, String photoAddr, String insuranceId,
			String sourceName, Handler handler) {
		return AsyncRunner.execute(new CreateInsuranceTask(this, memberId, phone, cid, photoAddr, insuranceId,sourceName),
				new InsuranceListVoidCallback(this, handler));
	}

	/**
	 * 保险 询价单列表
	 */
	public synchronized CancelToken getInsuranceSuggest(String memberId, String pageIndex, String pageSize,
			Handler handler) {
		// synchronized holds this instance's lock only while AsyncRunner.execute starts the work,
		// not for the request itself.
		return AsyncRunner.execute(new InsuranceListTask(this, memberId, pageIndex, pageSize),
				new InsuranceListCallback(this, handler));
	}

	/**
	 * 询价单详情
	 */
	public CancelToken getInsuranceDetail(String memberId, String suggestId, String insuranceId, Handler handler) {
		return AsyncRunner.execute(new InsuranceDetailTask(this, memberId, suggestId, insuranceId),
				new InsuranceDetailCallback(this, handler));
	}

	/**
	 * 获取投保信息
	 */
	public CancelToken getInsurancePayDetail(String memberId, String suggestId, String insuranceId, Handler handler) {
		return AsyncRunner.execute(new InsurancePayDetailTask(this, memberId, suggestId, insuranceId),
				new InsurancePayDetailCallback(this, handler));
	}

	/**
	 * 保险询问单支付
	 */
	public CancelToken payInsurance(String memberId, String suggestId, String payMoney, String codeId, String address,
			String requery, String payType, Handler handler) {
		// payType is the one extra field compared with the WeChat and Alipay calls, and no
		// remainder is sent here.
		return AsyncRunner.execute(
				new InsurancePayTask(this, memberId, suggestId, payMoney, codeId, address, requery, payType),
				new InsurancePayCallback(this, handler));
	}

	/**
	 * 微信支付保险询问单
	 */
	public CancelToken payInsuranceWeChat(String memberId, String suggestId, String payMoney,
                                          String remainder, String codeId, String address, String requery, Handler handler) {
		return AsyncRunner.execute(
				new InsuranceWeChatPayTask(this, memberId, suggestId, payMoney, remainder, codeId, address, requery),
				new WePayCallback(this, handler));
	}
	
	/**
	 * 支付宝支付保险询问单
	 */
	public CancelToken payInsuranceAliPay(String memberId, String suggestId, String payMoney,
                                          String remainder, String codeId, String address, String requery, Handler handler) {
		// Takes the same arguments as payInsuranceWeChat but yields PayConfig data and goes
		// through a different callback code.
		return AsyncRunner.execute(
				new InsuranceAliPayTask(this, memberId, suggestId, payMoney, remainder, codeId, address, requery),
				new InsuranceAliPayCallback(this, handler));
	}

	/**
	 * 保险支付查询
	 */
	public synchronized CancelToken checkInsurancePay(String outTradeNo, Handler handler) {
		// Also synchronized; as with getInsuranceSuggest, the lock covers only starting the task.
		return AsyncRunner.execute(new CheckInsurancePayTask(this, outTradeNo),
				new CheckInsurancePayCallback(this, handler));
	}

}
