/*
 * Plain login data holder with private fields and matching getters and setters, with no logic
 * beyond storage. It has no @SerializedName annotations, so any Gson mapping would match on the
 * Java field names as declared. Prices and ids are kept as strings and are not parsed or checked
 * here.
 */
package com.mm.framework.data.login;

/**
 * 登陆信息模型
 */
public class LoginBean {
    /**
     * 环信账号
     */
    private String beauty;
    /**
     * 是否开启审核模式
     */
    private boolean isExamine;
    /**
     *
     * 开通视频的账号权限
     */
    private String maxsoundprice;
    /**
     * The min and max prices are plain strings; nothing here checks that min is not above max or
     * that they are numeric.
     */
    private String minsoundprice;
    private String maxvideoprice;
    private String minvideoprice;
    private String content;
    /**
     * 用户信息
     */
    private String token;
    private String userid;
    private String nickname;
    private String headpho;
    private String phone;
    private String usernum;
    private String sex;
    /**
     * 腾讯IM登陆信息
     */
    private String usersig;
    /**
     * im---appId
     */
    private int imSdkAppId=0;
    private String pricedesc;
    /**
     * 用于判断是否登陆成功
     */
    private int errno;
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
    /***************************登陆信息*******************************/

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter is named isIsfull because the field is isfull; it reads the field declared
     * further down, which Java allows.
     */
    public boolean isIsfull() {
        return isfull;
    }

    public void setIsfull(boolean isfull) {
        this.isfull = isfull;
    }

    /**
     * 套餐是否已满
     */
    private boolean isfull;
    /**
     * 用户当前状态：${STATUS_NON_PAY}非付费用户;${STATUS_PAY}付费用户;
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getBeauty() {
        return beauty;
    }

    public void setBeauty(String beauty) {
        this.beauty = beauty;
    }

    /**
     * The boolean property uses the is/set naming pair (isExamine, setExamine), while the field
     * itself keeps the name isExamine.
     */
    public boolean isExamine() {
        return isExamine;
    }

    /**
     * The parameter name examine differs from the field, so no this. prefix is needed.
     */
    public void setExamine(boolean examine) {
        isExamine = examine;
    }

    public int getImSdkAppId() {
        return imSdkAppId;
    }

    public void setImSdkAppId(int imSdkAppId) {
        this.imSdkAppId = imSdkAppId;
    }
}
