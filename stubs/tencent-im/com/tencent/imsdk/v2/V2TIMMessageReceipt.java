// Stand-in for com.tencent.imsdk.v2.V2TIMMessageReceipt of the Tencent IM SDK (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;

    V2TIMMessageReceipt(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
