package com.mm.framework.callback;

/**
 * 网络请求回调
 *
 * @param <T> 返回数据类型
 */
public abstract class ReqCallback<T> {

    public ReqCallback() {
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param error   错误码
     * @param message 错误信息
     */
    public abstract void onFail(int error, String message);
}
