/*
 * Holds eight String values, one per named property, written and read only through plain getters
 * and setters with no conversion or defaults; each value stays null until its setter is called.
 * Being Serializable, an instance can be stored or passed whole.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class CityService implements Serializable {
    private String suyuan;
    private String fast_repair;
    private String wash;
    private String baoyang;
    private String huahen;

    public String getSuyuan() {
        return suyuan;
    }

    public void setSuyuan(String suyuan) {
        this.suyuan = suyuan;
    }

    public String getFast_repair() {
        return fast_repair;
    }

    public void setFast_repair(String fast_repair) {
        this.fast_repair = fast_repair;
    }

    public String getWash() {
        return wash;
    }

    public void setWash(String wash) {
        this.wash = wash;
    }

    public String getBaoyang() {
        return baoyang;
    }

    public void setBaoyang(String baoyang) {
        this.baoyang = baoyang;
    }

    public String getHuahen() {
        return huahen;
    }

    public void setHuahen(String huahen) {
        this.huahen = huahen;
    }

    public String getMeirong() {
        return meirong;
    }

    public void setMeirong(String meirong) {
        this.meirong = meirong;
    }

    public String getJiuyuan() {
        return jiuyuan;
    }

    public void setJiuyuan(String jiuyuan) {
        this.jiuyuan = jiuyuan;
    }

    public String getGuanjia() {
        return guanjia;
    }

    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    /**
     * Declared after the accessors, these three fields behave exactly like the five above.
     */
    private String meirong;
    private String jiuyuan;
    private String guanjia;
}
