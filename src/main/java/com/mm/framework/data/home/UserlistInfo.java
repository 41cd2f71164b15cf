/*
 * Models one user-list entry, mostly as raw strings, parsed by Gson through the @SerializedName
 * keys. It travels between Android components as a Parcelable, and the Parcel constructor and
 * writeToParcel must keep the same field order. The nested banner is stored in the Parcel as JSON
 * text because it is not a String. convertToOtherUserInfo copies a subset of the fields into an
 * OtherUserInfoReqParam and returns that object as JSON.
 */
package com.mm.framework.data.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.data.live.LiveBannerBean;

import java.util.ArrayList;
import java.util.List;

public class UserlistInfo implements Parcelable {
	public static final String LADY = "2";

	/**
	 * 用户id
	 */
	@SerializedName("userid")
	public String userid = "";

	/**
	 * 昵称
	 */
	@SerializedName("nickname")
	public String nickname;

	/**
	 * 半身像
	 */
	@SerializedName("midleheadpho")
	public String midleheadpho;

	/**
	 * 小头像
	 */
	@SerializedName("smallheadpho")
	public String headpho;

	@SerializedName("age")
	public String age;

	/**
	 * 发信件校验接口要用【省名字】
	 */
	@SerializedName("area")
	public String area;

	/**
	 * 学历
	 */
	@SerializedName("edu")
	public String edu;

	/**
	 * 列表页显示照片类型
	 */
	@SerializedName("avatarpraise")
	public String avatarpraise;

	/**
	 * 贵族icon
	 */
	@SerializedName("user_noble_img")
	public String user_noble_img;

	/**
	 * 距离
	 */
	@SerializedName("distance_name")
	public String distance_name;
	/**
	 * 工作
	 */
	@SerializedName("work")
	public String work;

	/**
	 * 月收入
	 */
	@SerializedName("income_name")
	public String income_name;

	@SerializedName("wc")
	public String wc;

	/**
	 * 经度
	 */
	@SerializedName("longitude")
	public String longitude;

	/**
	 * 纬度
	 */
	@SerializedName("latitude")
	public String latitude;

	/**
	 * 在线状态：(1等于在线</br>
	 * <p>
	 * 22在线接私信</br>
	 * <p>
	 * 0等于不在线)</br>
	 * 在线则显示在线，
	 * <p/>
	 * <p>
	 * 离线则显示活跃时间【即小于1天显示小时，小于20天显示天、大于等于20天显示一月前，大于一月显示两个月前】
	 */
	@SerializedName("online")
	public String online;

	/**
	 * 不在线的活跃时间
	 */
	@SerializedName("active_time")
	public String active_time;
	/**
	 * 是否vip 显示对应icon
	 */
	@SerializedName("is_vip")
	public String is_vip;

	/**
	 * 是否开直播
	 */
	@SerializedName("is_room")
	public String is_room;
	/**
	 * 是否为遇Ta，用于调遇Ta接口，如果为空，则不调遇Ta接口
	 */
	@SerializedName("nymph")
	public String nymph;

	/**
	 * 兴趣标签(1-8)，【服务端之前是几个就返回几个】
	 */
	@SerializedName("like_label")
	public String likelabel;
	
	/**
	 * 约会标签(1-8)，【服务端之前是几个就返回几个】
	 */
	@SerializedName("label")
	public String label;

	/**
	 * 城市
	 */
	@SerializedName("city")
	public String city;

	/**
	 * 是否为新用户</br>
	 * 1-是新用户2-老用户</br>
	 * 显示new图标
	 */
	@SerializedName("is_new")
	public String is_new;
	/**
	 * 等级
	 */
	@SerializedName("star_level")
	public String star_level;

	@SerializedName("level_url")
	public String level_url;

	/**
	 * 长相等级
	 */
	@SerializedName("userlevel")
	public String userlevel;

	/**
	 * 星级
	 */
	@SerializedName("plutevalue")
	public String plutevalue;

	/**
	 * 语音签名
	 */
	@SerializedName("memotext")
	public String memotext;

	/**
	 * 认证图片
	 */
	@SerializedName("verify")
	public String verify;

	/**
	 * 认证文字【后台根据is_certified 判断显示认证状态】
	 */
	@SerializedName("is_certified")
	public String is_certified;

	/**
	 * 视频url
	 */
	@SerializedName("videourl")
	public String videourl;

	/**
	 * 男或者女
	 */
	@SerializedName("sex")
	public String sex;

	/**
	 * 身高
	 */
	@SerializedName("height")
	public String height;

	/**
	 * 语音时间
	 */
	@SerializedName("memosound")
	public String memosound;

	/**
	 * 是否有语音
	 */
	@SerializedName("memomemotime")
	public String memomemotime;

	/**
	 * vip图标
	 */
	@SerializedName("vipicon")
	public String vipicon;

	/**
	 * 聊天价格（可以存在为空的情况。用动态字段判断展示）
	 */
	@SerializedName("chat_price")
	public String chat_price;

	/**
	 * 0没有进房间1进了房间
	 */
	@SerializedName("in_room")
	public String in_room;

	/**
	 * 房间ID
	 */
	@SerializedName("roomid")
	public String roomid;

	/**
	 * 返回price/已经乘以100，如果返回0或者null 表示不能打电话</br>
	 * vip显示为免费</br>
	 * 只有在线的才显示快速通话
	 */
	@SerializedName("fastCallVideo")
	public String fastCallVideo;

	/**
	 * 1已经回复过礼物</br>
	 * 0没有回复过
	 */
	@SerializedName("is_greet")
	public String is_greet;

	/**
	 * 女神名称
	 */
	@SerializedName("siv_goddess")
	public String siv_goddess;

	/**
	 * 女神icon
	 */
	@SerializedName("siv_goddess_icon")
	public String siv_goddess_icon;

	/**
	 * Read from JSON key "baran_data" as a nested object, so the Parcel code has to convert it to
	 * and from a JSON string.
	 */
	@SerializedName("baran_data")
	public LiveBannerBean banner;
	/**
	 * 关注状态：1已关注</br>
	 * 0未关注【根据isfollowing判断小心形是灰色还是深色】
	 */
	@SerializedName("isfollowing")
	public String isfollow;

	/**
	 * 大图列表
	 */
	@SerializedName("img_list")
	public List<String> img_list;

	/**
	 * 相册列表
	 */
	@SerializedName("photos")
	public ArrayList<String> photos;


	/**
	 * Gson can use this to build instances, so the "" default of userid is kept when the key is
	 * absent.
	 */
	public UserlistInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; inserting or reordering a field
	 * on only one side shifts every later value into the wrong field.
	 */
	protected UserlistInfo(Parcel in) {
		userid = in.readString();
		nickname = in.readString();
		midleheadpho = in.readString();
		headpho = in.readString();
		age = in.readString();
		area = in.readString();
		edu = in.readString();
		avatarpraise = in.readString();
		user_noble_img = in.readString();
		distance_name = in.readString();
		work = in.readString();
		income_name = in.readString();
		wc = in.readString();
		longitude = in.readString();
		latitude = in.readString();
		online = in.readString();
		active_time = in.readString();
		is_vip = in.readString();
		is_room = in.readString();
		nymph = in.readString();
		likelabel = in.readString();
		label = in.readString();
		city = in.readString();
		is_new = in.readString();
		star_level = in.readString();
		level_url = in.readString();
		userlevel = in.readString();
		plutevalue = in.readString();
		memotext = in.readString();
		verify = in.readString();
		is_certified = in.readString();
		videourl = in.readString();
		sex = in.readString();
		height = in.readString();
		memosound = in.readString();
		memomemotime = in.readString();
		vipicon = in.readString();
		chat_price = in.readString();
		in_room = in.readString();
		roomid = in.readString();
		fastCallVideo = in.readString();
		is_greet = in.readString();
		siv_goddess = in.readString();
		siv_goddess_icon = in.readString();
		isfollow = in.readString();
		// A null string here comes from a null banner, and Gson returns null for null input, so
		// the absence survives the round trip.
		banner = new Gson().fromJson(in.readString(), LiveBannerBean.class);
		// Returns null when a null list was written; otherwise it gives an ArrayList, so img_list
		// comes back as an ArrayList even if another List type was written.
		img_list = in.createStringArrayList();
		photos = in.createStringArrayList();
	}

	/**
	 * The write order must match the Parcel constructor: 45 strings, then the banner JSON, then
	 * the two string lists.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(nickname);
		dest.writeString(midleheadpho);
		dest.writeString(headpho);
		dest.writeString(age);
		dest.writeString(area);
		dest.writeString(edu);
		dest.writeString(avatarpraise);
		dest.writeString(user_noble_img);
		dest.writeString(distance_name);
		dest.writeString(work);
		dest.writeString(income_name);
		dest.writeString(wc);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(online);
		dest.writeString(active_time);
		dest.writeString(is_vip);
		dest.writeString(is_room);
		dest.writeString(nymph);
		dest.writeString(likelabel);
		dest.writeString(label);
		dest.writeString(city);
		dest.writeString(is_new);
		dest.writeString(star_level);
		dest.writeString(level_url);
		dest.writeString(userlevel);
		dest.writeString(plutevalue);
		dest.writeString(memotext);
		dest.writeString(verify);
		dest.writeString(is_certified);
		dest.writeString(videourl);
		dest.writeString(sex);
		dest.writeString(height);
		dest.writeString(memosound);
		dest.writeString(memomemotime);
		dest.writeString(vipicon);
		dest.writeString(chat_price);
		dest.writeString(in_room);
		dest.writeString(roomid);
		dest.writeString(fastCallVideo);
		dest.writeString(is_greet);
		dest.writeString(siv_goddess);
		dest.writeString(siv_goddess_icon);
		dest.writeString(isfollow);
		// Writes a real null instead of serializing a missing banner, so the read side gets null
		// without parsing.
		dest.writeString(banner == null ? null : new Gson().toJson(banner));
		// writeStringList accepts a null list, which createStringArrayList later turns back into
		// null.
		dest.writeStringList(img_list);
		dest.writeStringList(photos);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserlistInfo> CREATOR = new Creator<UserlistInfo>() {
		@Override
		public UserlistInfo createFromParcel(Parcel in) {
			return new UserlistInfo(in);
		}

		@Override
		public UserlistInfo[] newArray(int size) {
			return new UserlistInfo[size];
		}
	};

	/**
	 * Copies 24 of the fields, including likelabel into like_label, into a fresh
	 * OtherUserInfoReqParam and returns that as a JSON string rather than the object. banner,
	 * img_list, photos and the price, room and follow fields are not carried over.
	 */
	public String convertToOtherUserInfo() {
		OtherUserInfoReqParam otherObj = new OtherUserInfoReqParam();
		otherObj.userid = userid;
		otherObj.nickname = nickname;
		otherObj.midleheadpho = midleheadpho;
		otherObj.headpho = headpho;
		otherObj.age = age;
		otherObj.area = area;
		otherObj.edu = edu;
		otherObj.avatarpraise = avatarpraise;
		otherObj.work = work;
		otherObj.city = city;
		otherObj.like_label = likelabel;
		otherObj.online = online;
		otherObj.wc = wc;
		otherObj.active_time = active_time;
		otherObj.is_vip = is_vip;
		otherObj.nymph = nymph;
		otherObj.star_level = star_level;
		otherObj.userlevel = userlevel;
		otherObj.plutevalue = plutevalue;
		otherObj.memotext = memotext;
		otherObj.verify = verify;
		otherObj.videourl = videourl;
		otherObj.sex = sex;
		otherObj.height = height;

		// A new Gson instance is created on every call; the JSON key names come from
		// OtherUserInfoReqParam's own fields or annotations.
		return new Gson().toJson(otherObj);

	}

}
