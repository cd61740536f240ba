/*
 * Serializable bean of sixteen String fields describing one named item with an image. Its getters
 * and setters only read and write those fields.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class AgriTask implements Serializable {
    private String name;
    private String img;
    /**
     * birthPeriod, birthPeriodAlt and birthPeriodDes are stored separately, and nothing here keeps
     * them consistent with one another.
     */
    private String birthPeriod;
    private String birthPeriodAlt;
    private String birthPeriodDes;
    /**
     * Temperature, illumination and humidity are text, not numbers, so no units, ranges or parsing
     * are applied here.
     */
    private String temperature;
    private String illumination;
    private String humidity;
    /**
     * Like every field here, soil, water and fertilizer are plain Strings that may be null until
     * set.
     */
    private String soil;
    private String water;
    private String fertilizer;
    private String leafPeriod;
    /**
     * The remaining fields are also free text with no checks; any may be empty or null.
     */
    private String irrigation;
    private String disease;
    private String diseasePest;
    private String sowingPoint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBirthPeriod() {
        return birthPeriod;
    }

    public void setBirthPeriod(String birthPeriod) {
        this.birthPeriod = birthPeriod;
    }

    public String getBirthPeriodAlt() {
        return birthPeriodAlt;
    }

    public void setBirthPeriodAlt(String birthPeriodAlt) {
        this.birthPeriodAlt = birthPeriodAlt;
    }

    public String getBirthPeriodDes() {
        return birthPeriodDes;
    }

    public void setBirthPeriodDes(String birthPeriodDes) {
        this.birthPeriodDes = birthPeriodDes;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIllumination() {
        return illumination;
    }

    public void setIllumination(String illumination) {
        this.illumination = illumination;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getSoil() {
        return soil;
    }

    public void setSoil(String soil) {
        this.soil = soil;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getFertilizer() {
        return fertilizer;
    }

    public void setFertilizer(String fertilizer) {
        this.fertilizer = fertilizer;
    }

    public String getLeafPeriod() {
        return leafPeriod;
    }

    public void setLeafPeriod(String leafPeriod) {
        this.leafPeriod = leafPeriod;
    }

    public String getIrrigation() {
        return irrigation;
    }

    public void setIrrigation(String irrigation) {
        this.irrigation = irrigation;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getDiseasePest() {
        return diseasePest;
    }

    public void setDiseasePest(String diseasePest) {
        this.diseasePest = diseasePest;
    }

    public String getSowingPoint() {
        return sowingPoint;
    }

    public void setSowingPoint(String sowingPoint) {
        this.sowingPoint = sowingPoint;
    }
}
