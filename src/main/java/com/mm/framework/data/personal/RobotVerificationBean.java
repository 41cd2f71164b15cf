/*
 * Parcelable settings for the slider check: maximum attempts, pixel tolerance, timeout and hint
 * text. The parcel constructor and writeToParcel handle the four fields in the same order, so the
 * bean survives being passed between pages as an extra.
 */
package com.mm.framework.data.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 滑动验证参数，作为 extra "data" 交给滑动验证页
 */
public class RobotVerificationBean implements Parcelable {
    // 最多滑动次数
    public int maxNumber;
    // 允许的误差（像素）
    public int tolerance;
    // 超时时间（秒）
    private int maxTime;
    private String hint;

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side without the other mixes
     * up the values.
     */
    protected RobotVerificationBean(Parcel in) {
        maxNumber = in.readInt();
        tolerance = in.readInt();
        maxTime = in.readInt();
        hint = in.readString();
    }

    public int getMaxTime() {
        return maxTime;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxNumber);
        dest.writeInt(tolerance);
        dest.writeInt(maxTime);
        dest.writeString(hint);
    }

    @Override
    public int describeContents() {
        // Zero because the bean holds no file descriptors.
        return 0;
    }

    public static final Creator<RobotVerificationBean> CREATOR = new Creator<RobotVerificationBean>() {
        @Override
        public RobotVerificationBean createFromParcel(Parcel in) {
            return new RobotVerificationBean(in);
        }

        @Override
        public RobotVerificationBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new RobotVerificationBean[size];
        }
    };
}
