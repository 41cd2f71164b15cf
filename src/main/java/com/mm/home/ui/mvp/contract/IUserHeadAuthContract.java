/*
 * Pairs an avatar-review presenter and view; neither adds methods to the base MVP interfaces.
 */
package com.mm.home.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 头像审核提示
 */
public interface IUserHeadAuthContract {

    interface IUserHeadAuthPresenter extends IBasePresenter<IUserHeadAuthView> {
    }

    interface IUserHeadAuthView extends IBaseView {
    }
}
