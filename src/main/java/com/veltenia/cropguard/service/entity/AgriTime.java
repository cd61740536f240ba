/*
 * Pairs a province with a time. Both are Strings, so no date format is parsed or checked here.
 */
package com.veltenia.cropguard.service.entity;

public class AgriTime {
    private String province;
    private String time;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
