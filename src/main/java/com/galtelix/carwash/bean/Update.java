/*
 * Carries version and sharing information for the app as a serializable bean: the download link,
 * release data, a forced-update flag, update notes and the share text, title, picture and link.
 * Every accessor passes the value straight through with no checks. The version is held twice, as
 * the int version_code and as the text cur_ver_no, and only the int compares numerically.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * 
 * @description 版本更新信息Bean
 * 
 */
public class Update implements Serializable {

    private String info_type;           // 信息类型
    private String city_id;             // 所属城市

    private String cur_ver_url;         // APP下载地址
    /**
     * These three version numbers are floats and read 0.0 when never set, so a missing number
     * compares as 0.0.
     */
    private float brand_ver_no;         // 品牌车型
    private float kind_ver_no;          // 车系车型
    private float series_ver_no;        // 车名车型
    /**
     * Reads 0 when absent; compare it numerically, unlike cur_ver_no, which is text and compares
     * character by character, e.g. "10" sorts before "9".
     */
    private int version_code;           // 版本号
    private String cur_ver_no;          // 当前版本号
    /**
     * Release date as plain text; nothing here parses or validates it.
     */
    private String cur_ver_date;        // 当前版本发布的日期
    /**
     * An int flag, not a boolean; it reads 0 when the field is absent.
     */
    private int if_forced_update;       // 是否强迫更新
    private String update_content;      // 更新内容
    /**
     * Share fields are independent of the version fields; a bean may carry either group with the
     * other left null.
     */
    private String share_url;           //shareUrl
    private String share_content;       //分享内容
    private String share_title;         //分享标题
    private String share_pic;           //分享图片
    
    public String getShare_pic() {
		return share_pic;
	}
	public void setShare_pic(String share_pic) {
		this.share_pic = share_pic;
	}
	public String getShare_title() {
		return share_title;
	}
	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}
	public String getShare_content() {
		return share_content;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public int getVersion_code() {
        return version_code;
    }
    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
    public String getCur_ver_no() {
        return cur_ver_no;
    }
    public void setCur_ver_no(String cur_ver_no) {
        this.cur_ver_no = cur_ver_no;
    }
    public float getBrand_ver_no() {
        return brand_ver_no;
    }
    public void setBrand_ver_no(float brand_ver_no) {
        this.brand_ver_no = brand_ver_no;
    }
    public float getSeries_ver_no() {
        return series_ver_no;
    }
    public void setSeries_ver_no(float series_ver_no) {
        this.series_ver_no = series_ver_no;
    }
    public float getKind_ver_no() {
        return kind_ver_no;
    }
    public void setKind_ver_no(float kind_ver_no) {
        this.kind_ver_no = kind_ver_no;
    }
    public String getUpdate_content() {
        return update_content;
    }
    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }
    public int getIf_forced_update() {
        return if_forced_update;
    }
    public void setIf_forced_update(int if_forced_update) {
        this.if_forced_update = if_forced_update;
    }
    public String getCur_ver_date() {
        return cur_ver_date;
    }
    public void setCur_ver_date(String cur_ver_date) {
        this.cur_ver_date = cur_ver_date;
    }
    public String getCur_ver_url() {
        return cur_ver_url;
    }
    public void setCur_ver_url(String cur_ver_url) {
        this.cur_ver_url = cur_ver_url;
    }
    public String getInfo_type() {
        return info_type;
    }
    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }
    public String getCity_id() {
        return city_id;
    }
    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }


}
