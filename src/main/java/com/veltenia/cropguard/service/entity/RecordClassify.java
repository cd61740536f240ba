/*
 * Carries one classified record, including a diseaseId, a Date and the User, as a Parcelable so
 * Android can pass it between components. writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The strings
 * and the int go in directly, while the Date and the User travel through Java serialization.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RecordClassify implements Parcelable {
    private String name;
    private String type;
    private String img;
    private String userImg;
    private String position;
    /**
     * Primitive int, so it is 0 when never set and cannot mark a missing value.
     */
    private int diseaseId;
    private Date date;
    private User user;

    public RecordClassify() {
    }

    /**
     * Rebuilds an instance from a parcel. Each read must mirror writeToParcel exactly, because the
     * parcel holds no field names and a swapped pair would land one string in the other field.
     */
    protected RecordClassify(Parcel in) {
        name = in.readString();
        type = in.readString();
        img = in.readString();
        userImg = in.readString();
        position = in.readString();
        diseaseId = in.readInt();
        // readSerializable returns Object, so these casts rely on writeToParcel having put a Date
        // and a User in these two slots. A null written there comes back as null.
        date = (Date) in.readSerializable();
        user = (User) in.readSerializable();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(img);
        dest.writeString(userImg);
        dest.writeString(position);
        dest.writeInt(diseaseId);
        dest.writeSerializable(date);
        dest.writeSerializable(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static CREATOR to unflatten parcels; newArray only allocates an
     * array of the requested size.
     */
    public static final Creator<RecordClassify> CREATOR = new Creator<RecordClassify>() {
        @Override
        public RecordClassify createFromParcel(Parcel in) {
            return new RecordClassify(in);
        }

        @Override
        public RecordClassify[] newArray(int size) {
            return new RecordClassify[size];
        }
    };
}
