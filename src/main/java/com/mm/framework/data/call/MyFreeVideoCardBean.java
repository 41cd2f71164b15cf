/*
 * Read-only model. isvip and cardnum are primitives and read 0 when absent, so a missing isvip
 * takes the non-member path.
 */
package com.mm.framework.data.call;

import java.util.List;

/**
 * 我的视频卡：title/subtitle 标题，isvip 为 1 时显示 cardnum 张数，否则显示开通会员，
 * linetext 卡片下的提示，notice 使用说明（每条一行）
 */
public class MyFreeVideoCardBean {
    private String title;
    private String subtitle;
    private int isvip;
    private int cardnum;
    private String linetext;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<String> notice;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getCardnum() {
        return cardnum;
    }

    public String getLinetext() {
        return linetext;
    }

    public List<String> getNotice() {
        return notice;
    }
}
