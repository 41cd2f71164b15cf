/*
 * Holds the payment-page settings that Gson fills from JSON: ad size and link, amount texts,
 * allowed pay modes, product lists per channel, tier lists, a support contact and a default
 * selection. The model and its nested NobleBean and VipBean are Parcelable, so the whole page can
 * be passed between Android components. KefuBean is not Parcelable, so the outer writeToParcel
 * writes its fields directly. Writing and reading go field by field in one fixed sequence that
 * both sides must share, and getVipList decides which of the two tier lists callers get.
 */
package com.mm.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PayListModel implements Parcelable {
    @SerializedName("adheight")
    public  String adheight ;
    @SerializedName("mainadurl")
    public  String mainadurl ;
    @SerializedName("money")
    public  String money ;
    @SerializedName("moneydesc")
    public  String moneydesc ;
    @SerializedName("modes")
    public  String modes ;
    @SerializedName("wx_payappid")
    public  String wx_payappid ;

    @SerializedName("products")
    public List<PayProductsInfo> products;

    @SerializedName("wxpay")
    public List<PayProductsInfo> wxpay;
    @SerializedName("vip_list")
    public ArrayList<NobleBean> vip_list;

    @SerializedName("noble_list")
    public  ArrayList<NobleBean> noble_list;

    public   String proportion;
    @SerializedName("kefu")
    public   KefuBean  kefu;
    public  String text;
    public  String other_text;

    @SerializedName("selectPosition")
    public  int selectPosition;

    /**
     * Gson builds objects through this no-argument constructor before setting fields, so these
     * defaults remain when the JSON lacks the keys; selectPosition starts at 1 instead of the int
     * default 0.
     */
    public PayListModel() {
        this.text = "";
        this.other_text = "";
        this.selectPosition = 1;
    }
    /**
     * Prefers noble_list when it holds at least one entry and otherwise returns vip_list, which
     * may itself be null. For example, noble_list = [] with a two-entry vip_list returns the
     * two-entry vip_list.
     */
    public  ArrayList<NobleBean> getVipList() {

        if (noble_list != null&& noble_list.size() != 0) {
            return noble_list;
        } else {
            return vip_list;
        }
    }

    public static class NobleBean  implements Parcelable {
        private String title_name;
        private String describe;
        private String price;
        private String noble_id;
        private String vip_id;
        private String type;

        public String getVip_id() {
            return vip_id;
        }
        public String getType() {
            return type;
        }
        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Falls back to vip_id when StringUtil.isEmpty reports noble_id empty, so callers can read
         * a single id even from beans that carry only vip_id.
         */
        public String getNoble_id() {
            if (StringUtil.isEmpty(noble_id)){
                return vip_id;
            }
            return noble_id;
        }

        public void setNoble_id(String noble_id) {
            this.noble_id = noble_id;
        }

        @Override
        public  int describeContents() {
            return 0;
        }

        @Override
        public  void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title_name);
            dest.writeString(this.describe);
            dest.writeString(this.price);
            dest.writeString(this.noble_id);
            dest.writeString(this.vip_id);
            dest.writeString(this.type);
        }

        /**
         * Refills an existing bean and is a second reader besides the Parcel constructor, so it
         * must keep the same order as writeToParcel.
         */
        public  void readFromParcel(Parcel source) {
            this.title_name = source.readString();
            this.describe = source.readString();
            this.price = source.readString();
            this.noble_id = source.readString();
            this.vip_id = source.readString();
            this.type = source.readString();
        }

        public NobleBean() {
        }

        protected NobleBean(Parcel in) {
            this.title_name = in.readString();
            this.describe = in.readString();
            this.price = in.readString();
            this.noble_id = in.readString();
            this.vip_id = in.readString();
            this.type = in.readString();
        }

        public static final Parcelable.Creator<NobleBean> CREATOR = new Parcelable.Creator<NobleBean>() {
            @Override
            public NobleBean createFromParcel(Parcel source) {
                return new NobleBean(source);
            }

            @Override
            public NobleBean[] newArray(int size) {
                return new NobleBean[size];
            }
        };
    }
    /**
     * Has no parcel form of its own; the outer writeToParcel and Parcel constructor carry its text
     * and wxinfo by hand.
     */
    public static class KefuBean{
        private String text;
        private String wxinfo;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getWxinfo() {
            return wxinfo;
        }

        public void setWxinfo(String wxinfo) {
            this.wxinfo = wxinfo;
        }
    }

    @Override
    public  int describeContents() {
        return 0;
    }

    @Override
    public  void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adheight);
        dest.writeString(this.mainadurl);
        dest.writeString(this.money);
        dest.writeString(this.moneydesc);
        dest.writeString(this.modes);
        dest.writeString(this.wx_payappid);
        // writeTypedList writes a -1 length for a null list and createTypedArrayList returns null
        // for it, so null lists stay null after the round trip.
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.wxpay);
        dest.writeTypedList(this.noble_list);
        // writeParcelable records the class name before the data; a null vip is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.vip, flags);
        dest.writeInt(this.selectPosition);
        dest.writeTypedList(this.vip_list);
        dest.writeString(this.proportion);
        dest.writeString(this.text);
        dest.writeString(this.other_text);
        // The presence flag stands in for a Parcelable form: 1 is followed by text and wxinfo, 0
        // stands alone. With kefu null only 0 is written, and the constructor reads 0 and leaves
        // kefu null.
        dest.writeInt(this.kefu == null ? 0 : 1);
        if (this.kefu != null) {
            dest.writeString(this.kefu.getText());
            dest.writeString(this.kefu.getWxinfo());
        }
    }

    protected PayListModel(Parcel in) {
        this.adheight = in.readString();
        this.mainadurl = in.readString();
        this.money = in.readString();
        this.moneydesc = in.readString();
        this.modes = in.readString();
        this.wx_payappid = in.readString();
        this.products = in.createTypedArrayList(PayProductsInfo.CREATOR);
        this.wxpay = in.createTypedArrayList(PayProductsInfo.CREATOR);
        this.noble_list = in.createTypedArrayList(NobleBean.CREATOR);
        // The VipBean class loader is what lets readParcelable find the class named in the parcel
        // and its CREATOR.
        this.vip = in.readParcelable(VipBean.class.getClassLoader());
        this.selectPosition = in.readInt();
        this.vip_list = in.createTypedArrayList(NobleBean.CREATOR);
        this.proportion = in.readString();
        this.text = in.readString();
        this.other_text = in.readString();
        if (in.readInt() != 0) {
            this.kefu = new KefuBean();
            this.kefu.setText(in.readString());
            this.kefu.setWxinfo(in.readString());
        }
    }

    private VipBean vip;

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * Its only constructor reads from a Parcel, and the order id, price, text must match between
     * that constructor and writeToParcel.
     */
    public static class VipBean  implements Parcelable {
        private String id;
        private String price;
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public  int describeContents() {
            return 0;
        }

        @Override
        public  void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.price);
            dest.writeString(this.text);
        }

        protected VipBean(Parcel in) {
            this.id = in.readString();
            this.price = in.readString();
            this.text = in.readString();
        }

        public static final Creator<VipBean> CREATOR = new Creator<VipBean>() {
            @Override
            public VipBean createFromParcel(Parcel source) {
                return new VipBean(source);
            }

            @Override
            public VipBean[] newArray(int size) {
                return new VipBean[size];
            }
        };
    }



    /**
     * Android calls this to rebuild the model from a Parcel and to size typed arrays.
     */
    public static final Parcelable.Creator<PayListModel> CREATOR = new Parcelable.Creator<PayListModel>() {
        @Override
        public PayListModel createFromParcel(Parcel source) {
            return new PayListModel(source);
        }

        @Override
        public PayListModel[] newArray(int size) {
            return new PayListModel[size];
        }
    };
}
