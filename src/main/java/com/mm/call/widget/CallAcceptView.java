/*
 * Inflates the incoming-call bar and turns each button tap into one OperationType for the listener
 * set from outside. The view does not act on any tap itself; for the speaker button it only
 * refreshes its icon from the CallControl after the listener has run.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.call.R;
import com.mm.call.data.CallControl;
import com.mm.framework.data.call.OperationType;

/**
 * 来电接听栏：接听、拒绝、快捷回复、扬声器
 */
public class CallAcceptView extends LinearLayout implements View.OnClickListener {
    /**
     * Public so the parent can reach the speaker icon directly.
     */
    public ImageView iv_loudspeaker;
    private ImageView iv_accept;
    private ImageView iv_reject;
    private ImageView iv_quick_reply;

    private CallControl callControl;
    private OnControlListener onControlListener;

    public CallAcceptView(Context context) {
        super(context);
        // Every constructor inflates and wires the buttons the same way, whether the view is built
        // in code or from XML.
        initView();
    }

    public CallAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_call_accept, this);
        iv_loudspeaker = findViewById(R.id.iv_loudspeaker);
        iv_accept = findViewById(R.id.iv_accept);
        iv_reject = findViewById(R.id.iv_reject);
        iv_quick_reply = findViewById(R.id.iv_quick_reply);
        iv_loudspeaker.setOnClickListener(this);
        iv_accept.setOnClickListener(this);
        iv_reject.setOnClickListener(this);
        iv_quick_reply.setOnClickListener(this);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including the speaker icon refresh.
        if (onControlListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_accept) {
            onControlListener.onControl(OperationType.Accept);
        } else if (id == R.id.iv_reject) {
            onControlListener.onControl(OperationType.Reject);
        } else if (id == R.id.iv_quick_reply) {
            onControlListener.onControl(OperationType.QuickReply);
        } else if (id == R.id.iv_loudspeaker) {
            // 先切换再按切换后的状态换图标
            onControlListener.onControl(OperationType.LoudSpeaker);
            // The icon reflects the state the listener left in CallControl, so the listener must
            // change the speaker before returning; without a CallControl the icon stays as it was.
            if (callControl != null) {
                iv_loudspeaker.setImageResource(callControl.isSpeaker() ? R.drawable.call_vol : R.drawable.call_vol_n);
            }
        }
    }
}
