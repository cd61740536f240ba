/*
 * Serializable pair of a PlantType and a param string. Serializing it also serializes a non-null
 * PlantType, so that type has to be Serializable too.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class SuYuan implements Serializable {
    private PlantType plantType;
    private String param;

    public PlantType getPlantType() {
        return plantType;
    }

    public void setPlantType(PlantType plantType) {
        this.plantType = plantType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
