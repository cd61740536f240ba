/*
 * Describes one planting record. It holds an id and a dikuaiId link, the crop name and detail,
 * standard, mode, start and end dates, an image reference and an end value. Each field is a
 * nullable reference with plain getters and setters.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so changing the class's members changes the
 * derived id, and earlier serialized instances no longer load.
 */
public class PlantType implements Serializable {

    private Integer id;
    private Integer dikuaiId;
    private String plantName;
    private String plantNameDetail;
    private String plantStandard;
    private String plantMode;
    private Date plantDate;
    private String image;
    /**
     * Integer rather than int. Unboxing it, for example getEnd() == 1, throws NullPointerException
     * when it was never set.
     */
    private Integer end;
    private Date plantEndDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDikuaiId() {
        return dikuaiId;
    }

    public void setDikuaiId(Integer dikuaiId) {
        this.dikuaiId = dikuaiId;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantNameDetail() {
        return plantNameDetail;
    }

    public void setPlantNameDetail(String plantNameDetail) {
        this.plantNameDetail = plantNameDetail;
    }

    public String getPlantStandard() {
        return plantStandard;
    }

    public void setPlantStandard(String plantStandard) {
        this.plantStandard = plantStandard;
    }

    public String getPlantMode() {
        return plantMode;
    }

    public void setPlantMode(String plantMode) {
        this.plantMode = plantMode;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on it changes this record's
     * plantDate too.
     */
    public Date getPlantDate() {
        return plantDate;
    }

    public void setPlantDate(Date plantDate) {
        this.plantDate = plantDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    /**
     * Like plantDate, the reference is shared, not copied.
     */
    public Date getPlantEndDate() {
        return plantEndDate;
    }

    public void setPlantEndDate(Date plantEndDate) {
        this.plantEndDate = plantEndDate;
    }
}
