// Stand-in for com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo of the Tencent IM SDK (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    private final Map<String, byte[]> customInfo = new HashMap<>();

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
