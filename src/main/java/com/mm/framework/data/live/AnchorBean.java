package com.mm.framework.data.live;

/**
 * 直播热门列表里的一个主播
 */
public class AnchorBean {
}
