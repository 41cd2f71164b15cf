/*
 * Carries the signalling details of one call: room id, sponsor, targets, group id and type,
 * sender, call type, date, tip and user action. Gson can map it by the serialized names, and it
 * can be passed between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must be changed together.
 */
package com.mm.call.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallEntity implements Parcelable {
    public static final String TCKEY_USERINFO = "CustomParam";
    public static final String TCKEY_MEMBERS = "Memebers";

    @SerializedName("AVRoomID")
    public long aVRoomID;// 房间ID
    @SerializedName("CallSponsor")
    public String callSponsor;// 呼叫发起者
    @SerializedName("Targets")
    public List<String> targets;// 呼叫列表
    @SerializedName("IMGroupID")
    public String imGroupID;// 群ID
    @SerializedName("IMGroupType")
    public String imGroupType;// 群类型
    @SerializedName("Sender")
    public String sender;// 发送者
    @SerializedName("CallType")
    public int callType;// 呼叫类型
    @SerializedName("CallDate")
    public long callDate;// 呼叫时间
    @SerializedName("CallTip")
    public String callTip;// 提示语
    @SerializedName("UserAction")
    public int userAction;// 操作


    /**
     * The read order must match writeToParcel: int, long, four strings, int, long, string, then
     * string list. Any swap shifts every later field.
     */
    protected CallEntity(Parcel in) {
        userAction = in.readInt();
        aVRoomID = in.readLong();
        callSponsor = in.readString();
        imGroupID = in.readString();
        imGroupType = in.readString();
        callTip = in.readString();
        callType = in.readInt();
        callDate = in.readLong();
        sender = in.readString();
        targets = in.createStringArrayList();
    }

    /**
     * The Parcelable framework uses this CREATOR to rebuild instances and typed arrays.
     */
    public static final Creator<CallEntity> CREATOR = new Creator<CallEntity>() {
        @Override
        public CallEntity createFromParcel(Parcel in) {
            return new CallEntity(in);
        }

        @Override
        public CallEntity[] newArray(int size) {
            return new CallEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAction);
        dest.writeLong(aVRoomID);
        dest.writeString(callSponsor);
        dest.writeString(imGroupID);
        dest.writeString(imGroupType);
        dest.writeString(callTip);
        dest.writeInt(callType);
        dest.writeLong(callDate);
        dest.writeString(sender);
        dest.writeStringList(targets);
    }
}
