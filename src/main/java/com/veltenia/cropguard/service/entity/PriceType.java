/*
 * Extends SortEntity, so each instance also carries a name and sortLetters and is Serializable.
 * Adds a boxed id and parentId, which stay null until set, plus type and time strings.
 */
package com.veltenia.cropguard.service.entity;

public class PriceType extends SortEntity {
    private Integer id;
    private Integer parentId;
    private String type;
    private String time;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
