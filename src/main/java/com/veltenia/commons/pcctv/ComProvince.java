/*
 * Holds one province-level division (code, name, coordinates, abbreviation, alias and initials)
 * together with a sorted map of its cities. With no parent to check, equals accepts any one of
 * four matches: code, name, abbreviation or alias. compareTo returns 0 for such matches and
 * otherwise orders by code. A TreeMap of provinces therefore merges entries that agree on any of
 * these fields.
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
 * 省级实体对象
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComProvince implements Serializable, Comparable {
    private String code;

    private String province; //名称

    private Double bLongitude;

    private Double bLatitude;

    private String abbr;

    private String alias;

    private String pinyinFirstLetter; //每个字的拼音首字母

    // Cities are keyed by themselves. ComCity.compareTo makes cities under the same parent with a
    // matching code, name or alias share one key.
    @JsonIgnore
    private final Map<ComCity, ComCity> cities = new TreeMap<>(); //市级行政单位

    @Override
    public int compareTo(Object object) {
        // Any of the four matches in equals gives 0 before the code comparison is reached.
        return this.equals(object) ? 0 : this.code.compareTo(((ComProvince) object).code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComProvince comProvince = (ComProvince) o;
        // Each test is enough on its own. Abbreviations and aliases match only when both sides are
        // non-empty and one contains the other; for example, abbreviations "A" and "AB" match.
        return Objects.equals(this.code, comProvince.code) || Objects.equals(this.province, comProvince.province) ||
                (this.abbr != null && !this.abbr.equals("") && comProvince.abbr != null && !comProvince.abbr.equals("") && (this.abbr.contains(comProvince.abbr) || comProvince.abbr.contains(this.abbr))) ||
                (this.alias != null && !this.alias.equals("") && comProvince.alias != null && !comProvince.alias.equals("") && (this.alias.contains(comProvince.alias) || comProvince.alias.contains(this.alias)));
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, province, abbr, alias);
    }
}
