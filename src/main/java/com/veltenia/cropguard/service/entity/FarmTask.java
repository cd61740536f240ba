/*
 * Serializable bean for one titled task on a dikuai, with begin and end times, an owning user and
 * a finish value. Date is itself Serializable, so the whole object serializes.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;
import java.util.Date;

public class FarmTask implements Serializable {
    private Integer id;
    private String title;
    private String dikuaiName;
    /**
     * Nothing here checks that beginTime comes before endTime, or that either is set.
     */
    private Date beginTime;
    private Date endTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDikuaiName() {
        return dikuaiName;
    }

    public void setDikuaiName(String dikuaiName) {
        this.dikuaiName = dikuaiName;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Declared after the first accessors but otherwise ordinary fields, serialized like the rest.
     * All three are boxed and may be null.
     */
    private Integer dikuaiId;
    private Integer userId;
    private Integer finish;

    public Integer getDikuaiId() {
        return dikuaiId;
    }

    public void setDikuaiId(Integer dikuaiId) {
        this.dikuaiId = dikuaiId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFinish() {
        return finish;
    }

    public void setFinish(Integer finish) {
        this.finish = finish;
    }
}
