package com.mm.framework.data.home.event;

/**
 * 刷新首页推荐列表
 */
public class RefreshRecommendEvent {
}
