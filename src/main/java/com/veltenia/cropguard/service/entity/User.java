/*
 * Describes one user: identity and contact strings, a set of free-text profile fields, a boxed
 * score and a Date for the VIP end. It is Serializable because RecordClassify, RecordShow and
 * RecordUser write it into parcels with writeSerializable, so every field added here must be
 * Serializable as well, or flattening those records fails.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping fields makes bytes written under the old shape fail to read back.
 */
public class User implements Serializable {
    /**
     * Boxed Integer, so a user without an id reads as null rather than 0.
     */
    private Integer id;
    private String name;
    private String tel;
    private String address;
    private String head;
    private String type;
    private String enterpriseName;
    private String purchasingCrops;
    private String machineryDetail;
    private String nhzIntro;
    private String expertDetail;
    private String license;
    private String raiseCrops;
    private String focused;
    private String buyFocus;
    /**
     * Also boxed; unboxing an unset score into an int would throw NullPointerException.
     */
    private Integer score;
    /**
     * The setter stores the caller's Date instance itself, so later changes to that Date show
     * through getVipEndTime.
     */
    private Date vipEndTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getPurchasingCrops() {
        return purchasingCrops;
    }

    public void setPurchasingCrops(String purchasingCrops) {
        this.purchasingCrops = purchasingCrops;
    }

    public String getMachineryDetail() {
        return machineryDetail;
    }

    public void setMachineryDetail(String machineryDetail) {
        this.machineryDetail = machineryDetail;
    }

    public String getNhzIntro() {
        return nhzIntro;
    }

    public void setNhzIntro(String nhzIntro) {
        this.nhzIntro = nhzIntro;
    }

    public String getExpertDetail() {
        return expertDetail;
    }

    public void setExpertDetail(String expertDetail) {
        this.expertDetail = expertDetail;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getRaiseCrops() {
        return raiseCrops;
    }

    public void setRaiseCrops(String raiseCrops) {
        this.raiseCrops = raiseCrops;
    }

    public String getFocused() {
        return focused;
    }

    public void setFocused(String focused) {
        this.focused = focused;
    }

    public String getBuyFocus() {
        return buyFocus;
    }

    public void setBuyFocus(String buyFocus) {
        this.buyFocus = buyFocus;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Date getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(Date vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
