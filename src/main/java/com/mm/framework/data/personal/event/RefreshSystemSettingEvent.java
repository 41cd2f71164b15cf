package com.mm.framework.data.personal.event;

/**
 * 设置改了，设置页重新加载
 */
public class RefreshSystemSettingEvent {
}
