package com.mm.framework.data.personal;

/**
 * 发布动态（或资料）的返回
 */
public class AddTrendCallbackBean {
}
