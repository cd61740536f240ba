/*
 * Holds one endTime Date, which stays null until set.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class MerchantVip {
    private Date endTime;

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
