/*
 * Inflates the voice-call bottom bar, which holds both the in-call buttons and a nested accept
 * bar, and shows one of the two at a time. Taps become OperationType values for one shared
 * listener, which is also handed to the accept bar. For mute and speaker the icon is refreshed
 * from CallControl after the listener runs, so the listener must update that state before
 * returning.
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
import com.mm.framework.data.common.Config;

/**
 * 语音通话底部栏：通话中按钮（静音、扬声器、挂断、礼物、充值）和来电接听栏
 */
public class CallAudioBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Public so the caller can reach the nested accept bar, for example to give it a CallControl,
     * which setCallControl here does not pass on.
     */
    public CallAcceptView callAcceptView;
    private View ll_calling;
    private ImageView iv_voice;
    private ImageView iv_vol;
    private ImageView iv_hangup;
    private ImageView iv_gitf;
    private ImageView call_store;

    private CallControl callControl;
    private OnControlListener onControlListener;

    public CallAudioBottomView(Context context) {
        super(context);
        initView();
    }

    public CallAudioBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_call_audio_bottom, this);
        ll_calling = findViewById(R.id.ll_calling);
        iv_voice = findViewById(R.id.iv_voice);
        iv_vol = findViewById(R.id.iv_vol);
        iv_hangup = findViewById(R.id.iv_hangup);
        iv_gitf = findViewById(R.id.iv_gitf);
        call_store = findViewById(R.id.call_store);
        callAcceptView = findViewById(R.id.callAcceptView);

        iv_voice.setOnClickListener(this);
        iv_vol.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_gitf.setOnClickListener(this);
        call_store.setOnClickListener(this);
        // Read once at inflation; a later change to Config.callRecharge neither shows nor hides
        // the button.
        call_store.setVisibility(Config.callRecharge ? VISIBLE : GONE);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        // Both bars report to the same listener, so it must also handle the accept, reject and
        // quick-reply types.
        callAcceptView.setOnControlListener(onControlListener);
    }

    /**
     * 主叫或通话中：显示通话按钮
     */
    public void showCallingView() {
        ll_calling.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * 被叫未接听：显示接听栏
     */
    public void showAcceptingView() {
        ll_calling.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (onControlListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_voice) {
            onControlListener.onControl(OperationType.Muted);
            if (callControl != null) {
                // A true mic flag means muted, which shows the call_voice_n icon; without a
                // CallControl the icon stays unchanged.
                iv_voice.setImageResource(callControl.isMicEnalbe() ? R.drawable.call_voice_n : R.drawable.call_voice);
            }
        } else if (id == R.id.iv_vol) {
            onControlListener.onControl(OperationType.LoudSpeaker);
            if (callControl != null) {
                iv_vol.setImageResource(callControl.isSpeaker() ? R.drawable.call_vol : R.drawable.call_vol_n);
            }
        } else if (id == R.id.iv_hangup) {
            // Hangup, gift and recharge only forward their type; their icons never change here.
            onControlListener.onControl(OperationType.Hangup);
        } else if (id == R.id.iv_gitf) {
            onControlListener.onControl(OperationType.SendGift);
        } else if (id == R.id.call_store) {
            onControlListener.onControl(OperationType.Recharge);
        }
    }
}
