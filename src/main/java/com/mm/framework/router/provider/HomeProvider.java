/*
 * Service contract of the home module, obtained through ARouter as an IProvider, for the Wechat
 * contact dialog and the new-user welfare and first-charge dialogs.
 */
package com.mm.framework.router.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mm.framework.data.home.WechatReturn;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.https.callback.response.CommonResponse;

/**
 * 首页模块对外服务
 */
public interface HomeProvider extends IProvider {

    /**
     * Takes the whole CommonResponse, the type HttpServiceManager.getUserWechatNew delivers, so
     * errno travels with the data. The other overload takes an already unwrapped data bean.
     */
    void showWechat(Activity activity, String userId, CommonResponse<WechatReturn2> commonResponse);

    void showWechat(Context context, WechatReturn.DataBean dataBean);

    void showNewPeopleWelfareDialog(Context context);

    void showFirstChargeDialog(Context context);
}
