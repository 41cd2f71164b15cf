/*
 * Video call button for the chat input bar that switches between the plain video call icon and the
 * video card icon.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.chat.R;
import com.mm.framework.utils.StringUtil;

/**
 * 输入栏的视频通话按钮：对方资料带视频卡类型（videocardtype）时显示视频卡图标
 */
public class CallVideoImageView extends AppCompatImageView {

    public CallVideoImageView(Context context) {
        this(context, null);
    }

    public CallVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.chat_keyboard_call_video);
    }

    public void setCallVideoType(String type) {
        // An empty or null type shows the plain call icon; any non-empty type, such as "1", shows
        // the video card icon.
        setImageResource(StringUtil.isEmpty(type) ? R.drawable.chat_keyboard_call_video : R.drawable.chat_keyboard_video_card);
    }
}
