/*
 * Holds one township-level division with code, name, parent code, coordinates and a sorted map of
 * its villages. Lombok generates equals and hashCode over every field, including that map.
 */
package com.veltenia.commons.pcctv;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * 乡镇级实体对象
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@Setter
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComTown implements Serializable, Comparable {
    private String code;

    private String town; //名称

    private String parentCode;

    private Double bLongitude;

    private Double bLatitude;

    @JsonIgnore
    private final Map<ComVillage, ComVillage> villages = new TreeMap<>(); //村级行政单位

    @Override
    public int compareTo(Object object) {
        // Returns 0 when all fields are equal and otherwise orders by code. Two townships with the
        // same code still compare as 0 and fall into one TreeMap key.
        return this.equals(object) ? 0 : this.code.compareTo(((ComTown) object).code);
    }


}
