/*
 * Top bar of the video-call screen. It shows the peer's avatar and nickname fetched from the IM
 * profile, a price line, and call-status text. The showCalledView and showAcceptingView methods
 * show or hide the call-info block.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.CircleImageView;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class CallVideoTopView extends LinearLayout {
    public TextView tv_call_state, tv_name,tv_call_state1;
    public TextView tv_price;
    public ImageView iv_hangup;
    public TextView rb_follow;
    private CircleImageView civ_userhead;
    private View ll_call_layout;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        ll_call_layout = findViewById(R.id.ll_call_layout);
        tv_name = findViewById(R.id.tv_name);
        iv_hangup = findViewById(R.id.iv_hangup);
        tv_price = findViewById(R.id.tv_price);
        tv_call_state = findViewById(R.id.tv_call_state);
        tv_call_state1 = findViewById(R.id.tv_call_state1);
        civ_userhead = (CircleImageView) findViewById(R.id.civ_userhead);
        rb_follow = (TextView) findViewById(R.id.rb_follow);
    }


    /**
     * The profile request is asynchronous. Avatar and nickname are filled in only on success, and
     * a failure leaves them as they were. The price line is set at once and does not wait for the
     * profile.
     */
    public void bindData(String userId, String charge) {
        TecentIMService.getInstance().getUsersProfile(userId, true, new ReqCallback<V2TIMUserFullInfo>() {
            @Override
            public void onSuccess(V2TIMUserFullInfo v2TIMUserFullInfo) {
                civ_userhead.loadHead(v2TIMUserFullInfo.getFaceUrl());
                tv_name.setText(v2TIMUserFullInfo.getNickName());
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
        String userinfo = UserSession.getRechargeUnit();
        // The price text is StringUtil.show of the charge followed by the recharge unit from
        // UserSession.
        tv_price.setText(StringUtil.show(charge)+userinfo);
    }

    /**
     * Shows tv_call_state with the new text and hides the second status view, so only one status
     * line is visible.
     */
    public void setCallStatus(String text_str) {
        tv_call_state.setText(text_str);
        tv_call_state.setVisibility(VISIBLE);
        tv_call_state1.setVisibility(GONE);
    }

    public void showCalledView() {
        ll_call_layout.setVisibility(VISIBLE);
    }

    public void showAcceptingView() {
        ll_call_layout.setVisibility(GONE);
    }
}
