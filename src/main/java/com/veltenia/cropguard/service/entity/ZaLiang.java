/*
 * Serializable holder of a name, a logo string and a url string, read and set through plain
 * accessors. Unset fields stay null, and since every field is a String, it serializes with no
 * further requirements.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class ZaLiang implements Serializable {
    private String name;
    private String logo;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
