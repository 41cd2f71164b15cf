/*
 * One media item of a post: public JSON fields plus Parcelable support, so lists of items can be
 * passed between screens. Reading and writing both follow the order url, cover url, video flag.
 */
package com.mm.framework.data.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态的一张图片或一段视频
 */
public class PicturesBean implements Parcelable {
    /**
     * 图片或视频地址
     */
    public String url;
    /**
     * 视频封面
     */
    public String converurl;
    /**
     * "1" 为视频
     */
    public String isvideo;

    /**
     * Declaring the Parcel constructor removes the implicit default constructor, so this one keeps
     * no-argument construction available.
     */
    public PicturesBean() {
    }

    protected PicturesBean(Parcel in) {
        url = in.readString();
        converurl = in.readString();
        // isvideo stays a string, so compare it with "1" rather than parsing it.
        isvideo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(converurl);
        dest.writeString(isvideo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
        @Override
        public PicturesBean createFromParcel(Parcel in) {
            return new PicturesBean(in);
        }

        @Override
        public PicturesBean[] newArray(int size) {
            return new PicturesBean[size];
        }
    };
}
