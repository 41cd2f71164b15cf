package com.mm.framework.base.mvp;

/**
 * MVP Presenter 基础接口
 *
 * @param <V> 绑定的 View
 */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
