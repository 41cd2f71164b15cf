/*
 * Renders one verification outcome from four values, state, reason, head URL and auth photo URL,
 * with a switch on state in initData choosing the texts. The confirm button always closes the
 * screen; for state 2 it first reopens the verification form with the redirect check turned off,
 * so the user can resubmit instead of being sent back here.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;

/**
 * 真人认证结果：1 审核中 2 未通过（显示原因，可重新认证） 3 已通过。
 * 参数由 FaceAuthResultActivity$$ARouter$$Autowired 注入
 */
@Route(path = ARouterConfig.Mine.FACE_AUTH_RESULT)
public class FaceAuthResultActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * 1 pending, 2 rejected, 3 passed; any other value, including 0, is shown as pending.
     */
    int state;
    // 未通过原因
    String reason;
    // 头像
    String headUrl;
    // 认证照片
    String authUrl;

    private CircleImageView iv_head;
    private RoundRectImageView iv_auth;
    private TextView tv_state;
    private TextView tv_reason;
    private TextView tv_confirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_auth_result;
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("真人认证", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        iv_head = findViewById(R.id.iv_head);
        iv_auth = findViewById(R.id.iv_auth);
        tv_state = findViewById(R.id.tv_state);
        tv_reason = findViewById(R.id.tv_reason);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        iv_head.loadHead(headUrl);
        // With no photo URL, as when reached by the form's redirect, the photo view is removed
        // from the layout.
        if (StringUtil.isEmpty(authUrl)) {
            iv_auth.setVisibility(View.GONE);
        } else {
            iv_auth.loadDef(authUrl);
        }
        // Hidden by default; only the rejected case with a non-empty reason shows it.
        tv_reason.setVisibility(View.GONE);
        switch (state) {
            case 2:
                tv_state.setText("认证未通过");
                if (!StringUtil.isEmpty(reason)) {
                    tv_reason.setText(reason);
                    tv_reason.setVisibility(View.VISIBLE);
                }
                tv_confirm.setText("重新认证");
                break;
            case 3:
                tv_state.setText("认证成功");
                tv_confirm.setText("完成");
                break;
            default:
                tv_state.setText("审核中，请耐心等待");
                tv_confirm.setText("知道了");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Passing false keeps the form open regardless of the cached verify status.
            if (state == 2) {
                // 重新认证，不再跳回结果页
                ARouter.getInstance().build(ARouterConfig.Mine.FACE_AUTH_CENTER)
                        .withBoolean(RouterIntentName.DATA, false)
                        .navigation(this);
            }
            // Runs for every state, so in the rejected case this screen is replaced by the form
            // rather than left beneath it.
            finish();
        }
    }
}
