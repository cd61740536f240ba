/*
 * Carries a title, subTitle and content with an int type, and is Parcelable so it can travel in
 * intents or bundles. writeToParcel writes the three strings and then the int, and the Parcel
 * constructor, called from CREATOR, reads them back in that order.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Weather implements Parcelable {
    private String title;
    private String subTitle;
    private String content;
    /**
     * Primitive, so it stays 0 when the no-argument constructor is used and type is never set.
     */
    private int type;

    public Weather() {
    }

    /**
     * The order here must match writeToParcel; reading the int before the strings would misalign
     * every field.
     */
    protected Weather(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        content = in.readString();
        type = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(content);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Weather> CREATOR = new Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel in) {
            return new Weather(in);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };
}
