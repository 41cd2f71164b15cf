/*
 * Public-field record: the constructor fills every field except root, which is set later through
 * setRoot and stays null until then.
 */
package com.mm.chat.entiy;

import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.personal.PhotoModel;

import java.util.List;

/**
 * 私聊顶部的用户资料卡，以 JSON 存在资料卡消息里
 */
public class UserInfoAndTipsBean {
    public String userId;
    public String headpho;
    public String nickname;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    public List<PhotoModel> photosList;
    public String memotext;
    // 随机提示语（对方资料的 prompt）
    public String randomtext;
    public String addfriend;
    public OtherUserInfoReqParam.GiftInfo giftInfo;
    // 完整资料（性别、头像点赞、认证）
    public OtherUserInfoReqParam root;

    public UserInfoAndTipsBean(String userId, String headpho, String nickname, List<PhotoModel> photosList, String memotext,
                               String randomtext, String addfriend, OtherUserInfoReqParam.GiftInfo giftInfo) {
        this.userId = userId;
        this.headpho = headpho;
        this.nickname = nickname;
        this.photosList = photosList;
        this.memotext = memotext;
        this.randomtext = randomtext;
        this.addfriend = addfriend;
        this.giftInfo = giftInfo;
    }

    /**
     * Kept apart from the constructor, so any reader of root must handle null when setRoot was
     * never called.
     */
    public void setRoot(OtherUserInfoReqParam root) {
        this.root = root;
    }
}
