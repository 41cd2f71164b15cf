/*
 * Declares the report screen's pair: the presenter supplies the report types and a list of picked
 * LocalMedia images, and sends a report against either a user id or a family id with a type and
 * content; the view declares a success callback plus loading show and hide.
 */
package com.mm.live.ui.mvp.contract;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.ReportTypeBean;

import java.util.List;

/**
 * 举报
 */
public interface ILiveReportContract {

    interface ILiveReportView extends IBaseView {
        void reportSuccess();

        void showLoading(String message);

        void dismissLoading();
    }

    interface ILiveReportPresenter extends IBasePresenter<ILiveReportView> {
        ReportTypeBean[] getReports();

        List<LocalMedia> getImgList();

        void setImgList(List<LocalMedia> imgList);

        void liveReport(String touserid, int type, String content);

        void familyReport(String familyId, int type, String content);
    }
}
