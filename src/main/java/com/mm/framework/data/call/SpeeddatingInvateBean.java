/*
 * Speed dating invite carried as a Parcelable with seven string fields. The protected constructor
 * is the only constructor, and it reads the fields in the order that writeToParcel writes them.
 * Adding, removing or reordering a field must be done in both methods, or the values shift into
 * the wrong fields. Every value is a string, age and count_down included, so callers parse them
 * before doing arithmetic.
 */
package com.mm.framework.data.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 速配邀请（IM 自定义消息 data），路由 extra "data"
 */
public class SpeeddatingInvateBean implements Parcelable {
    private String userid;
    private String nickname;
    private String headpho;
    private String gender;
    private String age;
    /**
     * "1" 视频，否则语音
     */
    private String is_video;
    /**
     * 倒计时秒数
     */
    private String count_down;

    /**
     * Order is userid, nickname, headpho, gender, age, is_video, count_down, and it must match
     * writeToParcel.
     */
    protected SpeeddatingInvateBean(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        headpho = in.readString();
        gender = in.readString();
        age = in.readString();
        is_video = in.readString();
        count_down = in.readString();
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    /**
     * By the field's rule only the exact string "1" means video; null, "0" or any other text means
     * voice.
     */
    public String getIs_video() {
        return is_video;
    }

    /**
     * Returned raw, so parse it before counting down and expect null if the value was absent.
     */
    public String getCount_down() {
        return count_down;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(headpho);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(is_video);
        dest.writeString(count_down);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; it rebuilds instances through the protected
     * constructor.
     */
    public static final Creator<SpeeddatingInvateBean> CREATOR = new Creator<SpeeddatingInvateBean>() {
        @Override
        public SpeeddatingInvateBean createFromParcel(Parcel in) {
            return new SpeeddatingInvateBean(in);
        }

        @Override
        public SpeeddatingInvateBean[] newArray(int size) {
            return new SpeeddatingInvateBean[size];
        }
    };
}
