/*
 * Serializable bean of a titled, typed text entry with its author, time and comment count.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;
import java.util.Date;

public class Note implements Serializable {
    private Integer id;
    private String title;
    private String content;
    private String type;
    private String userName;
    private Date time;
    /**
     * Boxed like id and userId, so it may be null rather than 0 when unset.
     */
    private Integer commentCount;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Declared after the other accessors but serialized like the rest of the fields.
     */
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
