/*
 * Keeps a viewer's live-room state: the joined room's details, the list of anchors being browsed,
 * and two page counters for loading more anchors. joinRoom reads the anchor and room ids from
 * LiveConfig. Its result must be stored with setEnterLiveRoomBean, because share, followAnhcor and
 * liveExit read that bean and return without a request while it is null. getCurrentAnchor reads
 * the same list that getAnchorArrayList creates or setAnchorArrayList replaces.
 */
package com.mm.live.ui.mvp.model;

import android.app.Activity;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.EnterLiveRoomBean;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SpectatorModel extends BaseLiveModel {
    private EnterLiveRoomBean enterLiveRoomBean;
    private ArrayList<AnchorBean> anchorArrayList;
    /**
     * Starts at -1 so that the first loadMoreDown, which increments before requesting, asks for
     * page 0.
     */
    private int page = -1;
    /**
     * A separate counter for the drawer list, so drawer loads never shift the main page.
     */
    private int drawerPage;

    public void loadMoreDown(boolean isRefresh,String isFollow, ReqCallback<List<AnchorBean>> requestLoadRefresh) {
        // isRefresh is passed through, but the second flag is false and the page always advances.
        // refreshDown is the path that resets to page 0 with both flags true.
        ++page;
        HttpServiceManager.getInstance().liveDown(isRefresh, false, page, isFollow, requestLoadRefresh);
    }

    public void refreshDown(String isFollow, ReqCallback<List<AnchorBean>> requestLoadRefresh) {
        page = 0;
        HttpServiceManager.getInstance().liveDown(true, true, page, isFollow, requestLoadRefresh);
    }

    public void loadDrawerData(boolean isRefresh,ReqCallback<List<AnchorBean>> reqCallback){
        if (isRefresh)
            drawerPage = 0;
        else
            ++drawerPage;
        HttpServiceManager.getInstance().liveMore(drawerPage,reqCallback);
    }

    public void setEnterLiveRoomBean(EnterLiveRoomBean enterLiveRoomBean) {
        this.enterLiveRoomBean = enterLiveRoomBean;
    }

    public EnterLiveRoomBean getEnterLiveRoomBean() {
        return enterLiveRoomBean;
    }

    public ArrayList<AnchorBean> getAnchorArrayList() {
        // Created on first access, so callers never receive null, even before setAnchorArrayList
        // is called.
        if (anchorArrayList == null)
            anchorArrayList = new ArrayList<>();
        return anchorArrayList;
    }

    public void setAnchorArrayList(ArrayList<AnchorBean> anchorArrayList) {
        this.anchorArrayList = anchorArrayList;
    }

    //获取主播信息，直播间信息
    public void joinRoom(String roomPwd,ReqCallback<EnterLiveRoomBean> reqCallback) {
        HttpServiceManager.getInstance().liveJoin(LiveConfig.getLiveAnchorId(), LiveConfig.getLiveRoomId(), roomPwd, reqCallback);
    }

    public void share(Activity activity, ShareEnum shareEnum) {
        if (enterLiveRoomBean == null)
            return;
        RouterUtil.Pay.getProvider().share(activity, shareEnum, enterLiveRoomBean.getShare());
    }

    public void followAnhcor(ReqCallback<String> reqCallback) {
        if (enterLiveRoomBean == null)
            return;
        // The anchor id is sent together with the room id, which is converted to a string.
        HttpServiceManager.getInstance().followUser(enterLiveRoomBean.getAnchor_id(), String.valueOf(enterLiveRoomBean.getRoomid()), reqCallback);
    }

    public void liveExit(ReqCallback<AnchorExitLiveBean> reqCallback){
        if (enterLiveRoomBean == null)
            return;

        HttpServiceManager.getInstance().liveExit(enterLiveRoomBean.getAnchor_id(), String.valueOf(enterLiveRoomBean.getRoomid()), reqCallback);
    }

    public AnchorBean getCurrentAnchor(int position){
        // Valid positions run from 0 to size-1. Example: with 3 anchors, positions 0 to 2 return
        // an anchor, and 3 or -1 return null. Unlike getAnchorArrayList, this method does not
        // create the list.
        if (position < 0 || anchorArrayList == null || anchorArrayList.size() - 1 < position)
            return null;
        return anchorArrayList.get(position);
    }
}
