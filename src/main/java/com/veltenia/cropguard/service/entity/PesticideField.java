/*
 * Bean of an int id, a boxed parentId, a name and an int type.
 */
package com.veltenia.cropguard.service.entity;

public class PesticideField {
    private int id;
    /**
     * Boxed, so it can be null, while id and type are ints that default to 0.
     */
    private Integer parentId;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
