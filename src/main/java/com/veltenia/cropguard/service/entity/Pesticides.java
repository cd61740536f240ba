/*
 * Holds only the nested Pesticide bean and has no members of its own.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;

public class Pesticides {
    /**
     * Static, so a Pesticide needs no outer Pesticides object. It is Serializable on its own even
     * though the outer class is not.
     */
    public static class Pesticide implements Serializable {
        /**
         * All seven fields are Strings, including code, toxicity and totalContent, so no numeric
         * checks or parsing happen here.
         */
        private String name;
        private String code;
        private String type;
        private String toxicity;
        private String dosageForm;
        private String totalContent;
        private String detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToxicity() {
            return toxicity;
        }

        public void setToxicity(String toxicity) {
            this.toxicity = toxicity;
        }

        public String getDosageForm() {
            return dosageForm;
        }

        public void setDosageForm(String dosageForm) {
            this.dosageForm = dosageForm;
        }

        public String getTotalContent() {
            return totalContent;
        }

        public void setTotalContent(String totalContent) {
            this.totalContent = totalContent;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
