/*
 * Gives other modules a way to open the home module's WeChat, new-user welfare and first-charge
 * dialogs through the HomeProvider interface, which is registered under an ARouter path. For
 * WeChat replies in the new format, the profile fields the server asks for are collected first:
 * one picker per field, in order. Each field is saved to the server as it is picked, and after the
 * last save the WeChat info is fetched again and passed back into showWechat. That loop repeats
 * until the server stops asking for profile fields.
 */
package com.mm.home.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.app.Activity;
import android.content.Context;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.WechatReturn;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.provider.HomeProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UserInfoPickerUtil;
import com.mm.home.ui.dialog.FirstChargeDialog;
import com.mm.home.ui.dialog.InviteOtherUserAddWxDialog;
import com.mm.home.ui.dialog.NewPeopleWelfareDialog;
import com.mm.home.ui.widget.GetWechatTipsDialog;
import com.mm.home.ui.widget.GetWechatTipsDialogOld;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Other modules look this class up by route path and call it only through the interface, so this
 * module stays decoupled from its callers.
 */
@Route(path = ARouterConfig.Home.PROVIDER_HOME)
public class HomeProviderImpl implements HomeProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showWechat(Activity activity, String userId, CommonResponse<WechatReturn2> commonResponse) {
        // Except on the early returns, the toast at the end also runs after this branch. A
        // non-zero errno therefore shows only the server message, while the GetWechatTipsDialog
        // path shows the dialog and the message together.
        if (commonResponse.getErrno() == 0) {
            if (commonResponse.getData() == null) {
                ToastUtil.showShortToastCenter("服务器错误");
                return;
            }
            // When the server reports that the profile is incomplete, the field pickers run before
            // any WeChat dialog, and this call returns without showing the message toast.
            if (commonResponse.getData().getIs_profile() == 1 && commonResponse.getData().getProfile_field() != null) {
                int count = commonResponse.getData().getProfile_field().size();
                final int[] index = {0};
                showPicker(activity, userId,
                        commonResponse.getData().getProfile_field(), count, index[0]);
                return;
            } else {
                if (commonResponse.getData().getIs_send_invite() == 1) {//0 弹框翻倍 1引导弹框
                    new InviteOtherUserAddWxDialog(activity, userId).show();
                    return;
                } else {
                    new GetWechatTipsDialog.Builder(activity)
                            .data(commonResponse.getData())
                            .userid(userId).build().show();
                }
            }
        }
        ToastUtil.showShortToastCenter(commonResponse.getContent());
    }

    @Override
    public void showWechat(Context context, WechatReturn.DataBean dataBean) {
        new GetWechatTipsDialogOld.Builder(context).data(dataBean).build().show();
    }

    @Override
    public void showNewPeopleWelfareDialog(Context context) {
        // The true flag is passed straight to showDelay, so the display is left to that dialog's
        // own timing logic.
        NewPeopleWelfareDialog.showDelay(context, true);
    }

    @Override
    public void showFirstChargeDialog(Context context) {
        FirstChargeDialog.showDelay(context, true);
    }

    /**
     * Shows the picker for profile_field[index], and index must be below the list size. For
     * example, with fields [a, b] and count 2: after a is picked and saved, nextIndex is 1, so b's
     * picker opens. After b is saved, nextIndex equals 2, so the WeChat info is fetched again. A
     * failed save shows a toast and ends the chain, and a failed refetch ends it silently.
     */
    private void showPicker(Activity activity, String userid, List<String> profile_field, int count, int index) {
        String type = profile_field.get(index);
        new UserInfoPickerUtil(activity).showPicker(profile_field.get(index), new UserInfoPickerUtil.InfoPickerListen() {
            @Override
            public void onPicker(String value, String value2) {
                int nextIndex = index + 1;
                Map<String, String> map = new HashMap<>();
                // Each field is saved on its own, keyed by its field name, so the fields already
                // saved stay on the server even if a later step fails.
                map.put(type, value);
                HttpServiceManager.getInstance().setUserInfoByWcChat(map, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (nextIndex == count) {
                            HttpServiceManager.getInstance().getUserWechatNew(userid, new ReqCallback<CommonResponse<WechatReturn2>>() {
                                @Override
                                public void onSuccess(CommonResponse<WechatReturn2> data) {
                                    showWechat(activity, userid, data);
                                }

                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                        } else {
                            showPicker(activity, userid, profile_field, count, nextIndex);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }
        });
    }
}
