/*
 * Read-only result. type is a primitive, so a missing value reads 0, which matches none of the
 * listed codes.
 */
package com.mm.framework.data.chat;

/**
 * 申请加入家族的结果，type：1、5 已加入，8 待审核，2、7 见调用处
 */
public class ApplyCenterFamilyBean {
    private int type;
    private String name;
    private String familyid;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFamilyid() {
        return familyid;
    }
}
