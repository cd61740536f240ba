/*
 * Holds a single name string with a getter and a setter.
 */
package com.veltenia.cropguard.service.entity;

public class Tupu1 {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
