/*
 * Shows an agreement checkbox and a link label. Tapping the label opens the agreement URL in a web
 * page once setUserAgreement has supplied one. AnchorBeforeView reads the box through checked(),
 * which also warns the user when the box is unticked, and attaches its own change listener through
 * getCb_agreement.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.live.R;

/**
 * 抽离出来的用户协议
 */
public class LiveAgreementView extends LinearLayout implements View.OnClickListener {
    private CheckBox cb_agreement;
    private TextView tv_user_agreement;
    private String userAgreement;

    /**
     * Kept so initView can inflate the layout with the context given to the constructor.
     */
    private Context context;

    public LiveAgreementView(Context context) {
        this(context, null);
    }

    public LiveAgreementView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
        initData();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.live_layout_agreement, this);

        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        tv_user_agreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_user_agreement) {
            // Taps do nothing until setUserAgreement has supplied a non-empty URL.
            if (TextUtils.isEmpty(userAgreement)) return;
            RouterUtil.Common.navWeb(null, "直播主播协议", userAgreement, "");
        }
    }

    //是否勾选协议，没有勾选则弹出提示
    public boolean checked() {
        boolean checked = cb_agreement.isChecked();
        if (!checked) {
            ToastUtil.showShortToastCenter("未勾选协议！");
        }
        return checked;
    }


    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * Exposed so the host view can react to toggles, for example to re-enable its start button.
     */
    public CheckBox getCb_agreement() {
        return cb_agreement;
    }
}
