/*
 * Holds the layout and behavior settings for an ad pop-up and carries them between components as a
 * Parcelable. The public constructor sets only size and url, and gravity has a setter. margin and
 * the three flags get values only from a Parcel or from message json. A bean built with the
 * constructor therefore has margin 0 and all three flags false.
 */
package com.mm.framework.data.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告活动弹窗（IM 自定义消息 data 或本地创建），路由 extra "data"
 */
public class AdBean implements Parcelable {
    /**
     * 宽度占屏宽的比例，1 为全宽
     */
    private double width;
    /**
     * 高度为宽度的倍数
     */
    private float height;
    private String url;
    /**
     * Gravity.TOP / Gravity.BOTTOM，其他居中
     */
    private int gravity;
    /**
     * 距顶部或底部的 dp
     */
    private int margin;
    private boolean showClose;
    private boolean canceledontouchoutside;
    private boolean cancel;

    /**
     * Example: width 0.8 and height 1.5 on a screen 1080 px wide gives a pop-up 864 px wide and
     * 864 × 1.5 = 1296 px tall.
     */
    public AdBean(double width, float height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    /**
     * Reads in writeToParcel's order: a double, a float, a String, two ints, then three flag
     * bytes. A mismatch in order shifts every later value.
     */
    protected AdBean(Parcel in) {
        width = in.readDouble();
        height = in.readFloat();
        url = in.readString();
        gravity = in.readInt();
        margin = in.readInt();
        showClose = in.readByte() != 0;
        canceledontouchoutside = in.readByte() != 0;
        cancel = in.readByte() != 0;
    }

    public double getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getMargin() {
        return margin;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isCanceledontouchoutside() {
        return canceledontouchoutside;
    }

    public boolean isCancel() {
        return cancel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(width);
        dest.writeFloat(height);
        dest.writeString(url);
        dest.writeInt(gravity);
        dest.writeInt(margin);
        // Each boolean is written as one byte, 1 for true, and the Parcel constructor reads it
        // back with != 0.
        dest.writeByte((byte) (showClose ? 1 : 0));
        dest.writeByte((byte) (canceledontouchoutside ? 1 : 0));
        dest.writeByte((byte) (cancel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel in) {
            return new AdBean(in);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
