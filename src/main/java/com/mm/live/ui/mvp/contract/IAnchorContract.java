/*
 * MVP contract for the host broadcasting screen. The presenter creates and exits the room, sends
 * chat text, shares, and fetches floating activity entries, and it reports each outcome through
 * the matching view callback. It also holds the sign data and the countdown values that the screen
 * reads back during a broadcast.
 */
package com.mm.live.ui.mvp.contract;

import android.app.Activity;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.CreateLiveBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.ShareEnum;

import java.util.List;

/**
 * 主播开播
 */
public interface IAnchorContract {

    interface IAnchorView extends IBaseView {
        void createRoomSuccess(CreateLiveBean data);

        void exitLiveSuccess(AnchorExitLiveBean data);

        /**
         * Failure carries no payload, unlike exitLiveSuccess, so the view only learns that the
         * exit did not complete.
         */
        void exitLiveFail();

        void sendMessageSuccess(LiveMsgTextBean bean);

        void getActivityFloatViewSuccess(List<ActivityFloatBean> beans);

        void showLoading(String message);

        void dismissLoading();
    }

    interface IAnchorPresenter extends IBasePresenter<IAnchorView> {
        void createLiveRoom(String title);

        boolean isCreateLiveSuccess();

        void setSignBean(LiveSignBean signBean);

        LiveSignBean getSignBean();

        void liveExit();

        void share(Activity activity, ShareEnum type);

        void sendTextMessage(String message);

        int getInterval_time();

        int getTime_out();

        int getCountDownTime();

        void setCountDownTime(int countDownTime);

        void getActivityFloatView();
    }
}
