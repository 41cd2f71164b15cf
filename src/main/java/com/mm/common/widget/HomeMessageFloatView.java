package com.mm.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.common.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * 悬浮的未读消息数，没有未读时隐藏
 */
public class HomeMessageFloatView extends FrameLayout {
    private TextView tvUnread;

    public HomeMessageFloatView(Context context) {
        this(context, null);
    }

    public HomeMessageFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMessageFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_view_message_float, this);
        tvUnread = findViewById(R.id.tv_unread);
        setVisibility(GONE);
    }

    /**
     * 重新读取 IM 未读总数
     */
    public void notifyMessageData() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                post(() -> {
                    tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
                    setVisibility(count > 0 ? VISIBLE : GONE);
                });
            }

            @Override
            public void onError(int code, String desc) {
                post(() -> setVisibility(GONE));
            }
        });
    }
}
