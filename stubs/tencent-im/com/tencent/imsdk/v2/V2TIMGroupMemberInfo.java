// Stand-in for com.tencent.imsdk.v2.V2TIMGroupMemberInfo of the Tencent IM SDK (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
