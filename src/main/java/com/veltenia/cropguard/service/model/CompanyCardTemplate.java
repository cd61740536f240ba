/*
 * Serializable holder of a single url string with a getter and a setter.
 */
package com.veltenia.cropguard.service.model;

import java.io.Serializable;

public class CompanyCardTemplate implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
