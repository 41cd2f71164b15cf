package com.mm.dynamic.event;

/**
 * 刷新广场动态列表
 */
public class RefreshHallEvent {
}
