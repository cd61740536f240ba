/*
 * Holds one product record: its id and name, a unit, an amount and a price as boxed Double values,
 * and a Date for the time. The setters store the references they are given, so a Date passed in
 * stays shared with the caller.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class ProductionRecord {
    private Integer productionId;
    private String productionName;
    private String unit;
    /**
     * Boxed, so a missing amount or price reads as null, and unboxing it into a double would
     * throw.
     */
    private Double amount;
    private Double price;
    private Date time;

    public Integer getProductionId() {
        return productionId;
    }

    public void setProductionId(Integer productionId) {
        this.productionId = productionId;
    }

    public String getProductionName() {
        return productionName;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
