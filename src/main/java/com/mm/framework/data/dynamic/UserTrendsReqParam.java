package com.mm.framework.data.dynamic;

import java.util.List;

/**
 * 广场动态列表：请求参数（type、pagenum）和返回的一页动态
 */
public class UserTrendsReqParam {
    /**
     * 列表类型（hallmenu 的 type，如 follow、nearby）
     */
    public String type;
    /**
     * 页码，从 0 开始
     */
    public int pagenum;
    /**
     * 话题，为空时不按话题筛选
     */
    public String topic;
    public List<TrendsModel> dataList;
}
