/*
 * Holds one level, charm or wealth, as three strings (level, name, icon) and makes it Parcelable
 * so it can be written to and rebuilt from a Parcel.
 */
package com.mm.framework.data.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 等级（魅力/财富）：等级、名称、图标
 */
public class LevelBean implements Parcelable {
    private String level;
    private String name;
    private String icon;

    public LevelBean(String level, String name, String icon) {
        this.level = level;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Reads level, name and icon in exactly the order writeToParcel writes them; changing one side
     * alone swaps values between fields.
     */
    protected LevelBean(Parcel in) {
        level = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    public String getLevel() {
        return level;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
        @Override
        public LevelBean createFromParcel(Parcel in) {
            return new LevelBean(in);
        }

        @Override
        public LevelBean[] newArray(int size) {
            return new LevelBean[size];
        }
    };
}
