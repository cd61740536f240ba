/*
 * Holds one county-level division (code, name, parent code, coordinates, alias and initials)
 * together with a sorted map of its townships. equals counts two counties under the same parent as
 * one when their codes, names or aliases agree. compareTo returns 0 in that case and otherwise
 * orders by code, so a city's counties map merges matching counties into one key.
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
 * 县级实体对象
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComCounty implements Serializable, Comparable {
    private String code;

    private String county; //名称

    private String parentCode;

    private Double bLongitude;

    private Double bLatitude;

    private String alias;

    private String pinyinFirstLetter; //每个字的拼音首字母

    // Townships are keyed by themselves. ComTown.compareTo orders them by code, so two townships
    // with the same code share one entry, and a later put replaces only the value.
    @JsonIgnore
    private final Map<ComTown, ComTown> towns = new TreeMap<>(); //乡镇级行政单位

    @Override
    public int compareTo(Object object) {
        // A match by name or alias gives 0 even with different codes, which is what lets the
        // parent map merge such counties.
        return this.equals(object) ? 0 : this.code.compareTo(((ComCounty) object).code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComCounty comCounty = (ComCounty) o;
        // Parent codes must be equal first. Then a matching code, a matching name, or two
        // non-empty aliases where one contains the other (e.g. "AB" within "ABC") is enough.
        return Objects.equals(this.parentCode, comCounty.parentCode) && (Objects.equals(this.code, comCounty.code) ||
                Objects.equals(this.county, comCounty.county) ||
                (this.alias != null && !this.alias.equals("") &&
                        comCounty.alias != null && !comCounty.alias.equals("") && (this.alias.contains(comCounty.alias) || comCounty.alias.contains(this.alias))));
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, county, parentCode, alias);
    }
}
