/*
 * Runs the hosting side of a live room: each view request is passed to an AnchorModel, and the
 * model's callbacks become view updates. Creating a room is a chain: the server request must
 * succeed before the IM group join starts, and only a successful join sets the model's created
 * flag to true and notifies the view. Sign data, timing values and the countdown live in the
 * model, and this presenter only passes them through. Loading is shown before the create and exit
 * requests and is dismissed in both of their callbacks.
 */
package com.mm.live.ui.mvp.presenter;

import android.app.Activity;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.CreateLiveBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.utils.ToastUtil;
import com.mm.live.ui.mvp.contract.IAnchorContract;
import com.mm.live.ui.mvp.model.AnchorModel;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

public class AnchorPresenter extends BaseMvpPresenter<IAnchorContract.IAnchorView>
    implements IAnchorContract.IAnchorPresenter {

  /**
   * Single model owned by this presenter. It holds the creation flag, sign bean and countdown that
   * the getters below read back.
   */
  private AnchorModel model = new AnchorModel();

  @Override
  public void createLiveRoom(String title) {
    getView().showLoading("");
    model.createLiveRoom(1, 0, title, new ReqCallback<CreateLiveBean>() {
      @Override
      public void onSuccess(final CreateLiveBean data) {
        // Loading is dismissed as soon as the server replies, so the IM group join that follows
        // runs without an indicator.
        getView().dismissLoading();
        // The room id is turned into a String for the IM group id. If the join fails, only a toast
        // with the SDK message and code appears, and the created flag is left as it was.
        model.joinGroup(String.valueOf(data.getRoomid()), data.getName(),
            new V2TIMCallback() {
              @Override
              public void onError(int i, String s) {
                ToastUtil.showShortToastCenter(s + ",code = " + i);
              }

              @Override
              public void onSuccess() {
                // The flag is set here, after the group join, so isCreateLiveSuccess is true only
                // once both the request and the join have succeeded.
                model.setCreateSuccess(true,data);
                getView().createRoomSuccess(data);
              }
            });
      }

      @Override
      public void onFail(int code, String msg) {
        getView().dismissLoading();
        // Passes false with no bean, so isCreateLiveSuccess reads false after a failed create
        // request.
        model.setCreateSuccess(false,null);
      }
    });
  }

  @Override
  public boolean isCreateLiveSuccess() {
    return model.isCreateSuccess();
  }

  @Override
  public void setSignBean(LiveSignBean signBean) {
    model.setSignBean(signBean);
  }

  @Override
  public LiveSignBean getSignBean() {
    return model.getSignBean();
  }

  @Override
  public void liveExit() {
    getView().showLoading("");
    // Both outcomes dismiss loading. The view gets the exit bean on success, or a bare failure
    // notice with no code or message.
    model.liveExit(new ReqCallback<AnchorExitLiveBean>() {
      @Override
      public void onSuccess(AnchorExitLiveBean anchorExitLiveBean) {
        getView().dismissLoading();
        getView().exitLiveSuccess(anchorExitLiveBean);
      }

      @Override
      public void onFail(int code, String msg) {
        getView().dismissLoading();
        getView().exitLiveFail();
      }
    });
  }

  @Override
  public void share(Activity activity, ShareEnum type) {
    model.share(activity, type);
  }

  @Override
  public void sendTextMessage(String message) {
    // Failures are ignored, so the view only hears about messages that the server accepted.
    model.liveSendTextMessage(message,new ReqCallback<LiveMsgTextBean>(){
      @Override
      public void onSuccess(LiveMsgTextBean liveMsgTextBean) {
        getView().sendMessageSuccess(liveMsgTextBean);
      }

      @Override
      public void onFail(int code, String msg) {
      }
    });
  }

  /**
   * The timing values come straight from the model. This presenter changes only the countdown,
   * through setCountDownTime.
   */
  @Override
  public int getInterval_time() {
    return model.getInterval_time();
  }

  @Override
  public int getTime_out() {
    return model.getTime_out();
  }

  @Override
  public int getCountDownTime() {
    return model.getCountDownTime();
  }

  @Override
  public void setCountDownTime(int countDownTime) {
    model.setCountDownTime(countDownTime);
  }

  @Override
  public void getActivityFloatView() {
    // Failures are ignored, so the view's float list stays as it was.
    model.getActivityFloatView(new ReqCallback<List<ActivityFloatBean>>() {
      @Override
      public void onSuccess(List<ActivityFloatBean> data) {
        getView().getActivityFloatViewSuccess(data);
      }

      @Override public void onFail(int code, String msg) {}
    });
  }
}
