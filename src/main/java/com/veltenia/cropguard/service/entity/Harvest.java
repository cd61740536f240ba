/*
 * Bean pairing a PlantType with a weight and a date. It is not Serializable.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class Harvest {
    private PlantType plantType;
    /**
     * Boxed Double, so it may be null; no unit or range is enforced.
     */
    private Double weight;
    private Date date;

    public PlantType getPlantType() {
        return plantType;
    }

    public void setPlantType(PlantType plantType) {
        this.plantType = plantType;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
