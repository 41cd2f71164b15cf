/*
 * Loads and saves a user's live labels through LiveEffectModel. Fetched labels are stored in the
 * model before the view sees them. Saving sends whatever selection the model holds at that moment,
 * so the selection must be set in the model before liveSaveLabel is called.
 */
package com.mm.live.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveLabelBean;
import com.mm.live.ui.mvp.contract.ILiveEffectContract;
import com.mm.live.ui.mvp.model.LiveEffectModel;

import java.util.List;

public class LiveEffectPresenter extends BaseMvpPresenter<ILiveEffectContract.ILiveEffectView>
        implements ILiveEffectContract.ILiveEffectPresenter {

    private LiveEffectModel model = new LiveEffectModel();

    @Override
    public void liveLabel(String userid) {
        model.liveLabel(userid, new ReqCallback<List<LiveLabelBean>>() {
            @Override
            public void onSuccess(List<LiveLabelBean> data) {
                // The list is stored in the model before the view is notified, so later model
                // calls work on the same list the view is showing.
                model.setLabelList(data);
                getView().getLabelSuccess(data);
            }
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public String[] getColors() {
        return model.getColors();
    }

    @Override
    public void liveSaveLabel(String userid) {
        // The memo is read once, before the request starts, so selection changes made while the
        // save is running are not included.
        String memo = model.getSelect();
        getView().showLoading("");
        model.liveSaveLabel(userid, memo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getView().dismissLoading();
                getView().saveLabelSuccess();
            }

            // A failed save only hides loading, and the view gets no error callback.
            @Override
            public void onFail(int code, String msg) {
                getView().dismissLoading();
            }
        });
    }

    @Override
    public int getSelectSize() {
        return model.getSelectSize();
    }

}
