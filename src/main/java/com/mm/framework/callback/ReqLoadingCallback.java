package com.mm.framework.callback;

/**
 * 带加载提示的网络请求回调
 *
 * @param <T> 返回数据类型
 */
public abstract class ReqLoadingCallback<T> extends ReqCallback<T> {

    public ReqLoadingCallback() {
    }

    /**
     * 加载中，message 为要显示的提示（不需要提示的调用方可不覆盖）
     */
    public void onLoading(String message) {
    }
}
