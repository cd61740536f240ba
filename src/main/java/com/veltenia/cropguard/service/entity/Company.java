/*
 * Parcelable bean of four Strings. writeToParcel and the Parcel constructor carry the fields in
 * one fixed order, and CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable {
    private String name;
    private String position;
    private String introImage;
    private String address;

    public Company() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both, or values land in the wrong fields.
     */
    protected Company(Parcel in) {
        name = in.readString();
        position = in.readString();
        introImage = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIntroImage() {
        return introImage;
    }

    public void setIntroImage(String introImage) {
        this.introImage = introImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(introImage);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Company, or an array of
     * them, from a Parcel.
     */
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
