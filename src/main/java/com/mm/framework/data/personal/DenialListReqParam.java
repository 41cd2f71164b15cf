package com.mm.framework.data.personal;

import java.util.List;

/**
 * 拒绝名单分页：请求 pagenum、lasttime，返回 dataList 和下一页的 lasttime
 */
public class DenialListReqParam {
    public int pagenum;
    public long lasttime;
    public List<AllListInfo> dataList;
}
