/*
 * Pre-broadcast data that is carried as a Parcelable. ShareInfo is not written field by field:
 * writeToParcel turns it into a JSON string through GsonUtil, and the Parcel constructor parses it
 * back. The four values must be read in the order they are written: roomid, video_mode,
 * anchor_agreement, then the share JSON.
 */
package com.mm.framework.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.framework.entity.ShareInfo;
import com.mm.framework.utils.GsonUtil;

/**
 * 开播前信息：直播间号、分辨率、主播协议、分享内容
 */
public class LiveSignBean implements Parcelable {
    private String roomid;
    // 分辨率模式
    private int video_mode;
    // 主播协议地址
    private String anchor_agreement;
    private ShareInfo share;

    /**
     * The only constructor reads a Parcel; it mirrors writeToParcel step for step.
     */
    protected LiveSignBean(Parcel in) {
        roomid = in.readString();
        video_mode = in.readInt();
        anchor_agreement = in.readString();
        // The share JSON is the fourth value read, matching the last write in writeToParcel.
        share = GsonUtil.fromJson(in.readString(), ShareInfo.class);
    }

    public String getRoomid() {
        return roomid;
    }

    public int getVideo_mode() {
        return video_mode;
    }

    public String getAnchor_agreement() {
        return anchor_agreement;
    }

    public ShareInfo getShare() {
        return share;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomid);
        dest.writeInt(video_mode);
        dest.writeString(anchor_agreement);
        // A null share is written as a null string rather than as JSON text.
        dest.writeString(share == null ? null : GsonUtil.toJson(share));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSignBean> CREATOR = new Creator<LiveSignBean>() {
        @Override
        public LiveSignBean createFromParcel(Parcel in) {
            return new LiveSignBean(in);
        }

        @Override
        public LiveSignBean[] newArray(int size) {
            return new LiveSignBean[size];
        }
    };
}
