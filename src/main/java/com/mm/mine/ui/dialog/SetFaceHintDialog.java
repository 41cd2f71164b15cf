/*
 * A dismissible hint sheet at the bottom of the screen, spanning its full width. Its only control,
 * tv_confirm, closes it and opens the face-auth screen through RouterUtil with a false argument.
 * onCreate sets the layout, then sets up the window: transparent background, bottom gravity,
 * screen width and wrap-content height. Only after that does it run initView, initData and
 * initListener in that order.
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

import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.CommonDialog;
import com.mm.mine.R;

public class SetFaceHintDialog extends CommonDialog {

    private TextView tv_confirm;

    public SetFaceHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_layout_face_hint);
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
        // Width comes from CommonUtils.getScreenWidth, so the sheet spans the screen whatever the
        // window's default width is.
        attributes.width = CommonUtils.getScreenWidth();
        //设置控件高度为自适应
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //最后把属性添加到window
        window.setAttributes(attributes);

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
           // The sheet is dismissed before navigating, so it is already closing when the next
           // screen starts.
           dismiss();
           RouterUtil.Mine.navToFaceAuthActivity(getContext(),false);
        });
    }

    @Override
    protected void initData() {

    }
}
