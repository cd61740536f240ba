/*
 * Parcelable bean of a title and content. The Parcel constructor reads the two Strings in the
 * order writeToParcel writes them, and CREATOR rebuilds instances.
 */
package com.veltenia.cropguard.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Disease implements Parcelable {
    private String title;
    private String content;

    public Disease() {
    }

    /**
     * The title must be read before the content, matching writeToParcel, or the two values swap.
     */
    protected Disease(Parcel in) {
        title = in.readString();
        content = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when a Disease is taken back out of a Parcel.
     */
    public static final Creator<Disease> CREATOR = new Creator<Disease>() {
        @Override
        public Disease createFromParcel(Parcel in) {
            return new Disease(in);
        }

        @Override
        public Disease[] newArray(int size) {
            return new Disease[size];
        }
    };
}
