/*
 * Single-method callback that receives the tapped record and can be written as a lambda.
 */
package com.mm.framework.data.chat;

/**
 * 未接来电列表点击回拨
 */
public interface MissCallOnClick {
    void call(MissCallRecordBean record);
}
