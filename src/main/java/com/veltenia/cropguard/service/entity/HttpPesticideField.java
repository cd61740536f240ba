/*
 * Wraps a list of PesticideField in a single result property, which stays null until setResult is
 * called.
 */
package com.veltenia.cropguard.service.entity;

import java.util.List;

public class HttpPesticideField {
    private List<PesticideField> result;

    public HttpPesticideField() {
    }

    public List<PesticideField> getResult() {
        return result;
    }

    public void setResult(List<PesticideField> result) {
        this.result = result;
    }
}
