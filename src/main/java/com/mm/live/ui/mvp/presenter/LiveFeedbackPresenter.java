/*
 * Sends feedback text and contact details through LiveFeedbackModel. Loading is shown during the
 * request, and the view is notified only on success. getMaxLength passes on the model's length
 * limit for the input.
 */
package com.mm.live.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.live.ui.mvp.contract.ILiveFeedbackContract;
import com.mm.live.ui.mvp.model.LiveFeedbackModel;

public class LiveFeedbackPresenter extends BaseMvpPresenter<ILiveFeedbackContract.ILiveFeedbackView>
    implements ILiveFeedbackContract.ILiveFeedbackPresenter {

  private LiveFeedbackModel model = new LiveFeedbackModel();

  @Override
  public void feedback(String content, String contact) {
    getView().showLoading("");
    model.feedback(content, contact, new ReqCallback<String>() {
      @Override
      public void onSuccess(String s) {
        getView().dismissLoading();
        getView().feedbackSuccess();
      }

      // On failure the indicator is hidden, and no failure callback reaches the view.
      @Override
      public void onFail(int code, String msg) {
        getView().dismissLoading();
      }
    });
  }

  @Override
  public int getMaxLength() {
    return model.getMaxLength();
  }
}
