package com.mm.framework.data.live;

/**
 * 列表中插入的横幅（用户列表 baran_data）
 */
public class LiveBannerBean {
}
