/*
 * Serializable bean of name, head and company Strings. Nothing here checks them, so any may be
 * null.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class Card implements Serializable {
    private String name;
    private String head;
    private String company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
