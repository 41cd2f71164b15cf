/*
 * Declares the impression-label screen's pair: the presenter loads and saves labels by user id and
 * exposes getColors and getSelectSize, while the view declares result callbacks plus showLoading
 * and dismissLoading.
 */
package com.mm.live.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.LiveLabelBean;

import java.util.List;

/**
 * 印象标签
 */
public interface ILiveEffectContract {

    interface ILiveEffectView extends IBaseView {
        void getLabelSuccess(List<LiveLabelBean> list);

        void saveLabelSuccess();

        void showLoading(String message);

        void dismissLoading();
    }

    interface ILiveEffectPresenter extends IBasePresenter<ILiveEffectView> {
        void liveLabel(String userid);

        String[] getColors();

        void liveSaveLabel(String userid);

        int getSelectSize();
    }
}
