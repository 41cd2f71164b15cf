/*
 * A live-room entry that is passed between Android components as a Parcelable. The full
 * constructor and the Parcel constructor set the same thirteen fields. writeToParcel writes them
 * in exactly the order the Parcel constructor reads them, with type as an int and charm as a
 * nested Parcelable. The platform uses CREATOR to rebuild single instances and arrays.
 */
package com.mm.framework.data.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播列表里的一个主播（直播间）
 */
public class AnchorBean implements Parcelable {
    private String headpho;
    private String userid;
    private String nickname;
    // 用户号
    private String username;
    private String roomid;
    // 直播间标题
    private String name;
    private String cover;
    // 直播间类型 LiveTypeBean
    private int type;
    // 观看人数
    private String watch;
    private LevelBean charm;
    private String location;
    private String play_url;
    private String groupid;

    public AnchorBean(String headpho, String userid, String nickname, String username, String roomid, String name,
                      String cover, int type, String watch, LevelBean charm, String location, String play_url, String groupid) {
        this.headpho = headpho;
        this.userid = userid;
        this.nickname = nickname;
        this.username = username;
        this.roomid = roomid;
        this.name = name;
        this.cover = cover;
        this.type = type;
        this.watch = watch;
        this.charm = charm;
        this.location = location;
        this.play_url = play_url;
        this.groupid = groupid;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A Parcel carries no field names,
     * so changing the order on one side only shifts every later value; for example, swapping
     * nickname and username here would read each into the other.
     */
    protected AnchorBean(Parcel in) {
        headpho = in.readString();
        userid = in.readString();
        nickname = in.readString();
        username = in.readString();
        roomid = in.readString();
        name = in.readString();
        cover = in.readString();
        type = in.readInt();
        watch = in.readString();
        // Passes LevelBean's class loader so the nested object can be found when it is
        // unmarshalled; this relies on LevelBean being Parcelable, as writeParcelable requires.
        charm = in.readParcelable(LevelBean.class.getClassLoader());
        location = in.readString();
        play_url = in.readString();
        groupid = in.readString();
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public String getWatch() {
        return watch;
    }

    public LevelBean getCharm() {
        return charm;
    }

    public String getLocation() {
        return location;
    }

    public String getPlay_url() {
        return play_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpho);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(roomid);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(type);
        dest.writeString(watch);
        // Passes flags through to the nested object; a null charm is written as null and comes
        // back null.
        dest.writeParcelable(charm, flags);
        dest.writeString(location);
        dest.writeString(play_url);
        dest.writeString(groupid);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * The static field must be named CREATOR; the platform looks it up to rebuild objects from a
     * Parcel.
     */
    public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
        @Override
        public AnchorBean createFromParcel(Parcel in) {
            return new AnchorBean(in);
        }

        @Override
        public AnchorBean[] newArray(int size) {
            return new AnchorBean[size];
        }
    };
}
