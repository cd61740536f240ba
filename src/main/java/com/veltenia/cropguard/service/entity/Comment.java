/*
 * Holds a comment's ids, text, Date and author User. The class declares no accessors, so fields
 * are set only through the six-argument constructor; the no-argument one leaves all six null.
 */
package com.veltenia.cropguard.service.entity;

import java.util.Date;

public class Comment {
    private Integer id;
    private Integer userId;
    private Integer commentId;
    private String content;
    private Date date;
    private User user;

    public Comment(Integer id, Integer userId, Integer commentId, String content, Date date, User user) {
        this.id = id;
        this.userId = userId;
        this.commentId = commentId;
        this.content = content;
        this.date = date;
        this.user = user;
    }

    public Comment() {
    }

}
