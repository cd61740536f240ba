/*
 * Holds one disease String.
 */
package com.veltenia.cropguard.service.entity;

public class PesticideRel {
    private String disease;

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }
}
