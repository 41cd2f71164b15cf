/*
 * Video card Parcelable with two string fields. Its only declared constructor is the protected
 * parcel one, which reads number and then source, the order in which writeToParcel writes them.
 */
package com.mm.framework.data.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频卡：number 可免费通话的秒数，source 来源（"2" 的卡用完须挂断）
 */
public class CallVideoCard implements Parcelable {
    /**
     * Kept as a string, so the seconds must be parsed before use; it is null when unset.
     */
    private String number;
    private String source;

    protected CallVideoCard(Parcel in) {
        number = in.readString();
        source = in.readString();
    }

    public String getNumber() {
        return number;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; it rebuilds instances through the protected
     * constructor.
     */
    public static final Creator<CallVideoCard> CREATOR = new Creator<CallVideoCard>() {
        @Override
        public CallVideoCard createFromParcel(Parcel in) {
            return new CallVideoCard(in);
        }

        @Override
        public CallVideoCard[] newArray(int size) {
            return new CallVideoCard[size];
        }
    };
}
