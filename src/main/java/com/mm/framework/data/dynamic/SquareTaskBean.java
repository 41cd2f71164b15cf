package com.mm.framework.data.dynamic;

/**
 * 广场任务（初始化参数 course / 完成任务接口返回）
 */
public class SquareTaskBean {
}
