/*
 * Bean of a type, a boxed year and month, and three Strings: lastAvgPrice, price and radioStr.
 */
package com.veltenia.cropguard.service.entity;

public class Price4Year {
    private String type;
    /**
     * Both year and month may be null. No range is checked, and whether month counts from 0 or 1
     * is not fixed here.
     */
    private Integer year;
    private Integer month;
    /**
     * Prices are text, like in Price4Week, so callers must parse them before comparing.
     */
    private String lastAvgPrice;
    private String price;
    /**
     * Stored as given and not derived from lastAvgPrice and price in this class.
     */
    private String radioStr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public String getLastAvgPrice() {
        return lastAvgPrice;
    }

    public void setLastAvgPrice(String lastAvgPrice) {
        this.lastAvgPrice = lastAvgPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRadioStr() {
        return radioStr;
    }

    public void setRadioStr(String radioStr) {
        this.radioStr = radioStr;
    }
}
