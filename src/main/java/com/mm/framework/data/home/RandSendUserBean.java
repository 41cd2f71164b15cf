/*
 * Wraps a list of greeting targets, each holding only an id, a nickname and an avatar in public
 * fields.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 打招呼用户列表（getRandsendUsers），粘性事件交给打招呼弹窗
 */
public class RandSendUserBean {
    public List<DataBean> data;

    /**
     * 打招呼用户
     */
    public static class DataBean {
        public String userid;
        public String nickname;
        public String headpho;
    }
}
