/*
 * Base for callbacks that carry only an outcome and no result data.
 */
package com.mm.framework.callback;

/**
 * 结果回调（成功/失败，无数据）
 */
public abstract class ICallback {

    public ICallback() {
    }

    public abstract void success();

    public abstract void fail();
}
