package com.mm.framework.data.common.giftanimal;

/**
 * 礼物动画回调，flag 为 1 时动画结束
 */
public interface FastCallBack {
    void callback(int flag, Object obj);
}
