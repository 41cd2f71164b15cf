/*
 * Declares the live-feedback screen's pair: the presenter sends content with a contact and gives a
 * maximum length, and the view declares a success callback plus loading show and hide.
 */
package com.mm.live.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 直播反馈
 */
public interface ILiveFeedbackContract {

    interface ILiveFeedbackView extends IBaseView {
        void feedbackSuccess();

        void showLoading(String message);

        void dismissLoading();
    }

    interface ILiveFeedbackPresenter extends IBasePresenter<ILiveFeedbackView> {
        void feedback(String content, String contact);

        int getMaxLength();
    }
}
