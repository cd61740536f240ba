/*
 * Bean of a date, a text type and a boxed score that may be null.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class Integral {
    private Date date;
    private String type;
    private Integer score;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
