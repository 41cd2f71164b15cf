/*
 * Logout notice that is passed on as a Parcelable. type and clearData are int codes that callers
 * branch on, and cancle says whether the prompt can be dismissed. Fields are read in the same
 * order they are written: content, type, clearData, cancle.
 */
package com.mm.framework.data.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下线通知（IM 自定义消息 data），路由 extra "data"
 */
public class LoginOutAppBean implements Parcelable {
    private String content;
    /**
     * 4 只提示，不弹窗
     */
    private int type;
    /**
     * 1、3 清除登录数据
     */
    private int clearData;
    /**
     * 可取消
     */
    private boolean cancle;

    /**
     * The only constructor reads from a Parcel, in the same order writeToParcel writes.
     */
    protected LoginOutAppBean(Parcel in) {
        content = in.readString();
        type = in.readInt();
        clearData = in.readInt();
        // The boolean travels as a byte: any non-zero byte reads back as true.
        cancle = in.readByte() != 0;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getClearData() {
        return clearData;
    }

    public boolean isCancle() {
        return cancle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(clearData);
        // Writes 1 for true and 0 for false, matching the non-zero check on read.
        dest.writeByte((byte) (cancle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginOutAppBean> CREATOR = new Creator<LoginOutAppBean>() {
        @Override
        public LoginOutAppBean createFromParcel(Parcel in) {
            return new LoginOutAppBean(in);
        }

        @Override
        public LoginOutAppBean[] newArray(int size) {
            return new LoginOutAppBean[size];
        }
    };
}
