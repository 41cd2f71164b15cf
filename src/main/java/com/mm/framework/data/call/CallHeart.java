/*
 * Heartbeat payload that is passed between components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order that writeToParcel writes them. Adding, removing or
 * reordering a field therefore needs the same change in both methods, or the values shift into the
 * wrong fields.
 */
package com.mm.framework.data.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话心跳，通话中由 CallHeartService 定时发给对方
 */
public class CallHeart implements Parcelable {
    /**
     * 心跳指令
     */
    public int UserAction = 136;
    /**
     * 通话ID
     */
    public int AVRoomID;
    /**
     * 1 语音，2 视频
     */
    public int CallType;
    public String friendid;
    /**
     * Starts empty, but the parcel constructor replaces it with the list read back, which is null
     * if a null list was written.
     */
    public List<String> Targets = new ArrayList<>();
    /**
     * 1 主叫，0 被叫
     */
    public int isCaller;
    public String inmode;

    public CallHeart() {
    }

    /**
     * Order is UserAction, AVRoomID, CallType, friendid, Targets, isCaller, inmode, and it must
     * mirror writeToParcel.
     */
    protected CallHeart(Parcel in) {
        UserAction = in.readInt();
        AVRoomID = in.readInt();
        CallType = in.readInt();
        friendid = in.readString();
        Targets = in.createStringArrayList();
        isCaller = in.readInt();
        inmode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(UserAction);
        dest.writeInt(AVRoomID);
        dest.writeInt(CallType);
        dest.writeString(friendid);
        dest.writeStringList(Targets);
        dest.writeInt(isCaller);
        dest.writeString(inmode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so it returns 0.
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; it rebuilds instances through the protected
     * constructor.
     */
    public static final Creator<CallHeart> CREATOR = new Creator<CallHeart>() {
        @Override
        public CallHeart createFromParcel(Parcel in) {
            return new CallHeart(in);
        }

        @Override
        public CallHeart[] newArray(int size) {
            return new CallHeart[size];
        }
    };
}
