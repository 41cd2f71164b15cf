/*
 * Sends user reports and family reports. Both paths first check whether the model holds an upload
 * bean. If it does, the images are uploaded through HttpServiceManager and the returned URLs are
 * joined with commas into one string for the report. If not, the report is sent with an empty
 * image string. Loading is shown at the start and dismissed on every failure and on the final
 * success, whichever step ends the chain.
 */
package com.mm.live.ui.mvp.presenter;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.ReportTypeBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.live.ui.mvp.contract.ILiveReportContract;
import com.mm.live.ui.mvp.model.LiveReportModel;

import java.util.List;

public class LiveReportPresenter extends BaseMvpPresenter<ILiveReportContract.ILiveReportView>
    implements ILiveReportContract.ILiveReportPresenter {

  private LiveReportModel model = new LiveReportModel();

  @Override
  public ReportTypeBean[] getReports() {
    return model.getReports();
  }

  @Override
  public List<LocalMedia> getImgList() {
    return model.getImgList();
  }

  @Override
  public void setImgList(List<LocalMedia> imgList) {
    model.setImgList(imgList);
  }

  @Override
  public void liveReport(String touserid, int type, String content) {
    getView().showLoading("");
    // A null upload bean skips the upload step, and the report goes out with no images.
    if (model.getUploadYunBean() != null) {
      HttpServiceManager.getInstance()
          .uploadFileYun(model.getUploadYunBean(), new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
              // For example, two returned URLs a and b become "a,b", the single string the report
              // request takes.
              String images = StringUtil.dataToString(list, ",");
              report(touserid, type, images, content);
            }

            @Override public void onFail(int code, String msg) {
              // If the upload fails, the report is never sent and only loading is hidden.
              getView().dismissLoading();
            }
          });
    } else {
      report(touserid, type, "", content);
    }
  }

  /**
   * Final step of liveReport, used both after an upload and when there are no images. The model
   * call takes content before images, the reverse of this method's parameter order.
   */
  private void report(String touserid, int type, String images, String content) {
    model.liveReport(touserid, type, content, images, new ReqCallback<String>() {
      @Override
      public void onSuccess(String s) {
        getView().dismissLoading();
        getView().reportSuccess();
      }

      @Override
      public void onFail(int code, String msg) {
        getView().dismissLoading();
      }
    });
  }

  /**
   * Repeats the same upload-then-report flow inline, with the family id in place of the user id
   * and model.familyReport as the final request.
   */
  @Override
  public void familyReport(String familyId, int type, String content) {
    getView().showLoading("");
    if (model.getUploadYunBean() != null) {
      HttpServiceManager.getInstance()
          .uploadFileYun(model.getUploadYunBean(), new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
              String images = StringUtil.dataToString(list, ",");
              model.familyReport(familyId, type, content, images, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                  getView().dismissLoading();
                  getView().reportSuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                  getView().dismissLoading();
                }
              });
            }

            @Override public void onFail(int code, String msg) {
              getView().dismissLoading();
            }
          });
    } else {
      // No upload bean, so the family report is sent directly with an empty image string.
      model.familyReport(familyId, type, content, "", new ReqCallback<String>() {
        @Override
        public void onSuccess(String s) {
          getView().dismissLoading();
          getView().reportSuccess();
        }

        @Override
        public void onFail(int code, String msg) {
          getView().dismissLoading();
        }
      });
    }
  }
}
