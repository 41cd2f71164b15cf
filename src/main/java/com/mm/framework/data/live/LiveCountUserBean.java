/*
 * Holds the rows of one paged response as LiveUserListBean entries.
 */
package com.mm.framework.data.live;

import java.util.List;

/**
 * 贡献榜/在线用户分页
 */
public class LiveCountUserBean {
    private List<LiveUserListBean> list;

    public List<LiveUserListBean> getList() {
        return list;
    }
}
