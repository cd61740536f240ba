/*
 * Bean of a boxed id, which may be null, and a name.
 */
package com.veltenia.cropguard.service.entity;

public class DiseaseFeature {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
