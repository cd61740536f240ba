/*
 * Bean of cname, info and url Strings, read and written only through plain accessors. The url is
 * kept as text and not parsed.
 */
package com.veltenia.cropguard.service.entity;

public class ClassifyPest {
    private String cname;
    private String info;
    private String url;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
