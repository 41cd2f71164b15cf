/*
 * Uploads the three beauty levels saved locally through the HTTP service; null is passed as the
 * last argument, and nothing here reacts to the result.
 */
package com.mm.call.widget.faceunity;

import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;

/**
 * 美颜设置同步到服务器
 */
public class UserBeautyUtil {

    /**
     * 上传本地保存的美颜、美白、红润等级
     */
    public static void uploadBeautySet() {
        HttpServiceManager.getInstance().uploadBeautySet(AppSetUtil.getBeautyLevel(), AppSetUtil.getWhitenessLevel(), AppSetUtil.getRuddinessLevel(), null);
    }
}
