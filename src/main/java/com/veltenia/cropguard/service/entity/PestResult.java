/*
 * Result record of name, score, info and imageUrl Strings. Values are set only through the
 * four-argument constructor, since there are no setters; the no-argument constructor leaves all
 * four null.
 */
package com.veltenia.cropguard.service.entity;

public class PestResult {
    private String name;
    /**
     * The score is a String, so callers must parse it to compare or sort.
     */
    private String score;
    private String info;
    private String imageUrl;

    public PestResult() {
    }

    public PestResult(String name, String score, String info, String imageUrl) {
        this.name = name;
        this.score = score;
        this.info = info;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getInfo() {
        return info;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
