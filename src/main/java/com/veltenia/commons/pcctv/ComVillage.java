/*
 * Holds one village-level record with code, name, parent code, village type and coordinates.
 * Lombok generates equals and hashCode over all of these fields.
 */
package com.veltenia.commons.pcctv;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 村级实体对象
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@Setter
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComVillage implements Serializable, Comparable {
    private String code;

    private String village; //名称

    private String parentCode;

    private String villageType;

    private Double bLongitude;

    private Double bLatitude;

    @Override
    public int compareTo(Object object) {
        // Orders by code unless every field matches. Townships key their villages this way, so
        // villages sharing a code take one map entry.
        return this.equals(object) ? 0 : this.code.compareTo(((ComVillage) object).code);
    }
}
