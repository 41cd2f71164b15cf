/*
 * Carries version-update data as a Parcelable so it can travel in an Intent extra. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: five strings, the
 * quietDownload byte, then isForced.
 */
package com.mm.framework.data.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息，作为 extra "data" 交给安装弹窗
 */
public class Upgrade implements Parcelable {
    public String title;
    public String message;
    public String headphoto;
    /**
     * 安装包地址
     */
    public String url;
    public String btnName;
    /**
     * 静默下载
     */
    public boolean quietDownload;
    /**
     * 强制更新，"1" 为强制
     */
    public String isForced;

    /**
     * The read order must mirror writeToParcel. A new field has to go in at the same position in
     * both methods, or every later read shifts onto the wrong value.
     */
    protected Upgrade(Parcel in) {
        title = in.readString();
        message = in.readString();
        headphoto = in.readString();
        url = in.readString();
        btnName = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true, matching the 1
        // or 0 written below.
        quietDownload = in.readByte() != 0;
        isForced = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(headphoto);
        dest.writeString(url);
        dest.writeString(btnName);
        dest.writeByte((byte) (quietDownload ? 1 : 0));
        dest.writeString(isForced);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and newArray backs typed-array
     * unparceling.
     */
    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            return new Upgrade(in);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
