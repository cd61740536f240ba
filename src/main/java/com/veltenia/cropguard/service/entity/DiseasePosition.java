package com.veltenia.cropguard.service.entity;

/**
 * Bean of an id, an agriProductId and a name. Both ids are boxed Integers that may be null, the
 * same type as AgriProduct's id.
 */
public class DiseasePosition {
    private Integer id;
    private Integer agriProductId;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAgriProductId() {
        return agriProductId;
    }

    public void setAgriProductId(Integer agriProductId) {
        this.agriProductId = agriProductId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
