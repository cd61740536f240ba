/*
 * Holds one price entry: a name, the price and unit as text, a release time as a Date, and a
 * location split into province, city and county, plus a trade place. Accessors store and hand out
 * the same Date reference, so a change made through the getter changes the entry.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class TbPriceChandi {
    private String name;
    private String price;
    private String unit;
    /**
     * PriceInfo keeps releasetime as a String, but here it is a Date, so moving a value between
     * the two types needs a conversion.
     */
    private Date releasetime;
    private String province;
    private String city;
    private String county;
    private String tradePlace;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(Date releasetime) {
        this.releasetime = releasetime;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTradePlace() {
        return tradePlace;
    }

    public void setTradePlace(String tradePlace) {
        this.tradePlace = tradePlace;
    }
}
