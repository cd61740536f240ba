/*
 * Holds one price quote: a price and unit kept as text, a trade place given both by name and by
 * numeric id, and a release time kept as a string. Plain getters and setters, with no checks.
 */
package com.veltenia.cropguard.service.entity;

public class PriceInfo {
    private String price;
    private String unit;
    private String tradePlace;
    /**
     * Boxed Integer, so an unset id stays null rather than 0.
     */
    private Integer tradeplaceId;
    private String releasetime;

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

    public String getTradePlace() {
        return tradePlace;
    }

    public void setTradePlace(String tradePlace) {
        this.tradePlace = tradePlace;
    }

    public Integer getTradeplaceId() {
        return tradeplaceId;
    }

    public void setTradeplaceId(Integer tradeplaceId) {
        this.tradeplaceId = tradeplaceId;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }
}
