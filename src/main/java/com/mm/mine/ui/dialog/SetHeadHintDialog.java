/*
 * The same full-width, dismissible bottom sheet as SetFaceHintDialog, but with its own layout and
 * declared abstract. Its confirm button dismisses the dialog and then calls onClik, so each caller
 * supplies the action by subclassing.
 */
package com.mm.mine.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.CommonDialog;
import com.mm.mine.R;

public abstract class SetHeadHintDialog extends CommonDialog {

    private TextView tv_confirm;

    public SetHeadHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_layout_set_head_hint);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去掉Dialog顶部默认的内边距
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //设置弹窗在底部
        window.setGravity(Gravity.BOTTOM);
        //获取dialog布局参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = CommonUtils.getScreenWidth();
        //设置控件高度为自适应
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //最后把属性添加到window
        window.setAttributes(attributes);

        // Views can only be looked up after setContentView, so initView must stay after it and
        // initListener after initView.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {
        tv_confirm.setOnClickListener(view -> {
           dismiss();
           onClik();
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs after dismiss on a tv_confirm click; implementations receive no reference to the view
     * or the dialog.
     */
    public abstract void onClik();
}
