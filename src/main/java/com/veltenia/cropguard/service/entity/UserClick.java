/*
 * Records one click: a uuid string, a boxed userId that stays null when unset, a name and a time
 * Date. Plain accessors with no checks.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class UserClick {
    private String uuid;
    private Integer userId;
    private String name;
    private Date time;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
