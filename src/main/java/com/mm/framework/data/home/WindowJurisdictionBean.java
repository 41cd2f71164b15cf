package com.mm.framework.data.home;

/**
 * 首页权限申请弹窗的数据（HomeWindowBean 里 JURISDICTION 的 data），everydayOpenCount 为每天最多弹出次数
 */
public class WindowJurisdictionBean {
    private int everydayOpenCount;

    public int getEverydayOpenCount() {
        return everydayOpenCount;
    }
}
