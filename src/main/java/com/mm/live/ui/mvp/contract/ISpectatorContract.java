/*
 * Declares the audience-side live room contract. The presenter joins a room and quits a group,
 * exits, shares, sends text, follows the anchor, pages the drawer list and the downward list of
 * anchors, and keeps the anchor list and the entered-room bean. The view declares one callback for
 * each of these results.
 */
package com.mm.live.ui.mvp.contract;

import android.app.Activity;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.EnterLiveRoomBean;
import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.ShareEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众端直播间
 */
public interface ISpectatorContract {

    interface ISpectatorView extends IBaseView {
        void joinRoomSuccess(EnterLiveRoomBean bean);

        void joinRoomFail(int code, String errorMsg);

        void setNobleAnimal(LiveMsgNobleBean bean);

        void liveExitRoom(boolean isFinish);

        void sendMessageSuccess(LiveMsgTextBean entity);

        void followState(boolean isFollow);

        /**
         * Drawer results carry hasMore on success and on failure alike; loadDrawerData(refresh) is
         * the presenter call on the other side.
         */
        void loadDrawerSuccess(boolean hasMore, List<AnchorBean> list);

        void loadDrawerFail(boolean hasMore);

        void autoDownSuccess();

        /**
         * Unlike moreDownFinish, the refresh result also carries the current room id next to the
         * list.
         */
        void refreshDownFinish(boolean success, String currentRoomId, List<AnchorBean> list);

        void moreDownFinish(boolean success, List<AnchorBean> list);

        void getActivityFloatViewSuccess(List<ActivityFloatBean> data);
    }

    interface ISpectatorPresenter extends IBasePresenter<ISpectatorView> {
        ArrayList<AnchorBean> getAnchorArrayList();

        void setAnchorArrayList(ArrayList<AnchorBean> anchorArrayList);

        EnterLiveRoomBean getEnterLiveRoomBean();

        void joinRoom(String roomId);

        void quitGroup(String groupId);

        void liveExit();

        void share(Activity activity, ShareEnum type);

        void sendTextMessage(String message);

        void followAnchor();

        void loadDrawerData(boolean refresh);

        void autoDownData(String roomId);

        void refreshDown(String roomid);

        void loadDownMore(String roomId);

        AnchorBean getCurrentAnchor(int position);

        void getActivityFloatView();
    }
}
