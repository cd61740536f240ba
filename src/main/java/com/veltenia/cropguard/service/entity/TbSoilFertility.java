/*
 * Carries one soil fertility record between Android components as a Parcelable. It holds soil
 * names, a profile description, landform, chemical properties, nitrogen, phosphorus and potassium
 * totals, and a province, city and county. writeToParcel writes the long id and then 24 strings,
 * and the protected constructor reads them back in exactly that sequence. CREATOR is how the
 * framework reaches that constructor; the getters and setters are plain field access.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel and is protected. Outside this package and its subclasses,
 * new instances come from CREATOR.createFromParcel.
 */
public class TbSoilFertility implements Parcelable {

    private long id;
    private String soilSpeciesName;//土种名称
    private String subclassName;//亚类名称
    private String soilTypeName;//土类名称
    private String description;//剖面形态描述
    private String landForm;//地貌
    /**
     * Numeric-looking values such as area, sampleSize and the N, P and K totals are kept as text.
     * No parsing or unit conversion happens here, so any number format the source sends passes
     * through unchanged.
     */
    private String area;//面积
    private String unit;//单位
    private String parent;//母质
    private String profileType;//剖面结构类型
    private String effectiveSoilPedon;//有效土体厚度
    private String mainCharacters;//主要特征
    private String agrochemProperty;//主要农化性状
    private String soilConstraintFactor;//土壤限制因子
    private String performance;//耕作与施肥表现
    private String landUse;//土地利用类型
    private String sampleSize;//样本数量
    private String organicMatter;//有机质
    private String totalN;//全量N
    private String totalP;//全量P
    private String totalK;//全量K
    /**
     * province, city and county travel near the end of the parcel, after the K total and before
     * uq.
     */
    private String province;
    private String city;
    private String county;
    private String uq;

    /**
     * Reads in the same order writeToParcel writes: readLong for id, then one readString per field
     * from soilSpeciesName to uq. A Parcel carries no field names. If a field were written between
     * unit and parent but not read there, parent would receive the new value and every later field
     * would shift by one.
     */
    protected TbSoilFertility(Parcel in) {
        // The long must be read first because writeToParcel starts with writeLong; reading a
        // string here would misread the whole parcel.
        id = in.readLong();
        soilSpeciesName = in.readString();
        subclassName = in.readString();
        soilTypeName = in.readString();
        description = in.readString();
        landForm = in.readString();
        area = in.readString();
        unit = in.readString();
        parent = in.readString();
        profileType = in.readString();
        effectiveSoilPedon = in.readString();
        mainCharacters = in.readString();
        agrochemProperty = in.readString();
        soilConstraintFactor = in.readString();
        performance = in.readString();
        landUse = in.readString();
        sampleSize = in.readString();
        organicMatter = in.readString();
        totalN = in.readString();
        totalP = in.readString();
        totalK = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        // uq is the 24th string and the last value written, so the parcel is fully consumed at
        // this point.
        uq = in.readString();
    }

    /**
     * flags is ignored; every field is written the same way whatever the flags hold.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // writeString accepts null and readString returns it as null, so unset text fields survive
        // the round trip as null.
        dest.writeString(soilSpeciesName);
        dest.writeString(subclassName);
        dest.writeString(soilTypeName);
        dest.writeString(description);
        dest.writeString(landForm);
        dest.writeString(area);
        dest.writeString(unit);
        dest.writeString(parent);
        dest.writeString(profileType);
        dest.writeString(effectiveSoilPedon);
        dest.writeString(mainCharacters);
        dest.writeString(agrochemProperty);
        dest.writeString(soilConstraintFactor);
        dest.writeString(performance);
        dest.writeString(landUse);
        dest.writeString(sampleSize);
        dest.writeString(organicMatter);
        dest.writeString(totalN);
        dest.writeString(totalP);
        dest.writeString(totalK);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(uq);
    }

    /**
     * 0 means the flattened contents hold no file descriptors, which fits since only a long and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * parcel. Renaming or removing it makes unparceling fail.
     */
    public static final Creator<TbSoilFertility> CREATOR = new Creator<TbSoilFertility>() {
        @Override
        public TbSoilFertility createFromParcel(Parcel in) {
            return new TbSoilFertility(in);
        }

        @Override
        public TbSoilFertility[] newArray(int size) {
            return new TbSoilFertility[size];
        }
    };

    /**
     * id is a primitive long, so a record never given one reads as 0.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSoilSpeciesName() {
        return soilSpeciesName;
    }

    public void setSoilSpeciesName(String soilSpeciesName) {
        this.soilSpeciesName = soilSpeciesName;
    }

    public String getSubclassName() {
        return subclassName;
    }

    public void setSubclassName(String subclassName) {
        this.subclassName = subclassName;
    }

    public String getSoilTypeName() {
        return soilTypeName;
    }

    public void setSoilTypeName(String soilTypeName) {
        this.soilTypeName = soilTypeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLandForm() {
        return landForm;
    }

    public void setLandForm(String landForm) {
        this.landForm = landForm;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getEffectiveSoilPedon() {
        return effectiveSoilPedon;
    }

    public void setEffectiveSoilPedon(String effectiveSoilPedon) {
        this.effectiveSoilPedon = effectiveSoilPedon;
    }

    public String getMainCharacters() {
        return mainCharacters;
    }

    public void setMainCharacters(String mainCharacters) {
        this.mainCharacters = mainCharacters;
    }

    public String getAgrochemProperty() {
        return agrochemProperty;
    }

    public void setAgrochemProperty(String agrochemProperty) {
        this.agrochemProperty = agrochemProperty;
    }

    public String getSoilConstraintFactor() {
        return soilConstraintFactor;
    }

    public void setSoilConstraintFactor(String soilConstraintFactor) {
        this.soilConstraintFactor = soilConstraintFactor;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getLandUse() {
        return landUse;
    }

    public void setLandUse(String landUse) {
        this.landUse = landUse;
    }

    public String getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(String sampleSize) {
        this.sampleSize = sampleSize;
    }

    public String getOrganicMatter() {
        return organicMatter;
    }

    public void setOrganicMatter(String organicMatter) {
        this.organicMatter = organicMatter;
    }

    public String getTotalN() {
        return totalN;
    }

    public void setTotalN(String totalN) {
        this.totalN = totalN;
    }

    public String getTotalP() {
        return totalP;
    }

    public void setTotalP(String totalP) {
        this.totalP = totalP;
    }

    public String getTotalK() {
        return totalK;
    }

    public void setTotalK(String totalK) {
        this.totalK = totalK;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getUq() {
        return uq;
    }

    /**
     * Setters change only this object; a copy already written to a parcel keeps the old values.
     */
    public void setUq(String uq) {
        this.uq = uq;
    }
}
