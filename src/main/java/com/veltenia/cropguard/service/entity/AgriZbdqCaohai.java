/*
 * Bean of name, img and type, all Strings. Unlike AgriProduct, type here is text rather than an
 * int code.
 */
package com.veltenia.cropguard.service.entity;

public class AgriZbdqCaohai {
    private String name;
    private String img;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
