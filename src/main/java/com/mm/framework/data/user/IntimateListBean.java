/*
 * JSON holder for one intimate-friend entry, exposing only its user id.
 */
package com.mm.framework.data.user;

/**
 * 亲密关系好友列表的一项，字段名即接口 JSON 键
 */
public class IntimateListBean {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
