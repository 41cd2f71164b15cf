/*
 * Carries the finished room's anchor and follow state to the spectator end page as a Parcelable.
 * The Parcel constructor and writeToParcel handle five strings in one fixed order: headpho,
 * userId, nickName, isFollow, roomId. Reordering either side scrambles the fields.
 */
package com.mm.framework.data.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 观众端直播结束页：主播信息和关注状态
 */
public class SpectatorFinishBean implements Parcelable {
    private String headpho;
    private String userId;
    private String nickName;
    // "1" 已关注
    private String isFollow;
    /**
     * roomId is written to and read from the Parcel, but this class has no getter for it.
     */
    private String roomId;

    public SpectatorFinishBean(String headpho, String userId, String nickName, String isFollow, String roomId) {
        this.headpho = headpho;
        this.userId = userId;
        this.nickName = nickName;
        this.isFollow = isFollow;
        this.roomId = roomId;
    }

    /**
     * Mirrors writeToParcel; a field added to one must be added to the other at the same position.
     */
    protected SpectatorFinishBean(Parcel in) {
        headpho = in.readString();
        userId = in.readString();
        nickName = in.readString();
        isFollow = in.readString();
        roomId = in.readString();
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIsFollow() {
        return isFollow;
    }

    /**
     * isFollow is the only mutable field, so the end page can flip it after a follow without
     * rebuilding the bean.
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpho);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(isFollow);
        dest.writeString(roomId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpectatorFinishBean> CREATOR = new Creator<SpectatorFinishBean>() {
        @Override
        public SpectatorFinishBean createFromParcel(Parcel in) {
            return new SpectatorFinishBean(in);
        }

        @Override
        public SpectatorFinishBean[] newArray(int size) {
            return new SpectatorFinishBean[size];
        }
    };
}
