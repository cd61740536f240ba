/*
 * Base Serializable type holding a name and a sortLetters string. Subclasses such as PriceType
 * inherit both fields and their accessors.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class SortEntity implements Serializable {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
