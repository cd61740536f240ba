package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bean of nine Strings and a float score, with an own image and three further image
 * fields, among others. The Parcel constructor and writeToParcel must list the fields in the same
 * order. CREATOR rebuilds instances from a Parcel.
 */
public class PlantDisease implements Parcelable {
    private String title;
    private String content;
    private String ownImg;
    private String img;
    private String imgWithWatermark;
    private String imgWithoutWatermark;
    private String prodType;
    private String harm;
    private String place;
    /**
     * A primitive float, so it defaults to 0 rather than null; it is written and read as a float.
     */
    private float score;

    public PlantDisease() {
    }

    /**
     * The nine Strings come first in the order written, and the score is read last with readFloat.
     * Any field added must go into both methods at the same position.
     */
    protected PlantDisease(Parcel in) {
        title = in.readString();
        content = in.readString();
        ownImg = in.readString();
        img = in.readString();
        imgWithWatermark = in.readString();
        imgWithoutWatermark = in.readString();
        prodType = in.readString();
        harm = in.readString();
        place = in.readString();
        // Reading the score anywhere but last would misread every later value.
        score = in.readFloat();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOwnImg() {
        return ownImg;
    }

    public void setOwnImg(String ownImg) {
        this.ownImg = ownImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgWithWatermark() {
        return imgWithWatermark;
    }

    public void setImgWithWatermark(String imgWithWatermark) {
        this.imgWithWatermark = imgWithWatermark;
    }

    public String getImgWithoutWatermark() {
        return imgWithoutWatermark;
    }

    public void setImgWithoutWatermark(String imgWithoutWatermark) {
        this.imgWithoutWatermark = imgWithoutWatermark;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getHarm() {
        return harm;
    }

    public void setHarm(String harm) {
        this.harm = harm;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(ownImg);
        dest.writeString(img);
        dest.writeString(imgWithWatermark);
        dest.writeString(imgWithoutWatermark);
        dest.writeString(prodType);
        dest.writeString(harm);
        dest.writeString(place);
        dest.writeFloat(score);
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors in the contents.
        return 0;
    }

    /**
     * Android finds this static field by name to recreate a PlantDisease or an array of them.
     */
    public static final Creator<PlantDisease> CREATOR = new Creator<PlantDisease>() {
        @Override
        public PlantDisease createFromParcel(Parcel in) {
            return new PlantDisease(in);
        }

        @Override
        public PlantDisease[] newArray(int size) {
            return new PlantDisease[size];
        }
    };
}
