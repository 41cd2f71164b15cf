/*
 * Bottom-anchored dialog offering to send a gift before a call. It fills the title, subtitle and
 * button text from a CallIntimacyGiftBean.DataBean. On confirm it calls the gift endpoint with the
 * bean's gift id, count and recipient. On success it closes and asks the chat provider, found
 * through ARouter, to post a gift message. When the context is a BaseActivity, a loading indicator
 * is shown during the request. onCreate runs initView, initData and initListener in that order,
 * and stops after initView when no data was given.
 */
package com.mm.call.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.call.R;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallIntimacyGiftBean;
import com.mm.framework.data.home.SendGiftSuccessBean;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseDialog;

public class CallBeforeSendGiftDialog extends BaseDialog {

    private BaseActivity baseActivity;

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvConfirm;

    private CallIntimacyGiftBean.DataBean data;
    private boolean isRequest = false;

    /**
     * baseActivity stays null for any other context; the loading show and dismiss calls are then
     * skipped.
     */
    public CallBeforeSendGiftDialog(@NonNull Context context, CallIntimacyGiftBean.DataBean data) {
        super(context);
        this.data = data;
        if (context instanceof BaseActivity){
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_call_before_send_gift);
        super.onCreate(savedInstanceState);
        initWindowParams(1.0);
        // Places the dialog window at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
        // initView already dismissed the dialog when there is no data
        if (data == null) {
            return;
        }
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        // With null data the dialog shows a toast, dismisses itself and leaves the view fields
        // null; onCreate's own null check keeps initData from reaching them.
        if(data == null){
            ToastUtil.showShortToastCenter("弹窗数据异常~");
            dismiss();
            return;
        }
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_subtitle);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        tvTitle.setText(StringUtil.show(data.getTitle()));
        tvSubTitle.setText(StringUtil.show(data.getText()));
        tvConfirm.setText(StringUtil.show(data.getButton()));
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGift(data.getGiftinfo());
            }
        });
    }

    private void sendGift(CallIntimacyGiftBean.DataBean.GiftinfoBean giftinfoBean){
        // isRequest ignores repeat taps while a request is in flight. Both callbacks reset it, so
        // the button works again after either outcome.
        if(isRequest) return;
        if(baseActivity != null){
            baseActivity.showLoading("");
        }
        isRequest = true;
        // Arguments are the gift id, the bean's gift count, the fixed "message" string, the
        // recipient id and an empty string.
        HttpServiceManager.getInstance().liveGiveGift(giftinfoBean.getId(), data.getGiftnum(), "message", data.getTouserid(), "", new ReqCallback<SendGiftSuccessBean>(){
            @Override
            public void onSuccess(SendGiftSuccessBean data) {
                isRequest = false;
                if (baseActivity != null){
                    baseActivity.dismissLoading();
                }
                ToastUtil.showShortToastCenter("赠送成功~");
                dismiss();
                // Inside the callback, data is the server response, so the dialog's bean is
                // reached through CallBeforeSendGiftDialog.this.data. The first argument is true
                // only when the response exists and reports that the client should send the gift
                // message.
                ARouter.getInstance().navigation(ChatProvider.class).sendGiftMessage(data!=null&&data.isClientSendGiftMsg(),
                        CallBeforeSendGiftDialog.this.data.getTouserid(), giftinfoBean.getImage(),
                        CallBeforeSendGiftDialog.this.data.getGiftnum(), giftinfoBean.getId(), giftinfoBean.getName(), giftinfoBean.getSvga());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure, only the flag and the loading indicator are cleared. The dialog
                // stays open, so the user can tap confirm again.
                isRequest = false;
                if (baseActivity != null){
                    baseActivity.dismissLoading();
                }
            }
        });
    }
}
