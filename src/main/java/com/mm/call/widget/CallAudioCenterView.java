/*
 * Inflates the middle area of a voice call and offers setters for the other user's avatar, the
 * call status text and a cost hint.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.framework.widget.CircleImageView;

/**
 * 语音通话中间区域：对方头像、通话状态、费用提示
 */
public class CallAudioCenterView extends LinearLayout {
    private CircleImageView civ_head;
    private TextView tv_call_state;
    private TextView tv_call_hint;

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_call_audio_center, this);
        civ_head = findViewById(R.id.civ_head);
        tv_call_state = findViewById(R.id.tv_call_state);
        tv_call_hint = findViewById(R.id.tv_call_hint);
    }

    public void setHead(String url) {
        // Image loading is left to CircleImageView.loadHead.
        civ_head.loadHead(url);
    }

    public void setCallStatus(String text) {
        tv_call_state.setText(text);
    }

    public void setCallHint(String text) {
        tv_call_hint.setText(text);
        // The first call to setCallHint shows the hint, and nothing here hides it again, even when
        // the text is empty.
        tv_call_hint.setVisibility(VISIBLE);
    }
}
