/*
 * Bean of a type, an endTime Date and three Strings: lastAvgPrice, price and radioStr.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class Price4Week {
    private String type;
    private Date endTime;
    /**
     * Prices are text, so no number format is applied, and callers must parse them before doing
     * arithmetic.
     */
    private String lastAvgPrice;
    private String price;
    /**
     * Kept as a ready-made String, not computed here from the two prices.
     */
    private String radioStr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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
