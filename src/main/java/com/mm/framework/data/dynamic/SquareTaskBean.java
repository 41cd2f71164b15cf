package com.mm.framework.data.dynamic;

/**
 * 广场任务（初始化参数 course / 完成任务接口返回）
 */
public class SquareTaskBean {
    /**
     * 任务提示文字，为空时不显示任务
     */
    public String title;
    /**
     * 任务页地址
     */
    public String url;
}
