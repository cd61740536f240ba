/*
 * Pairs a name with an image string. Because there are no setters, values come only from the
 * two-argument constructor, and the empty constructor leaves both null.
 */
package com.veltenia.cropguard.service.entity;

public class Tupu {
    private String name;
    private String image;

    public Tupu() {
    }

    public Tupu(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
