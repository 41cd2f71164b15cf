package com.mm.framework.data.call;

import java.io.Serializable;

/**
 * 通话邀请（IM 自定义消息 data），作为 Intent extra "data" 交给邀请弹窗
 */
public class CallInvateEvent implements Serializable {
}
