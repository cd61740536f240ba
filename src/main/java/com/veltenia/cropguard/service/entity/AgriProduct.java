/*
 * Serializable bean for a product record whose getters and setters only read and write its fields.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class AgriProduct implements Serializable {
    /**
     * Boxed, so it can be null when unset, unlike type and status, which default to 0.
     */
    private Integer id;
    private String name;
    private String img;
    private int type;
    private int status;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
