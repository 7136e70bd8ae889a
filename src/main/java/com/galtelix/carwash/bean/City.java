/*
 * Maps one city row of the C_CITY table through xUtils database annotations, each annotated field
 * bound to the named column. Besides plain accessors it derives an uppercase index letter from the
 * pinyin code and caches it in a field that carries no @Column annotation.
 */
package com.galtelix.carwash.bean;

import com.galtelix.carwash.util.StringUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "C_CITY")
public class City implements Serializable {
    @Id
    @Column(column = "CITY_ID")
    private String city_id;
    ///城市id

    @Column(column = "PROVINCE_ID")
    private String province_id;
    ///省ID

    @Column(column = "CITY_NAME")
    private String city_name;
    ///城市名称

    @Column(column = "PY_CODE")
    private String py_code;
    ///城市名称拼音

    @Column(column = "SEQ_NO")
    private String seq_no;
    ///序号

    @Column(column = "LONGITUDE")
    private double longitude;
    ///经度

    @Column(column = "LATITUDE")
    private double latitude;
    ///纬度

    @Column(column = "TEL_CODE")
    private String tel_code;
    ///城市电话区号

    @Column(column = "C_CITY_NAME")
    private String c_city_name;
    ///城市名称

    @Column(column = "C_PY_CODE")
    private String c_py_code;
    ///城市名称拼音

    @Column(column = "OPEN_FLAG")
    private String open_flag;

    // 索引字母：取拼音首字母大写，无拼音时为 "#"
    public String getLetter() {
        // The letter is worked out once: after a value is stored, later changes to py_code do not
        // alter it unless setLetter replaces it.
        if (StringUtils.isEmpty(letter)) {
            // Takes the first character of py_code and uppercases it, e.g. py_code "beijing" gives
            // "B"; a leading digit or symbol passes through toUpperCase unchanged.
            if (!StringUtils.isEmpty(py_code))
                letter = py_code.substring(0, 1).toUpperCase();
            // Reached when py_code gave nothing, so every such city shares "#".
            if (StringUtils.isEmpty(letter))
                letter = "#";
        }
        return letter;
    }

    /**
     * Overrides the derived letter; getLetter returns whatever is set here unless it is empty, in
     * which case it derives the letter again.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    private String letter;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPy_code() {
        return py_code;
    }

    public void setPy_code(String py_code) {
        this.py_code = py_code;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTel_code() {
        return tel_code;
    }

    public void setTel_code(String tel_code) {
        this.tel_code = tel_code;
    }

    public String getC_city_name() {
        return c_city_name;
    }

    public void setC_city_name(String c_city_name) {
        this.c_city_name = c_city_name;
    }

    public String getC_py_code() {
        return c_py_code;
    }

    public void setC_py_code(String c_py_code) {
        this.c_py_code = c_py_code;
    }

    public String getOpen_flag() {
        return open_flag;
    }

    public void setOpen_flag(String open_flag) {
        this.open_flag = open_flag;
    }
}
