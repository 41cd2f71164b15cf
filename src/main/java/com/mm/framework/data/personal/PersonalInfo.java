/*
 * Holds one user's profile as a flat set of public fields and moves it three ways: Gson fills it
 * from JSON by the names in the @SerializedName annotations, it extends the DBFlow BaseModel type,
 * and it crosses Android process or component boundaries as a Parcelable. The Parcel path is
 * strictly positional: writeToParcel emits every field in one fixed sequence, and the Parcel
 * constructor must consume them in exactly that sequence and with the same primitive types. The
 * nested Condition and Img objects travel inside the parent parcel through their own CREATORs.
 * cardBag is not parcelled directly but round-trips as a Gson JSON string.
 */
package com.mm.framework.data.personal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.data.call.VideoCardBag;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Most fields are public, so callers may read or write them directly as well as through the
 * accessors below. Only some fields have getter/setter pairs; checkHeadpho, checkvideourl,
 * canvoice, canxxoo, married and the *_text fields, for example, have none.
 */
public class PersonalInfo extends BaseModel implements Parcelable {

    /**
     * Fields declared without an initializer, from here through income_unit and accostphoto, stay
     * null (or 0 for the numeric ones) when the JSON omits their key. The fields further down that
     * start as "" avoid that null.
     */
    @SerializedName("udid")
    public String udid;
    @SerializedName("sex")
    public String sex;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("is_matchmaker")
    public String is_matchmaker;
    @SerializedName("matchmaker_audit")
    public String matchmaker_audit;
    @SerializedName("imsi")
    public String imsi;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("bind_mobile_award")
    public String bind_mobile_award;
    @SerializedName("status")
    public String status;
    @SerializedName("memosound_status")
    public String memosound_status;
    public String pwd;
    @SerializedName("invite_num")
    public String invite_num;
    /**
     * isvip is an int rather than a String, so Gson must find a JSON number (or a numeric string
     * it can coerce) under "isvip". A missing key leaves it at 0.
     */
    @SerializedName("isvip")
    public int isvip;
    public long id;
    /**
     * Gson builds this from a nested JSON object under "condition". When the key is absent it
     * stays null, and the Parcel path then writes and reads it back as null.
     */
    @SerializedName("condition")
    public Condition condition;
    @SerializedName("img")
    public Img img;
    @SerializedName("recharge_unit")
    public String recharge_unit;
    @SerializedName("income_unit")
    public String income_unit;

    /**
     * VideoCardBag is not written as a Parcelable here; writeToParcel serialises it to a JSON
     * string and the Parcel constructor parses it back, so whatever Gson can map on that type is
     * what survives the trip.
     */
    @SerializedName("cardBag")
    public VideoCardBag cardBag;
    /**
     * The "" initializers take effect both for the two explicit constructors and for Gson, which
     * uses the no-arg constructor when one exists. A JSON payload missing "userid" therefore
     * yields "" here rather than null.
     */
    @SerializedName("userid")
    public String userid = "";
    @SerializedName("usersig")
    public String usersig = "";
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("birthday")
    public String birthday = "";
    @SerializedName("memotext")
    public String memoText = "";
    @SerializedName("memosound")
    public String memoSound = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("underweight")
    public String underweight = "";//体重
    /**
     * edu, blood, income and house are ints defaulting to 0, so a value of 0 cannot be told apart
     * from an absent key.
     */
    @SerializedName("edu")
    public int edu = 0;
    /**
     * These fields have no annotation, so their JSON keys are the field names as written, for
     * example "verify_text".
     */
    public String verify_text = "";
    public String voice_text = "";
    public String photo_text = "";
    public String info_text = "";
    public String user_info_perfect = "";
    public String wx_account = "";
    public String married_plan = "";
    public String is_certified = "";
    public String chat_price = "";

    @SerializedName("blood")
    public int blood = 0;
    @SerializedName("income")
    public int income = 0;//收入
    @SerializedName("house")
    public int house = 0;
    @SerializedName("area")
    public String area = "";
    @SerializedName("interest")
    public String interest = "";
    @SerializedName("work")
    public String work = "";
    @SerializedName("height")
    public String height = "";
    @SerializedName("wc")
    public String wc = "";
    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("midleheadpho")
    public String midleheadpho = "";
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    /**
     * Unlike the neighbouring photo fields, accostphoto has no "" default, so it can be null after
     * JSON parsing or after construction.
     */
    @SerializedName("accostphoto")
    public String accostphoto;//搭讪照片
    @SerializedName("videourl")
    public String videourl = "";;

    @SerializedName("verify")
    public String verify = "";;

    @SerializedName("checkheadpho")
    public String checkHeadpho = "";;

    @SerializedName("checkvideourl")
    public String checkvideourl = "";

    /**
     * canvideo, canvoice and canxxoo start as "1", not "". An instance built by either
     * constructor, or parsed from JSON lacking these keys, therefore reports "1" until something
     * overwrites it.
     */
    @SerializedName("canvideo")
    public String canvideo = "1";;//"canvideo":"1"

    @SerializedName("canvoice")
    public String canvoice = "1";;

    @SerializedName("canxxoo")
    public String canxxoo = "1";;

    @SerializedName("married")
    public String married = "";


    @SerializedName("videoprice")
    public String videoprice = "";
    @SerializedName("soundprice")
    public String soundprice = "";
    @SerializedName("assess")
    public String assess = "";
    @SerializedName("plutevalue")
    public String plutevalue = "";
    @SerializedName("star_level")
    public String star_level = "";
    @SerializedName("charmvalue")
    public String charmvalue = "";//魅力值
    @SerializedName("minsoundprice")
    public String minsoundprice = "";
    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";
    @SerializedName("minvideoprice")
    public String minvideoprice = "";
    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";
    @SerializedName("pricedesc")
    public String pricedesc = "";//"pricedesc":"" 声音，视频价格说明
    @SerializedName("memomemotime")
    public String memomemotime = "";

    @SerializedName("rechargemoney")
    public String rechargemoney = "";
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";
    @SerializedName("earnedmoney")
    public String earnedmoney = "";
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";

    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";
    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";


    @SerializedName("label")
    public String label = "";
    @SerializedName("likelabel")
    public String likelabel = "";

    /**
     * The last two String fields written to and read from the Parcel before cardBag. Any new field
     * must be appended in the same position in both writeToParcel and the Parcel constructor.
     */
    public String alipay_account = "";
    public String account = "";


    /**
     * Gson relies on this no-arg constructor to create instances, which is why the field
     * initializers above apply to parsed objects.
     */
    public PersonalInfo() {
    }

    /**
     * Sets only the head photo, nickname and memo text. Every other field keeps its declared
     * default: "" for most Strings, "1" for the can* flags, 0 for the ints, and null for the
     * fields without an initializer.
     */
    public PersonalInfo(String aHead, String nickName, String memotext) {
        headpho = aHead;
        nickname = nickName;
        memoText = memotext;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order and with the same types that
     * writeToParcel wrote them. If one read is out of step (for example readString where writeInt
     * was used for isvip), every later field is read from the wrong bytes. The field initializers
     * run first but are then overwritten, so a null that was written comes back as null rather
     * than "".
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        mac = in.readString();
        is_matchmaker = in.readString();
        matchmaker_audit = in.readString();
        imsi = in.readString();
        mobile = in.readString();
        bind_mobile_award = in.readString();
        status = in.readString();
        memosound_status = in.readString();
        pwd = in.readString();
        invite_num = in.readString();
        // isvip, edu, blood, income and house are read with readInt, and id with readLong,
        // matching the writeInt/writeLong calls at the same positions in writeToParcel.
        isvip = in.readInt();
        id = in.readLong();
        // readParcelable is given the nested class's loader so it can resolve the class name that
        // writeParcelable stored. It then finds that class's CREATOR. A null written on the other
        // side reads back as null.
        condition = in.readParcelable(Condition.class.getClassLoader());
        img = in.readParcelable(Img.class.getClassLoader());
        recharge_unit = in.readString();
        income_unit = in.readString();
        // accostphoto is read here, between income_unit and userid, because that is where
        // writeToParcel writes it, even though it is declared much further down the field list.
        accostphoto = in.readString();
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        underweight = in.readString();
        edu = in.readInt();
        verify_text = in.readString();
        voice_text = in.readString();
        photo_text = in.readString();
        info_text = in.readString();
        user_info_perfect = in.readString();
        wx_account = in.readString();
        married_plan = in.readString();
        is_certified = in.readString();
        chat_price = in.readString();
        blood = in.readInt();
        income = in.readInt();
        house = in.readInt();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        star_level = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        bind_qq_nickname = in.readString();
        bind_wx_nickname = in.readString();
        label = in.readString();
        likelabel = in.readString();
        alipay_account = in.readString();
        account = in.readString();
        // This must remain the final read, matching the final write. Gson turns the stored text
        // back into a VideoCardBag, and the text "null" written for a missing bag parses back to
        // null.
        cardBag = new Gson().fromJson(in.readString(), VideoCardBag.class);
    }

    /**
     * Android uses this static CREATOR to rebuild PersonalInfo objects and arrays from a Parcel,
     * for example when one is passed through an Intent or Bundle. createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * The accessors from here on are plain pass-throughs with no validation or conversion. Because
     * the fields are public, code that assigns fields directly skips them entirely.
     */
    public String getAccostphoto() {
        return accostphoto;
    }

    public void setAccostphoto(String accostphoto) {
        this.accostphoto = accostphoto;
    }

    public String getRecharge_unit() {
        return recharge_unit;
    }

    public void setRecharge_unit(String recharge_unit) {
        this.recharge_unit = recharge_unit;
    }

    public String getIncome_unit() {
        return income_unit;
    }

    public void setIncome_unit(String income_unit) {
        this.income_unit = income_unit;
    }

    /**
     * isvip is exposed as an int, so callers compare numbers rather than strings for it.
     */
    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIs_matchmaker() {
        return is_matchmaker;
    }

    public void setIs_matchmaker(String is_matchmaker) {
        this.is_matchmaker = is_matchmaker;
    }

    public String getMatchmaker_audit() {
        return matchmaker_audit;
    }

    public void setMatchmaker_audit(String matchmaker_audit) {
        this.matchmaker_audit = matchmaker_audit;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBind_mobile_award() {
        return bind_mobile_award;
    }

    public void setBind_mobile_award(String bind_mobile_award) {
        this.bind_mobile_award = bind_mobile_award;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemosound_status() {
        return memosound_status;
    }

    public void setMemosound_status(String memosound_status) {
        this.memosound_status = memosound_status;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }


    /**
     * id is a long that is never set from JSON under an annotated name; it is carried through the
     * Parcel with writeLong/readLong.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMemoText() {
        return memoText;
    }

    public void setMemoText(String memoText) {
        this.memoText = memoText;
    }

    public String getMemoSound() {
        return memoSound;
    }

    public void setMemoSound(String memoSound) {
        this.memoSound = memoSound;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public int getBlood() {
        return blood;
    }

    public void setBlood(int blood) {
        this.blood = blood;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }


    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getMidleheadpho() {
        return midleheadpho;
    }

    public void setMidleheadpho(String midleheadpho) {
        this.midleheadpho = midleheadpho;
    }

    public String getSmallheadpho() {
        return smallheadpho;
    }

    public void setSmallheadpho(String smallheadpho) {
        this.smallheadpho = smallheadpho;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }


    public String getCanvideo() {
        return canvideo;
    }

    public void setCanvideo(String canvideo) {
        this.canvideo = canvideo;
    }


    public String getVideoprice() {
        return videoprice;
    }

    public void setVideoprice(String videoprice) {
        this.videoprice = videoprice;
    }

    public String getSoundprice() {
        return soundprice;
    }

    public void setSoundprice(String soundprice) {
        this.soundprice = soundprice;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public String getPlutevalue() {
        return plutevalue;
    }

    public void setPlutevalue(String plutevalue) {
        this.plutevalue = plutevalue;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getCharmvalue() {
        return charmvalue;
    }

    public void setCharmvalue(String charmvalue) {
        this.charmvalue = charmvalue;
    }


    public String getMinsoundprice() {
        return minsoundprice;
    }

    public void setMinsoundprice(String minsoundprice) {
        this.minsoundprice = minsoundprice;
    }

    public String getMaxsoundprice() {
        return maxsoundprice;
    }

    public void setMaxsoundprice(String maxsoundprice) {
        this.maxsoundprice = maxsoundprice;
    }

    public String getMinvideoprice() {
        return minvideoprice;
    }

    public void setMinvideoprice(String minvideoprice) {
        this.minvideoprice = minvideoprice;
    }

    public String getMaxvideoprice() {
        return maxvideoprice;
    }

    public void setMaxvideoprice(String maxvideoprice) {
        this.maxvideoprice = maxvideoprice;
    }

    public String getPricedesc() {
        return pricedesc;
    }

    public void setPricedesc(String pricedesc) {
        this.pricedesc = pricedesc;
    }


    public String getMemomemotime() {
        return memomemotime;
    }

    public void setMemomemotime(String memomemotime) {
        this.memomemotime = memomemotime;
    }


    public String getRechargemoney() {
        return rechargemoney;
    }

    public void setRechargemoney(String rechargemoney) {
        this.rechargemoney = rechargemoney;
    }

    public String getRechargemoneydesc() {
        return rechargemoneydesc;
    }

    public void setRechargemoneydesc(String rechargemoneydesc) {
        this.rechargemoneydesc = rechargemoneydesc;
    }

    public String getEarnedmoney() {
        return earnedmoney;
    }

    public void setEarnedmoney(String earnedmoney) {
        this.earnedmoney = earnedmoney;
    }

    public String getEarnedmoneydesc() {
        return earnedmoneydesc;
    }

    public void setEarnedmoneydesc(String earnedmoneydesc) {
        this.earnedmoneydesc = earnedmoneydesc;
    }

    public String getBind_qq_nickname() {
        return bind_qq_nickname;
    }

    public void setBind_qq_nickname(String bind_qq_nickname) {
        this.bind_qq_nickname = bind_qq_nickname;
    }


    public String getBind_wx_nickname() {
        return bind_wx_nickname;
    }

    public void setBind_wx_nickname(String bind_wx_nickname) {
        this.bind_wx_nickname = bind_wx_nickname;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLikelabel() {
        return likelabel;
    }

    public void setLikelabel(String likelabel) {
        this.likelabel = likelabel;
    }

    public String getUnderweight() {
        return underweight;
    }

    public void setUnderweight(String underweight) {
        this.underweight = underweight;
    }

    /**
     * Returns 0 because nothing written into the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes every field in one fixed sequence that the Parcel constructor mirrors read for read.
     * The Parcel carries no field names, so reordering, inserting or retyping a write here without
     * the same change there corrupts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(is_matchmaker);
        dest.writeString(matchmaker_audit);
        dest.writeString(imsi);
        dest.writeString(mobile);
        dest.writeString(bind_mobile_award);
        dest.writeString(status);
        dest.writeString(memosound_status);
        dest.writeString(pwd);
        dest.writeString(invite_num);
        dest.writeInt(isvip);
        dest.writeLong(id);
        // writeParcelable records the nested object's class name before its contents, or a null
        // marker when the field is null. The incoming flags are passed on to the nested
        // writeToParcel.
        dest.writeParcelable(condition, flags);
        dest.writeParcelable(img, flags);
        dest.writeString(recharge_unit);
        dest.writeString(income_unit);
        // Written at this position, not in declaration order, to match the read of accostphoto in
        // the Parcel constructor.
        dest.writeString(accostphoto);
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(underweight);
        dest.writeInt(edu);
        dest.writeString(verify_text);
        dest.writeString(voice_text);
        dest.writeString(photo_text);
        dest.writeString(info_text);
        dest.writeString(user_info_perfect);
        dest.writeString(wx_account);
        dest.writeString(married_plan);
        dest.writeString(is_certified);
        dest.writeString(chat_price);
        dest.writeInt(blood);
        dest.writeInt(income);
        dest.writeInt(house);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(canxxoo);
        dest.writeString(married);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(star_level);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(bind_qq_nickname);
        dest.writeString(bind_wx_nickname);
        dest.writeString(label);
        dest.writeString(likelabel);
        dest.writeString(alipay_account);
        dest.writeString(account);
        // Gson renders a null cardBag as the text "null", so a string is always written here and
        // the reading side always has one string to consume.
        dest.writeString(new Gson().toJson(cardBag));
    }


    /**
     * Holds a nested "condition" JSON object whose values are all kept as Strings, even income,
     * edu and age, which are ints on the outer class. It is parcelled on its own inside the
     * parent's parcel.
     */
    public static class Condition implements Parcelable {
        @SerializedName("is_yd")
        public String is_yd;

        @SerializedName("income")
        public String income;
        @SerializedName("edu")
        public String edu;
        @SerializedName("age")
        public String age;
        @SerializedName("height")
        public String height;

        public String getIs_yd() {
            return is_yd;
        }

        public void setIs_yd(String is_yd) {
            this.is_yd = is_yd;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getEdu() {
            return edu;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }


        // Order must match Condition(Parcel)
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is is_yd, income, edu, height, age; height comes before age even
            // though age is declared first.
            dest.writeString(is_yd);
            dest.writeString(income);
            dest.writeString(edu);
            dest.writeString(height);
            dest.writeString(age);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * No-arg constructor used by Gson to create instances before filling the annotated fields.
         */
        public Condition() {
        }

        /**
         * Reads the five strings in the same is_yd, income, edu, height, age order that
         * writeToParcel wrote them.
         */
        protected Condition(Parcel in) {
            is_yd = in.readString();
            income = in.readString();
            edu = in.readString();
            height = in.readString();
            age = in.readString();
        }

        /**
         * Found by readParcelable in the outer Parcel constructor through the Condition class
         * loader, and used to rebuild Condition from its slice of the parent parcel.
         */
        public static final Creator<Condition> CREATOR = new Creator<Condition>() {
            @Override
            public Condition createFromParcel(Parcel source) {
                return new Condition(source);
            }

            @Override
            public Condition[] newArray(int size) {
                return new Condition[size];
            }
        };
    }

    /**
     * Holds the nested "img" JSON object with two String fields. It has no accessors, so callers
     * read and write video and voice directly.
     */
    public static class Img implements Parcelable {
        @SerializedName("video")
        public String video;
        @SerializedName("voice")
        public String voice;

        /**
         * Writes video then voice, and the Parcel constructor reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video);
            dest.writeString(voice);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * No-arg constructor that Gson uses when it maps the "img" object.
         */
        public Img() {
        }

        /**
         * Restores video then voice, mirroring writeToParcel; swapping these reads would exchange
         * the two values.
         */
        protected Img(Parcel in) {
            video = in.readString();
            voice = in.readString();
        }

        /**
         * Located by readParcelable in the outer Parcel constructor and used to rebuild Img from
         * the parent's parcel.
         */
        public static final Creator<Img> CREATOR = new Creator<Img>() {
            @Override
            public Img createFromParcel(Parcel source) {
                return new Img(source);
            }

            @Override
            public Img[] newArray(int size) {
                return new Img[size];
            }
        };
    }

}
