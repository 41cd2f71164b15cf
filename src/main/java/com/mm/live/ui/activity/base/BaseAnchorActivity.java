/*
 * Adds a typed presenter to the anchor push base. It creates and attaches the presenter before the
 * superclass onCreate runs, and detaches it before the superclass onDestroy runs, so mPresenter is
 * attached for the whole of the superclass lifecycle.
 */
package com.mm.live.ui.activity.base;

import android.os.Bundle;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 主播界面基类
 */
public abstract class BaseAnchorActivity<V extends IBaseView, P extends IBasePresenter<V>> extends BaseLivePushActivity {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The view is this activity cast to V, so subclasses are expected to implement their
            // own V.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }


    //--------------------------------抽象方法-----------------------------------------------------------
    @Override
    public abstract P createPresenter();
}
