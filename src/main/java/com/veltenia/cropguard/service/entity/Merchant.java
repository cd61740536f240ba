/*
 * Serializable bean of nine String fields: name, contact details, a location split into province,
 * city, area and address, and a type and content. Its getters and setters only read and write the
 * fields.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class Merchant implements Serializable {
    private String name;
    /**
     * Kept as text, so leading zeros and symbols survive; no format is checked.
     */
    private String mobile;
    /**
     * The four location parts are independent Strings, and nothing here checks that they agree.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Free text, unlike the int type codes of AgriProduct and PesticideField.
     */
    private String type;
    private String contactor;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
