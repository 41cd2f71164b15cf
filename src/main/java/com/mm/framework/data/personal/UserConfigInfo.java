/*
 * Maps the user-config response to public fields named after its JSON keys, and PaseJsonData
 * rebuilds it from cached JSON through GsonUtil. Settings rows form a tree: each NewListparamBean
 * may hold child rows in lists. The Parcelable support writes that tree recursively, so a row and
 * all its children can be handed to another screen in one piece. Switch and time values stay
 * strings, exactly as the server sends them.
 */
package com.mm.framework.data.personal;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.framework.utils.GsonUtil;

import java.util.List;

/**
 * 用户设置（/setting/get_user_config.php 的 data）：设置页的服务端行和免打扰等开关，字段名即 json key
 */
public class UserConfigInfo {
    /**
     * These are the top-level settings rows only. A page row's children sit in that row's own
     * lists field.
     */
    public List<NewListparamBean> newlistparam;
    // 关注的人不受免打扰限制
    public String follow_disturb;
    public String not_disturb_enable;
    public String not_disturb_starttime;
    public String not_disturb_endtime;
    // 速配免打扰
    public String not_disturb_seep;
    public String not_disturb_seep_starttime;
    public String not_disturb_seep_endtime;
    // "1" 显示免打扰设置
    public String is_disturb;
    // 推送开关，"-1" 不显示
    public String is_push;

    /**
     * 解析缓存的 data json，解析失败为 null
     */
    public static UserConfigInfo PaseJsonData(String json) {
        return GsonUtil.fromJson(json, UserConfigInfo.class);
    }

    /**
     * 设置页的一行：type 为 button（开关，key/value）、page（子页面 lists）或 jump（value 为跳转地址）。
     * viplevle 不为 0 时该开关需要会员
     */
    public static class NewListparamBean implements Parcelable {
        public String type;
        public String name;
        public String desc;
        public String key;
        public String value;
        public String viplevle;
        public List<NewListparamBean> lists;

        /**
         * Declaring the Parcel constructor removes the implicit default constructor, so this one
         * is needed for Gson and for building rows by hand.
         */
        public NewListparamBean() {
        }

        protected NewListparamBean(Parcel in) {
            type = in.readString();
            name = in.readString();
            desc = in.readString();
            key = in.readString();
            value = in.readString();
            viplevle = in.readString();
            // createTypedArrayList reads back the child list written by writeTypedList, using this
            // same CREATOR, so nesting recurses to any depth. A null list written there reads back
            // as null.
            lists = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(key);
            dest.writeString(value);
            dest.writeString(viplevle);
            // Children must be written last, matching where the Parcel constructor reads them.
            dest.writeTypedList(lists);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel in) {
                return new NewListparamBean(in);
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }
}
