/*
 * Runs the viewer side of a live room. The model owns an ArrayList of anchors that the view pages
 * through: refreshDown replaces its contents, autoDownData and loadDownMore append to its end, and
 * getCurrentAnchor reads it by position. Joining a room stores the enter bean in the model and
 * notifies the view, then starts the IM group join, so the view is told about the join before the
 * group join completes. Exit, follow, messaging, sharing and float-view requests go to the model,
 * and their results are mapped to view callbacks; several of these ignore failures.
 */
package com.mm.live.ui.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.EnterLiveRoomBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.utils.ToastUtil;
import com.mm.live.ui.mvp.contract.ISpectatorContract;
import com.mm.live.ui.mvp.model.SpectatorModel;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.List;

public class SpectatorPresenter extends BaseMvpPresenter<ISpectatorContract.ISpectatorView>
    implements ISpectatorContract.ISpectatorPresenter {

  /**
   * Holds the anchor list and the current EnterLiveRoomBean shared by every call on this
   * presenter.
   */
  private SpectatorModel model = new SpectatorModel();

  @Override
  public ArrayList<AnchorBean> getAnchorArrayList() {
    return model.getAnchorArrayList();
  }

  @Override
  public void setAnchorArrayList(ArrayList<AnchorBean> anchorArrayList) {
    model.setAnchorArrayList(anchorArrayList);
  }

  @Override
  public EnterLiveRoomBean getEnterLiveRoomBean() {
    return model.getEnterLiveRoomBean();
  }

  @Override
  public void joinRoom(String roomId) {
    model.joinRoom(roomId, new ReqCallback<EnterLiveRoomBean>() {
      @Override
      public void onSuccess(EnterLiveRoomBean bean) {
        // The bean is stored before the view callback, so getEnterLiveRoomBean already returns
        // this room inside joinRoomSuccess.
        model.setEnterLiveRoomBean(bean);
        getView().joinRoomSuccess(bean);
        //加入IM群
        model.joinGroup(String.valueOf(bean.getRoomid()), bean.getNickname(),
            new V2TIMCallback() {
              @Override
              public void onError(int i, String s) {
                // A failed group join only shows a toast. The room bean stays stored and the view
                // is not told.
                ToastUtil.showShortToastCenter(s + ",code = " + i);
              }

              @Override
              public void onSuccess() {
              }
            });
        // Runs right after the group join is requested, without waiting for its result.
        getView().setNobleAnimal(bean.getSend_msg_noble());
      }

      @Override
      public void onFail(int code, String msg) {
        getView().joinRoomFail(code, msg);
      }
    });
  }

  @Override
  public void quitGroup(String groupId) {
    // Both outcomes are ignored, so callers get no signal about whether leaving the group worked.
    model.quitGroup(groupId, new V2TIMCallback() {
      @Override
      public void onError(int i, String s) {
      }

      @Override
      public void onSuccess() {
      }
    });
  }

  @Override
  public void liveExit() {
    model.liveExit(new ReqCallback<AnchorExitLiveBean>() {
      @Override
      public void onSuccess(AnchorExitLiveBean anchorExitLiveBean) {
        // The view gets only true or false to decide how to leave the room, with no code or
        // message.
        getView().liveExitRoom(true);
      }

      @Override
      public void onFail(int code, String msg) {
        getView().liveExitRoom(false);
      }
    });
  }

  @Override
  public void share(Activity activity, ShareEnum type) {
    model.share(activity, type);
  }

  @Override
  public void sendTextMessage(String message) {
    // Failures are ignored, and only accepted messages reach the view.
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

  @Override
  public void followAnchor() {
    // Only success is reported, as followState(true). A failure leaves the view's follow state as
    // it was.
    model.followAnhcor(new ReqCallback<String>(){
      @Override
      public void onSuccess(String s) {
        getView().followState(true);

      }
      @Override
      public void onFail(int code, String msg) {

      }
    });
  }

  @Override public void loadDrawerData(boolean refresh) {
    model.loadDrawerData(refresh, new ReqCallback<List<AnchorBean>>() {
      @Override
      public void onSuccess(List<AnchorBean> results) {
        // The refresh flag is echoed back so the drawer view knows which kind of load finished.
        getView().loadDrawerSuccess(refresh, results);
      }

      @Override
      public void onFail(int code, String msg) {
        getView().loadDrawerFail(refresh);

      }
    });
  }

  @Override
  public void autoDownData(String roomId) {
    // Passes false where loadDownMore passes true, and uses the same append logic. The view is
    // notified only when data was added, and failures are silent.
    model.loadMoreDown(false, roomId, new ReqCallback<List<AnchorBean>>() {
      @Override
      public void onSuccess(List<AnchorBean> results) {
        // A batch is accepted only if its first entry exists and has a non-empty user id. For
        // example, a list whose first bean has an empty user id is dropped entirely, even if later
        // entries are filled.
        if (results != null && results.size() > 0 && results.get(0) != null
            && !TextUtils.isEmpty(results.get(0).getUserid())) {
          // Inserting at the current size appends to the end, so existing positions read by
          // getCurrentAnchor still point at the same anchors.
          model.getAnchorArrayList().addAll(model.getAnchorArrayList().size(), results);
          getView().autoDownSuccess();
        }
      }

      @Override
      public void onFail(int code, String msg) {

      }
    });
  }

  @Override
  public void refreshDown(String roomid) {
    model.refreshDown(roomid, new ReqCallback<List<AnchorBean>>() {
      @Override
      public void onSuccess(List<AnchorBean> results) {
        if (results != null && results.size() > 0 && results.get(0) != null
            && !TextUtils.isEmpty(results.get(0).getUserid())) {

          // The list is cleared only when a valid batch arrives, so an empty reply leaves the old
          // list in place while the view receives null results.
          model.getAnchorArrayList().clear();
          model.getAnchorArrayList().addAll(model.getAnchorArrayList().size(), results);
          getView().refreshDownFinish(true, roomid, results);
        } else {
          // Still reports true, because the request succeeded even though nothing usable came
          // back.
          getView().refreshDownFinish(true, roomid, null);
        }
      }

      @Override
      public void onFail(int code, String msg) {
        getView().refreshDownFinish(false, roomid, null);
      }
    });
  }

  @Override
  public void loadDownMore(String roomId) {
    model.loadMoreDown(true, roomId, new ReqCallback<List<AnchorBean>>() {
      @Override
      public void onSuccess(List<AnchorBean> results) {
        if (results != null && results.size() > 0 && results.get(0) != null
            && !TextUtils.isEmpty(results.get(0).getUserid())) {
          model.getAnchorArrayList().addAll(model.getAnchorArrayList().size(), results);
          getView().moreDownFinish(true, results);
        } else {
          // Both branches report true with the raw results, but only a valid batch is added to the
          // list, so the view may receive items that were not stored.
          getView().moreDownFinish(true, results);
        }
      }

      @Override
      public void onFail(int code, String msg) {
        // A failed request is the only case that reports false, and it passes null results.
        getView().moreDownFinish(false, null);
      }
    });
  }

  @Override
  public AnchorBean getCurrentAnchor(int position) {
    // The position indexes the model's list, so it stays in step with the view only while updates
    // keep the order described above.
    return model.getCurrentAnchor(position);
  }

  @Override
  public void getActivityFloatView() {
    model.getActivityFloatView(new ReqCallback<List<ActivityFloatBean>>() {
      @Override
      public void onSuccess(List<ActivityFloatBean> data) {
        // Float-view failures are ignored here as in the hosting presenter, so the view's current
        // list is kept.
        getView().getActivityFloatViewSuccess(data);
      }

      @Override public void onFail(int code, String msg) {
      }
    });
  }
}
