/*
 * Holds one city-level division (code, name, parent code, coordinates, alias and initials)
 * together with a sorted map of its counties. Matching is lenient. equals treats two cities under
 * the same parent as one when their codes, names or aliases match. compareTo returns 0 whenever
 * equals holds and otherwise orders by code, so any TreeMap keyed by cities collapses matching
 * cities into one entry.
 */
package com.veltenia.commons.pcctv;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 市实体对象
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComCity implements Serializable, Comparable {

    private String code;

    private String city; //名称

    private String parentCode;

    private Double bLongitude;

    private Double bLatitude;

    private String alias;

    private String pinyinFirstLetter; //每个字的拼音首字母

    // Each county is both key and value. The TreeMap orders and dedupes by ComCounty.compareTo, so
    // putting a county that matches an existing one keeps the old key and replaces only its value.
    @JsonIgnore
    private final Map<ComCounty, ComCounty> counties = new TreeMap<>(); //县级行政单位

    @Override
    public int compareTo(Object object) {
        // A name or alias match yields 0 even when codes differ; only non-matching cities are
        // ordered by code.
        return this.equals(object) ? 0 : this.code.compareTo(((ComCity) object).code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComCity comCity = (ComCity) o;
        // Parent codes must be equal; after that, any one of code, name or alias is enough.
        // Aliases count only when both are non-empty and one contains the other, so "AB" matches
        // "ABC", while a null or empty alias never matches.
        return Objects.equals(this.parentCode, comCity.parentCode) && (Objects.equals(this.code, comCity.code) ||
                Objects.equals(this.city, comCity.city) ||
                (this.alias != null && !this.alias.equals("") && comCity.alias != null && !comCity.alias.equals("") && (this.alias.contains(comCity.alias) || comCity.alias.contains(this.alias))));
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, city, parentCode, alias);
    }
}
