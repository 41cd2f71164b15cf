/*
 * Holds the data for a report screen: a fixed list of report reasons with numeric type codes, and
 * the images the user picked. getUploadYunBean turns those images into upload descriptors.
 * liveReport and familyReport send the report along with an image string supplied by the caller.
 */
package com.mm.live.ui.mvp.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.ReportTypeBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

public class LiveReportModel {
    private ReportTypeBean[] reports;
    private List<LocalMedia> imgList = new ArrayList<>();

    public LiveReportModel() {
        // Codes 1 to 6 cover the specific reasons, and the final catch-all reason uses 0.
        reports = new ReportTypeBean[]{
                new ReportTypeBean("内容涉嫌色情低俗", 1),
                new ReportTypeBean("内容涉政治讨论", 2),
                new ReportTypeBean("广告推销", 3),
                new ReportTypeBean("人身攻击恶意诋毁", 4),
                new ReportTypeBean("涉嫌诈骗", 5),
                new ReportTypeBean("侵权举报", 6),
                new ReportTypeBean("其它", 0)
        };
    }

    public ReportTypeBean[] getReports() {
        return reports;
    }

    public List<LocalMedia> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list outright. A null list is accepted, and getUploadYunBean then returns null.
     */
    public void setImgList(List<LocalMedia> imgList) {
        this.imgList = imgList;
    }

    public List<UploadYunBean> getUploadYunBean(){
        // Returns null rather than an empty list when there are no images, so callers must check
        // before uploading.
        if (imgList == null || imgList.size() == 0)
            return null;
        List<UploadYunBean> builders = new ArrayList<>();
        for (LocalMedia media : imgList) {
            // The compressed file is preferred, and the original path is used only when no
            // compressed path is set. Every entry is marked as an image.
            builders.add(new UploadYunBean.Builder().localUrl(media.getCompressPath() != null ?
                    media.getCompressPath() : media.getPath()).createMediatype(UploadYunBean.IMAGE));
        }
        return builders;
    }

    public void liveReport(String toUserId,int type,String msg,String images, ReqCallback<String> reqCallback) {
        HttpServiceManager.getInstance().liveReport(toUserId,type,msg,images, reqCallback);
    }

    public void familyReport(String familyid, int optionid, String report, String pic, ReqCallback<String> reqCallback) {
        HttpServiceManager.getInstance().familyReport(familyid, optionid, report, pic, reqCallback);
    }
}
