/*
 * Describes one purchasable product as Gson reads it from JSON, and also serves as a list row: as
 * a MultiItemEntity from BaseRecyclerViewAdapterHelper it reports mItemType through getItemType,
 * so a multi-type adapter can choose a layout for each product. Two title blocks each hold two
 * lists of LineParam entries. The product and its nested title and line types are Parcelable, each
 * writing and reading its fields in one fixed sequence, so products can travel inside PayListModel
 * parcels.
 */
package com.mm.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayProductsInfo implements Parcelable, MultiItemEntity {
    public int moneyNumber ;
    public int mItemType = 0;
    @SerializedName("productid")
    public String productid;
    @SerializedName("otherTitle")
    public String otherTitle;
    @SerializedName("url")
    public String url;
    @SerializedName("add_goldcoin")
    public   String add_goldcoin;
    @SerializedName("appstoreid")
    public   String appstoreid;
    @SerializedName("modes")
    public  String modes;
    @SerializedName("title1")
    public   Title1 title1;
    /**
     * Typed as Title1, like title1; the separate Title2 class has the same two-list shape.
     */
    @SerializedName("title2")
    public Title1 title2;
    @SerializedName("money")
    public String money;
    public  String is_first_goods;

    public PayProductsInfo() {
    }

    /**
     * Both lists go through writeTypedList and createTypedArrayList, so a null list is read back
     * as null and an empty one as empty.
     */
    public static class Title1 implements Parcelable {
        @SerializedName("line1")
        public List<LineParam> line1;
        @SerializedName("line2")
        public  List<LineParam> line2;

        @Override
        public  void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.line1);
            dest.writeTypedList(this.line2);
        }

        public Title1() {
        }

        protected Title1(Parcel in) {
            this.line1 = in.createTypedArrayList(LineParam.CREATOR);
            this.line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        @Override
        public  int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Title1> CREATOR = new Parcelable.Creator<Title1>() {
            @Override
            public Title1 createFromParcel(Parcel source) {
                return new Title1(source);
            }

            @Override
            public Title1[] newArray(int size) {
                return new Title1[size];
            }
        };
    }

    /**
     * Its parcel layout is the int s followed by the strings c and t, and the constructor reads
     * them in that order.
     */
    public static class LineParam implements Parcelable {
        @SerializedName("s")
        public  int s;
        @SerializedName("c")
        public  String c;
        @SerializedName("t")
        public  String t;

        @Override
        public  int describeContents() {
            return 0;
        }

        @Override
        public  void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.s);
            dest.writeString(this.c);
            dest.writeString(this.t);
        }

        public LineParam() {
        }

        protected LineParam(Parcel in) {
            this.s = in.readInt();
            this.c = in.readString();
            this.t = in.readString();
        }

        public static final Parcelable.Creator<LineParam> CREATOR = new Parcelable.Creator<LineParam>() {
            @Override
            public LineParam createFromParcel(Parcel source) {
                return new LineParam(source);
            }

            @Override
            public LineParam[] newArray(int size) {
                return new LineParam[size];
            }
        };
    }

    /**
     * Matches Title1 field for field and in parcel layout.
     */
    public static class Title2 implements Parcelable {
        @SerializedName("line1")
        public  List<LineParam> line1;
        @SerializedName("line2")
        public  List<LineParam> line2;

        @Override
        public  void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.line1);
            dest.writeTypedList(this.line2);
        }

        public Title2() {
        }

        protected Title2(Parcel in) {
            this.line1 = in.createTypedArrayList(LineParam.CREATOR);
            this.line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        @Override
        public  int describeContents() {
            return 0;
        }

        public static final Creator<Title2> CREATOR = new Creator<Title2>() {
            @Override
            public Title2 createFromParcel(Parcel source) {
                return new Title2(source);
            }

            @Override
            public Title2[] newArray(int size) {
                return new Title2[size];
            }
        };
    }

    @Override
    public  int describeContents() {
        return 0;
    }

    @Override
    public  void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productid);
        dest.writeString(this.otherTitle);
        dest.writeString(this.url);
        dest.writeString(this.add_goldcoin);
        dest.writeString(this.appstoreid);
        dest.writeString(this.modes);
        // writeParcelable records each title's class name first; a null title is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.title1, flags);
        dest.writeParcelable(this.title2, flags);
        dest.writeString(this.money);
        dest.writeInt(this.moneyNumber);
        dest.writeInt(this.mItemType);
        dest.writeString(this.is_first_goods);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; for example, money is read only after both
     * title blocks.
     */
    protected PayProductsInfo(Parcel in) {
        this.productid = in.readString();
        this.otherTitle = in.readString();
        this.url = in.readString();
        this.add_goldcoin = in.readString();
        this.appstoreid = in.readString();
        this.modes = in.readString();
        // The class loader lets readParcelable find the class named in the parcel and its CREATOR
        // for each title block.
        this.title1 = in.readParcelable(Title1.class.getClassLoader());
        this.title2 = in.readParcelable(Title1.class.getClassLoader());
        this.money = in.readString();
        this.moneyNumber = in.readInt();
        this.mItemType = in.readInt();
        this.is_first_goods = in.readString();
    }

    public static final Parcelable.Creator<PayProductsInfo> CREATOR = new Parcelable.Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel source) {
            return new PayProductsInfo(source);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    @Override
    public  int getItemType() {
        return mItemType;
    }
}
