/*
 * End-of-stream summary passed between components as a Parcelable, with a nested Parcelable list
 * of buttons. Its only constructor reads a Parcel, so that constructor and writeToParcel must keep
 * the same sequence: three Strings, a long, then the typed list.
 */
package com.mm.framework.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 主播下播数据：收益、新增粉丝、观看人数、直播时长和底部按钮
 */
public class AnchorExitLiveBean implements Parcelable {
    // 本场收益
    private String charm;
    // 新增粉丝
    private String fansnum;
    // 观看人数
    private String look_num;
    // 直播时长（秒）
    private long hold_time;
    private List<BtnlsitBean> btnlsit;

    protected AnchorExitLiveBean(Parcel in) {
        charm = in.readString();
        fansnum = in.readString();
        look_num = in.readString();
        // readLong pairs with writeLong; reading it as an int would misalign every read that
        // follows.
        hold_time = in.readLong();
        // Rebuilds each button through BtnlsitBean.CREATOR. It matches writeTypedList, and a list
        // written as null comes back null.
        btnlsit = in.createTypedArrayList(BtnlsitBean.CREATOR);
    }

    public String getCharm() {
        return charm;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getLook_num() {
        return look_num;
    }

    /**
     * Value is in seconds; for example, 3725 formats as 1 h 2 min 5 s (3600 + 120 + 5).
     */
    public long getHold_time() {
        return hold_time;
    }

    public List<BtnlsitBean> getBtnlsit() {
        return btnlsit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charm);
        dest.writeString(fansnum);
        dest.writeString(look_num);
        dest.writeLong(hold_time);
        dest.writeTypedList(btnlsit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorExitLiveBean> CREATOR = new Creator<AnchorExitLiveBean>() {
        @Override
        public AnchorExitLiveBean createFromParcel(Parcel in) {
            return new AnchorExitLiveBean(in);
        }

        @Override
        public AnchorExitLiveBean[] newArray(int size) {
            return new AnchorExitLiveBean[size];
        }
    };

    /**
     * 下播页按钮：图标、名称、跳转
     */
    public static class BtnlsitBean implements Parcelable {
        private String icon;
        private String name;
        private String url;

        /**
         * Reads icon, name and url in the order writeToParcel writes them.
         */
        protected BtnlsitBean(Parcel in) {
            icon = in.readString();
            name = in.readString();
            url = in.readString();
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer class's createTypedArrayList uses this to rebuild each button.
         */
        public static final Creator<BtnlsitBean> CREATOR = new Creator<BtnlsitBean>() {
            @Override
            public BtnlsitBean createFromParcel(Parcel in) {
                return new BtnlsitBean(in);
            }

            @Override
            public BtnlsitBean[] newArray(int size) {
                return new BtnlsitBean[size];
            }
        };
    }
}
