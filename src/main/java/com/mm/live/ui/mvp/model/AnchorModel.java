/*
 * Holds an anchor's live session state: the created room, heartbeat timing and the sign data used
 * for sharing. createLiveRoom only sends the request, and the caller must pass the result to
 * setCreateSuccess. That method stores the room and derives the heartbeat timeout, countdown and
 * interval. liveExit and share depend on that earlier state and return without doing anything
 * until the room bean or sign bean is set.
 */
package com.mm.live.ui.mvp.model;

import android.app.Activity;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.CreateLiveBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;

public class AnchorModel extends BaseLiveModel {
    private CreateLiveBean createLiveBean;
    /**
     * time_out is the heartbeat timeout in seconds. countDownTime starts from it and afterwards
     * changes only through setCountDownTime.
     */
    private int time_out;
    private int countDownTime;
    private int interval_time;
    private LiveSignBean signBean;
    private boolean isCreateSuccess;

    public int getInterval_time() {
        return interval_time;
    }

    public int getTime_out() {
        return time_out;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    //获取和创建直播信息
    public void createLiveRoom(int categoryId, int privacy, String pwd, ReqCallback<CreateLiveBean> reqCallback) {
        HttpServiceManager.getInstance().createLiveRoom(categoryId, privacy, pwd, reqCallback);
    }

    public boolean isCreateSuccess() {
        return isCreateSuccess;
    }

    /**
     * When createSuccess is true the bean must be non-null. On failure only the flag and bean are
     * stored, and the timing fields keep their old values. Example: heart_time_out 0 and
     * heart_interval_time 10 give time_out 18, countDownTime 18 and interval_time 10.
     */
    public void setCreateSuccess(boolean createSuccess, CreateLiveBean createLiveBean) {
        isCreateSuccess = createSuccess;
        this.createLiveBean = createLiveBean;
        if (isCreateSuccess){
            //服务器没有返回对应的数据，默认18秒
            time_out = createLiveBean.getHeart_time_out() > 0 ? createLiveBean.getHeart_time_out() : 18;
            countDownTime = time_out;
            //服务器没有返回对应的数据，默认5秒发送一次心跳包
            interval_time = createLiveBean.getHeart_interval_time() > 0 ? createLiveBean.getHeart_interval_time() : 5;
        }
    }

    public LiveSignBean getSignBean() {
        return signBean;
    }

    public void setSignBean(LiveSignBean signBean) {
        this.signBean = signBean;
    }

    //主播退出房间
    public void liveExit(ReqCallback<AnchorExitLiveBean> reqCallback) {
        if (createLiveBean == null)
            return;
        // Both ids come from the create response, and the numeric room id is sent as a string.
        HttpServiceManager.getInstance().liveExit(createLiveBean.getUserid(),
                String.valueOf(createLiveBean.getRoomid()), reqCallback);
    }

    public void share(Activity activity, ShareEnum shareEnum) {
        if (signBean == null)
            return;
        RouterUtil.Pay.getProvider().share(activity, shareEnum, signBean.getShare());
    }
}
