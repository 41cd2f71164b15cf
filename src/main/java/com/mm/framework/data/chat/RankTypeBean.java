package com.mm.framework.data.chat;

/**
 * 家族排行榜分类
 */
public class RankTypeBean {
}
