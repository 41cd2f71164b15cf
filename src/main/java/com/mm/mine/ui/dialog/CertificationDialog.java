/*
 * A dialog that cannot be cancelled, offering two choices: tv_commit opens the face-auth screen
 * through RouterUtil, and tv_cancel closes the dialog. The constructor is private, so instances
 * come only from Builder, which keeps the context and an optional WechatReturn data bean. onCreate
 * sets the layout and runs the base setup, then calls initView, initData and initListener in that
 * order, so the views are found before listeners are attached to them.
 */
package com.mm.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.framework.data.home.WechatReturn;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.mine.R;

public class CertificationDialog extends BaseDialog {

    public static boolean showGetWechatTipsDialog = false;
    private Builder builder;
    private TextView tv_commit;
    private TextView tv_cancel;

    private CertificationDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    public static class Builder {

        private Context context;
        private WechatReturn.DataBean bean;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder data(WechatReturn.DataBean bean) {
            this.bean = bean;
            return this;
        }

        public CertificationDialog build() {
            return new CertificationDialog(this);
        }
    }

    //===============================下面为弹框基础设置=========================//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_certification_tips);
        super.onCreate(savedInstanceState);
        initWindowParams(1.0);
        initView();
        initData();
        initListener();
        // Outside touches and the back key are both ignored, so tv_cancel is the only control that
        // dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    protected void initView() {

        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);

    }

    @Override
    protected void initListener() {
        // Navigation leaves the dialog open; context here is the field inherited from BaseDialog,
        // filled from builder.context.
        tv_commit.setOnClickListener(view -> RouterUtil.Mine.navToFaceAuthActivity(context));
        tv_cancel.setOnClickListener(view -> {
            if(isShowing()){
                dismiss();
            }
        });
    }


    @Override
    protected void initData() {

    }

}
