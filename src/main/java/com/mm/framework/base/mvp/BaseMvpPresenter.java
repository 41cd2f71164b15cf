/*
 * Keeps the attached view in one field: attachView replaces it, detachView clears it, and after
 * that getView returns null, so work finishing after the page is destroyed should check
 * isViewAttached first.
 */
package com.mm.framework.base.mvp;

/**
 * Presenter 基类：保存绑定的 View，页面销毁时解绑
 *
 * @param <V> 绑定的 View
 */
public class BaseMvpPresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected String TAG = getClass().getSimpleName();

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 绑定的 View，解绑后为 null
     */
    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
