/*
 * Handles a viewer-side summary screen. It loads pages of a hot anchor list, keeps a
 * SpectatorFinishBean in the model for the view to read and replace, and follows an anchor. The
 * refresh flag given to liveHot is echoed back to the view in both callbacks, so the view knows
 * which kind of load finished.
 */
package com.mm.live.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.SpectatorFinishBean;
import com.mm.live.ui.mvp.contract.ISpectatorFinishContract;
import com.mm.live.ui.mvp.model.SpectatorFinishModel;

import java.util.List;

public class SpectatorFinishPresenter extends BaseMvpPresenter<ISpectatorFinishContract.ISpectatorFinishView>
        implements ISpectatorFinishContract.ISpectatorFinishPresenter {

    private SpectatorFinishModel model = new SpectatorFinishModel();


    @Override
    public void liveHot(boolean refresh) {
        // The refresh parameter is captured by the anonymous callback, which Java allows because
        // the parameter is never reassigned.
        model.liveHot(refresh, new ReqCallback<List<AnchorBean>>() {
            @Override
            public void onSuccess(List<AnchorBean> liveHotBeans) {
                getView().liveHotSuccess(refresh,liveHotBeans);
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure code and message are dropped, and only the refresh flag reaches the
                // view.
                getView().liveHotFail(refresh);
            }
        });
    }

    @Override
    public SpectatorFinishBean getSpectatorFinishBean() {
        return model.getSpectatorFinishBean();
    }

    @Override
    public void setSpectatorFinishBean(SpectatorFinishBean spectatorFinishBean) {
        model.setSpectatorFinishBean(spectatorFinishBean);
    }

    @Override
    public void followAnchor() {
        // Follow failures are ignored, so the view's follow state changes only through
        // followSuccess.
        model.followAnchor(new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().followSuccess();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
