/*
 * A dictionary entry made of text and label. Jackson can read it and skips any unknown properties.
 * Equality and hash use the text only, so two entries with the same text and different labels are
 * equal.
 */
package com.veltenia.commons.nlp.analysis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Word implements Serializable, Comparable {
    private String text;

    private String label;



    public void setLabel(final String label) {
        this.label = label;
    }



    public void setText(final String text) {
        this.text = text;
    }



    public String toString() {
        return "Word(text=" + this.getText() + ", label=" + this.getLabel() + ")";
    }



    public Word(final String text, final String label) {
        this.text = text;
        this.label = label;
    }



    public Word() {
    }



    public String getText() {
        return this.text;
    }



    public String getLabel() {
        return this.label;
    }



    public int compareTo(Object other) {
        // Equal text gives 0. Otherwise, entries are ordered by label, and other is cast to Word.
        return this.equals(other) ? 0 : this.label.compareTo(((Word) other).label);
    }



    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Word word = (Word) o;
        return Objects.equals(text, word.text);
    }



    public int hashCode() {
        return Objects.hash(text);
    }
}
