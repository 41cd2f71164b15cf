/*
 * Centre area of the video-call screen. It shows the peer's round avatar, a call-status line and a
 * price hint.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.RoundImageView;

public class CallVideoCenterView extends FrameLayout {
    RoundImageView rivAudiopho;
    ImageView ivCalltype;
    TextView tvCallState;
    TextView tv_call_price;

    public CallVideoCenterView(Context context) {
        super(context);
        initView();
    }

    public CallVideoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_call_video_center, this);
        rivAudiopho = findViewById(R.id.riv_audiopho);
        ivCalltype = findViewById(R.id.iv_calltype);
        tvCallState = findViewById(R.id.tv_call_state);
        tv_call_price = findViewById(R.id.tv_call_price);
    }


    public void setHead(String url) {
        // The avatar is loaded from the URL through GlideUtils.
        GlideUtils.load(rivAudiopho, url);
    }


    public void setCallStatus(String text_str) {
        tvCallState.setText(text_str);
    }

    public void setCallHint(String text_str) {
        // The price hint view is made visible here, so it appears only once a hint has been set.
        tv_call_price.setText(text_str);
        tv_call_price.setVisibility(VISIBLE);
    }
}
