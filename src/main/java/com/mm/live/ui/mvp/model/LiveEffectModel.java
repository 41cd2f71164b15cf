/*
 * Backs label selection. liveLabel fetches the labels, setLabelList stores them, getSelect and
 * getSelectSize read which labels are checked, and liveSaveLabel sends the choice back. It also
 * supplies a fixed palette of hex colour strings.
 */
package com.mm.live.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveLabelBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveEffectModel{
    private List<LiveLabelBean> labelList;

    //随机颜色表
    private String[] colors = {
            "#88C7FD",
            "#D05CFA",
            "#FF7457",
            "#8533FF",
            "#FF0000",
            "#36E4FF",
            "#D05CFA",
            "#AEB2B6",
    };

    public void setLabelList(List<LiveLabelBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * This only sends the request. The result must reach setLabelList before getSelect or
     * getSelectSize can see it.
     */
    public void liveLabel(String type,ReqCallback<List<LiveLabelBean>> reqCallback){
        HttpServiceManager.getInstance().liveLabel(type,reqCallback);
    }

    public String[] getColors() {
        return colors;
    }

    public void liveSaveLabel(String string,String selectLabel,ReqCallback<String> reqCallback){
        HttpServiceManager.getInstance().liveSaveLabel(string,selectLabel,reqCallback);
    }

    //获取多选的id拼成的字符串
    public String getSelect(){
        if (labelList == null)
            return "";
        List<String> ids = new ArrayList<>();
        for (LiveLabelBean liveLabelBean : labelList){
            if (liveLabelBean.isIs_check())
                ids.add(String.valueOf(liveLabelBean.getId()));
        }
        if (ids.size() == 0){
            return "";
        }
        return StringUtil.dataToString(ids,",");
    }

    //统计选中的标签个数
    public int getSelectSize(){
        if (labelList == null)
            return 0;
        int size = 0;
        for (LiveLabelBean liveLabelBean : labelList){
            if (liveLabelBean.isIs_check()){
                ++size;
            }
        }
        return size;
    }


}
