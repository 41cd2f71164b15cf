// Stand-in for the Tencent IM SDK's group manager (V2TIMManager.getGroupManager()); see V2TIMManager.
// A group's members are the users who joined it and those who sent to it.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMGroupManager {
    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            for (Map.Entry<String, Set<String>> entry : manager.groupMembers.entrySet()) {
                if (entry.getValue().contains(manager.loginUser)) {
                    list.add(new V2TIMGroupInfo(entry.getKey(), entry.getValue().size()));
                }
            }
        }
        manager.success(callback, list);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            Set<String> members = manager.members(groupID);
            if (memberList != null) {
                for (String userID : memberList) {
                    if (members.contains(userID)) {
                        // customInfo is always left empty here, whereas the SDK fills it with the
                        // member's custom fields kept on the server.
                        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
                        info.userID = userID;
                        V2TIMUserFullInfo profile = manager.profile(userID);
                        if (profile != null) {
                            info.nickName = profile.getNickName();
                            info.faceUrl = profile.getFaceUrl();
                        }
                        list.add(info);
                    }
                }
            }
        }
        manager.success(callback, list);
    }
}
