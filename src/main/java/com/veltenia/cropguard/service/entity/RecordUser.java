/*
 * Pairs a position string with a User and makes the pair Parcelable. writeToParcel emits the
 * position and then the serialized User, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordUser implements Parcelable {
    private String position;
    private User user;

    public RecordUser() {
    }

    protected RecordUser(Parcel in) {
        position = in.readString();
        // The cast holds because writeToParcel stores a User in this slot. A null user is written
        // and read back as null.
        user = (User) in.readSerializable();
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeSerializable(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordUser> CREATOR = new Creator<RecordUser>() {
        @Override
        public RecordUser createFromParcel(Parcel in) {
            return new RecordUser(in);
        }

        @Override
        public RecordUser[] newArray(int size) {
            return new RecordUser[size];
        }
    };
}
