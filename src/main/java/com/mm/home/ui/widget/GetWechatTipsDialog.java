/*
 * Dialog that either offers to unlock another user's WeChat account or, once an account string is
 * known, shows that account and copies it to the clipboard. The Builder holds the activity, the
 * current response bean and the target user id, and the dialog reads the bean on every render. A
 * successful unlock request replaces the bean and reruns initData, which switches the same views
 * from the locked state to the unlocked one without reopening the dialog.
 */
package com.mm.home.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.home.R;

/**
 * 获取对方微信：未解锁时付费解锁（扣费由服务端完成），已解锁时显示微信号并可复制
 */
public class GetWechatTipsDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_wechat;
    private TextView tv_confirm;
    private ImageView iv_close;

    private Builder builder;

    private GetWechatTipsDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate and initView, so the findViewById calls in
        // initView find the layout's views.
        setContentView(R.layout.dialog_get_wechat_unlock);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        // Taps outside the dialog do not close it; the close icon and a completed copy do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void initData() {
        // With no bean, the layout's default texts stay and a confirm tap counts as locked, so it
        // goes to payWechat.
        if (builder.bean == null) {
            return;
        }
        tv_title.setText(StringUtil.show(builder.bean.getTitle()));
        tv_content.setText(StringUtil.show(builder.bean.getContent()));
        if (isUnlocked()) {
            tv_wechat.setVisibility(View.VISIBLE);
            tv_wechat.setText(builder.bean.getWx_account());
            tv_confirm.setText("复制微信号");
        } else {
            tv_wechat.setVisibility(View.GONE);
            tv_confirm.setText("解锁微信号");
        }
    }

    /**
     * Unlocked means the bean carries a non-empty account string; for example, a response with a
     * title and content but an empty account still shows the unlock button.
     */
    private boolean isUnlocked() {
        return builder.bean != null && !StringUtil.isEmpty(builder.bean.getWx_account());
    }

    @Override
    protected void initListener() {
        iv_close.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            if (isUnlocked()) {
                ClipboardManagerUtils.copy(getContext(), builder.bean.getWx_account());
                ToastUtil.showShortToastCenter("已复制");
                dismiss();
            } else {
                payWechat();
            }
        });
    }

    /**
     * 付费解锁，余额不足时由请求回调跳转快捷充值
     */
    private void payWechat() {
        // Requests the unlock for builder.userid; if userid was never set on the Builder, the
        // request is sent with null.
        HttpServiceManager.getInstance().payUserWechat(builder.userid, new ReqCallback<WechatReturn2>() {
            @Override
            public void onSuccess(WechatReturn2 data) {
                if (data != null) {
                    // Stores the response as the new state, so later confirm taps see the account
                    // and copy it instead of paying again.
                    builder.bean = data;
                    // If the new response still has no account, the dialog stays locked and the
                    // next tap sends another pay request.
                    initData();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * Collects the construction inputs; build() only creates the dialog, and the caller still has
     * to call show().
     */
    public static class Builder {
        private Activity activity;
        private WechatReturn2 bean;
        private String userid;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder data(WechatReturn2 bean) {
            this.bean = bean;
            return this;
        }

        public Builder userid(String userid) {
            this.userid = userid;
            return this;
        }

        public GetWechatTipsDialog build() {
            return new GetWechatTipsDialog(this);
        }
    }
}
