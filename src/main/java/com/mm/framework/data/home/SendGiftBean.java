/*
 * Holds a balance, an intimacy text and title, the intimacy still missing for the next title, and
 * that title's name. Gson fills it from the JSON keys in @SerializedName, or the five-argument
 * constructor sets every field. It crosses Android component boundaries as a Parcelable, with the
 * constructor and writeToParcel sharing one field order.
 */
package com.mm.framework.data.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SendGiftBean implements Parcelable {
	/**
	 * 	我的余额
	 */
	@SerializedName("balance")
	public String money;
	
	/**
	 * 	亲密度数值+亲密度称号
	 */
	@SerializedName("friendly")
	public String friendly = "";
	
	/**
	 * 	亲密度称号
	 */
	@SerializedName("friendlytitle")
	public String friendlytitle = "";
	
	/**
	 * 	差下个称号还差多少亲密度
	 */
	@SerializedName("difffriendly")
	public int difffriendly = 0;
	
	/**
	 * 	下个称号的名字
	 */
	@SerializedName("nextname")
	public String nextname = "";

	/**
	 * Leaves the declared defaults in place, so Gson keeps "" and 0 for keys missing from the
	 * JSON; money has no default and stays null.
	 */
	public SendGiftBean() {

	}

	public SendGiftBean(String money, String friendly, String friendlytitle, int difffriendly, String nextname) {
		this.money = money;
		this.friendly = friendly;
		this.friendlytitle = friendlytitle;
		this.difffriendly = difffriendly;
		this.nextname = nextname;
	}

	/**
	 * Reads in exactly the order writeToParcel writes, which is string, string, string, int,
	 * string; changing one side alone shifts every later value.
	 */
	protected SendGiftBean(Parcel in) {
		money = in.readString();
		friendly = in.readString();
		friendlytitle = in.readString();
		difffriendly = in.readInt();
		nextname = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(money);
		dest.writeString(friendly);
		dest.writeString(friendlytitle);
		dest.writeInt(difffriendly);
		dest.writeString(nextname);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this to rebuild instances and typed arrays from a Parcel.
	 */
	public static final Creator<SendGiftBean> CREATOR = new Creator<SendGiftBean>() {
		@Override
		public SendGiftBean createFromParcel(Parcel in) {
			return new SendGiftBean(in);
		}

		@Override
		public SendGiftBean[] newArray(int size) {
			return new SendGiftBean[size];
		}
	};
}
