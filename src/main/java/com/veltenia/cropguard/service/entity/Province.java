/*
 * Wraps a single province name string with a getter and a setter.
 */
package com.veltenia.cropguard.service.entity;

public class Province {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
