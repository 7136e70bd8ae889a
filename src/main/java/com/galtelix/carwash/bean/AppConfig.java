/*
 * Serializable holder for remote app settings: splash and main advert images, the advert link,
 * type, title and forcing, the survey, the share flags and share URL, and the insurance button
 * image. Every value, flags included, is kept as a String with no parsing, so callers compare
 * text.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * older serialized copies fail to deserialize.
 */
public class AppConfig implements Serializable {

	/**
	 * Splash image URL; DataMessageHandler compares it with the stored "app_splash_img" setting to
	 * decide whether to download.
	 */
	private String app_splash_img;
	// 开启主页面广告
	private String open_main_adv;
	// 问卷调查
	private String question_survey;
	// 开启分享码
	private String open_share_code_flag;
	// 开启分享订单
	private String open_share_order_flag;
	// 分享码地址
	private String share_code_url;
	// 广告url
	private String main_adv_url;
	// 广告图片
	private String main_adv_img;
	// 广告类型
	private String main_adv_type;
	// 广告标题
	private String main_adv_title;
	// 广告是否强制显示
	private String force_main_adv;
	// 首页保险按钮图片
	private String insurance_btn_img;

	/**
	 * Returns the raw flag text; which values mean forced is decided by callers.
	 */
	public String getForce_main_adv() {
		return force_main_adv;
	}

	public void setForce_main_adv(String force_main_adv) {
		this.force_main_adv = force_main_adv;
	}

	public String getInsurance_btn_img() {
		return insurance_btn_img;
	}

	public void setInsurance_btn_img(String insurance_btn_img) {
		this.insurance_btn_img = insurance_btn_img;
	}

	public String getApp_splash_img() {
		return app_splash_img;
	}

	public void setApp_splash_img(String app_splash_img) {
		this.app_splash_img = app_splash_img;
	}

	public String getMain_adv_url() {
		return main_adv_url;
	}

	public void setMain_adv_url(String main_adv_url) {
		this.main_adv_url = main_adv_url;
	}

	/**
	 * DataMessageHandler uses this both as the download source and to compare with the stored
	 * "main_adv_img" setting.
	 */
	public String getMain_adv_img() {
		return main_adv_img;
	}

	public void setMain_adv_img(String main_adv_img) {
		this.main_adv_img = main_adv_img;
	}

	public String getMain_adv_type() {
		return main_adv_type;
	}

	public void setMain_adv_type(String main_adv_type) {
		this.main_adv_type = main_adv_type;
	}

	public String getMain_adv_title() {
		return main_adv_title;
	}

	public void setMain_adv_title(String main_adv_title) {
		this.main_adv_title = main_adv_title;
	}

	public String getOpen_main_adv() {
		return open_main_adv;
	}

	public void setOpen_main_adv(String open_main_adv) {
		this.open_main_adv = open_main_adv;
	}

	public String getQuestion_survey() {
		return question_survey;
	}

	public void setQuestion_survey(String question_survey) {
		this.question_survey = question_survey;
	}

	public String getShare_code_url() {
		return share_code_url;
	}

	public void setShare_code_url(String share_code_url) {
		this.share_code_url = share_code_url;
	}

	public String getOpen_share_order_flag() {
		return open_share_order_flag;
	}

	public void setOpen_share_order_flag(String open_share_order_flag) {
		this.open_share_order_flag = open_share_order_flag;
	}

	public String getOpen_share_code_flag() {
		return open_share_code_flag;
	}

	public void setOpen_share_code_flag(String open_share_code_flag) {
		this.open_share_code_flag = open_share_code_flag;
	}
}
