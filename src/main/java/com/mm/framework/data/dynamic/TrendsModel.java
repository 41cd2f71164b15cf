/*
 * Represents one post in the square feed, parsed from server json into public String fields and
 * passed between screens as a Parcelable. Counts, flags and times stay as the server's strings, so
 * callers parse them or compare them as text. The Parcel constructor and writeToParcel must list
 * the fields in the same order. convertToOtherUserInfo repackages the poster's profile fields into
 * the user-info json form.
 */
package com.mm.framework.data.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.utils.GsonUtil;

import java.util.List;

/**
 * 一条动态
 */
public class TrendsModel implements Parcelable {
    public String trendid;
    public String userid;
    public String nickname;
    public String smallheadpho;
    /**
     * 发布者性别，"1" 男
     */
    public String gender;
    public String age;
    /**
     * 动态内容
     */
    public String title;
    /**
     * 发布位置
     */
    public String position;
    /**
     * 发布时间（秒）
     */
    public String dateline;
    /**
     * 评论数
     */
    public String comments;
    /**
     * 点赞数
     */
    public String evaluationok;
    /**
     * 自己是否点过赞
     */
    public String is_up;
    /**
     * 是否搭讪过，"1" 已搭讪
     */
    public String is_greet;
    /**
     * 是否关注，"Y" / "N"
     */
    public String isfollow;
    public String isfriend;
    /**
     * "1" 为视频动态
     */
    public String isvideo;
    /**
     * 审核状态：0 审核中，1 通过，2 未通过
     */
    public String status;
    /**
     * 审核未通过原因
     */
    public String reason;
    public List<PicturesBean> pictures;
    /**
     * 本地标记：已删除
     */
    public boolean isDetele;

    /**
     * Public no-argument constructor, used for JSON parsing and for manual creation.
     */
    public TrendsModel() {
    }

    public String getIs_greet() {
        return is_greet;
    }

    /**
     * 发布者资料（OtherUserInfoDB 缓存用的 json）
     */
    public String convertToOtherUserInfo() {
        // Builds an OtherUserInfoReqParam from the poster fields. gender goes into sex, and
        // smallheadpho fills both smallheadpho and headpho, because the post has no separate large
        // avatar field. The result is returned as json through GsonUtil; trendid, title and the
        // other post fields are not included.
        OtherUserInfoReqParam info = new OtherUserInfoReqParam();
        info.userid = userid;
        info.nickname = nickname;
        info.sex = gender;
        info.age = age;
        info.smallheadpho = smallheadpho;
        info.headpho = smallheadpho;
        info.isfollow = isfollow;
        info.isfriend = isfriend;
        info.is_greet = is_greet;
        return GsonUtil.toJson(info);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods; otherwise every later field reads the wrong value.
     */
    protected TrendsModel(Parcel in) {
        trendid = in.readString();
        userid = in.readString();
        nickname = in.readString();
        smallheadpho = in.readString();
        gender = in.readString();
        age = in.readString();
        title = in.readString();
        position = in.readString();
        dateline = in.readString();
        comments = in.readString();
        evaluationok = in.readString();
        is_up = in.readString();
        is_greet = in.readString();
        isfollow = in.readString();
        isfriend = in.readString();
        isvideo = in.readString();
        status = in.readString();
        reason = in.readString();
        // Pairs with writeTypedList. A null list is written as a count of -1 and comes back as
        // null, not as an empty list.
        pictures = in.createTypedArrayList(PicturesBean.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false.
        isDetele = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trendid);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(smallheadpho);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(title);
        dest.writeString(position);
        dest.writeString(dateline);
        dest.writeString(comments);
        dest.writeString(evaluationok);
        dest.writeString(is_up);
        dest.writeString(is_greet);
        dest.writeString(isfollow);
        dest.writeString(isfriend);
        dest.writeString(isvideo);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeTypedList(pictures);
        dest.writeByte((byte) (isDetele ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<TrendsModel> CREATOR = new Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel in) {
            return new TrendsModel(in);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };
}
