/*
 * Holds one agricultural standard record as string fields plus a long id, with paired getters and
 * setters and no validation. It is Serializable, so instances can go through Java serialization.
 * It also implements the pickerview IPickerViewData interface, where getPickerViewText supplies
 * the label a picker shows for each item.
 */
package com.veltenia.cropguard.service.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding or removing members changes it, and forms serialized earlier stop loading.
 */
public class AgriStandard implements IPickerViewData, Serializable {
    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;
    private String type;//农作物名字
    private String category;//作物种类
    private String plantingStandard;//种植标准
    private String plantingEnv;//种植环境
    private String growthPeriod;//生育期
    private String agriClassification;//农事分类
    private String farmingOperation;//农事操作
    private String farmingRequirements;//农事要求
    private String image;//图片名称
    private String operatingHours;//操作时间
    private String inputs;//操作物品
    private String images;//农事图片链接
    private String tools;//工具
    private String cycle;//类型
    private String stage;//生长时期

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the field commented as the crop name. The picker does not show this field; it shows
     * category.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlantingStandard() {
        return plantingStandard;
    }

    public void setPlantingStandard(String plantingStandard) {
        this.plantingStandard = plantingStandard;
    }

    public String getPlantingEnv() {
        return plantingEnv;
    }

    public void setPlantingEnv(String plantingEnv) {
        this.plantingEnv = plantingEnv;
    }

    public String getGrowthPeriod() {
        return growthPeriod;
    }

    public void setGrowthPeriod(String growthPeriod) {
        this.growthPeriod = growthPeriod;
    }

    public String getAgriClassification() {
        return agriClassification;
    }

    public void setAgriClassification(String agriClassification) {
        this.agriClassification = agriClassification;
    }

    public String getFarmingOperation() {
        return farmingOperation;
    }

    public void setFarmingOperation(String farmingOperation) {
        this.farmingOperation = farmingOperation;
    }

    public String getFarmingRequirements() {
        return farmingRequirements;
    }

    public void setFarmingRequirements(String farmingRequirements) {
        this.farmingRequirements = farmingRequirements;
    }

    /**
     * image and images are independent fields, and setting one leaves the other unchanged.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOperatingHours() {
        return operatingHours;
    }

    public void setOperatingHours(String operatingHours) {
        this.operatingHours = operatingHours;
    }

    public String getInputs() {
        return inputs;
    }

    public void setInputs(String inputs) {
        this.inputs = inputs;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTools() {
        return tools;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * Returns category as the picker row text. Items with the same category therefore look
     * identical in a picker, and a null category is handed to the picker as null.
     */
    @Override
    public String getPickerViewText() {
        return category;
    }
}
