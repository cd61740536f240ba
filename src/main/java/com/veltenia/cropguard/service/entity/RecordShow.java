/*
 * Pairs a Company with a User and makes the pair Parcelable. The company goes through Parcel's
 * parcelable support and the Serializable User through Java serialization, and both are read back
 * in the order written.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordShow implements Parcelable {
    private Company company;
    private User user;

    public RecordShow() {
    }

    protected RecordShow(Parcel in) {
        // Passes Company's class loader so the parcel can resolve that class while unflattening.
        // This read must stay before the User read to match writeToParcel.
        company = in.readParcelable(Company.class.getClassLoader());
        user = (User) in.readSerializable();
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(company, flags);
        dest.writeSerializable(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordShow> CREATOR = new Creator<RecordShow>() {
        @Override
        public RecordShow createFromParcel(Parcel in) {
            return new RecordShow(in);
        }

        @Override
        public RecordShow[] newArray(int size) {
            return new RecordShow[size];
        }
    };
}
