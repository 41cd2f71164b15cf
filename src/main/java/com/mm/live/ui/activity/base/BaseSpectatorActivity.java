/*
 * Adds a typed presenter to viewer-side live screens built on BaseLiveActivity. It creates and
 * attaches the presenter before the superclass onCreate, so the window setup there runs with
 * mPresenter ready, and detaches it before the superclass teardown.
 */
package com.mm.live.ui.activity.base;

import android.os.Bundle;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 观众端直播基类
 */
public abstract class BaseSpectatorActivity<V extends IBaseView, P extends IBasePresenter<V>> extends BaseLiveActivity {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mPresenter = createPresenter();
        if (this.mPresenter != null) {
            this.mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (this.mPresenter != null) {
            // Detached before the superclass releases LiveConfig and the screen resources.
            this.mPresenter.detachView();
        }
        super.onDestroy();
    }


    //--------------------------------抽象方法-----------------------------------------------------------
    @Override
    public abstract P createPresenter();
}
