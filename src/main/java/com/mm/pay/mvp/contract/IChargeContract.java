/*
 * MVP pair for the recharge list: after the presenter's getPayList, the view receives either the
 * PayListModel or a failure code and message.
 */
package com.mm.pay.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.pay.entity.PayListModel;

/**
 * 充值
 */
public interface IChargeContract {

    interface IChargeView extends IBaseView {
        void getPayList(PayListModel modelBean);

        void getPayListFail(int code, String msg);
    }

    interface IChargePresenter extends IBasePresenter<IChargeView> {
        /**
         * 获取充值列表
         */
        void getPayList();
    }
}
