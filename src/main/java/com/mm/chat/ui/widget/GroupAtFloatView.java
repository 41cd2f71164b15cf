/*
 * Badge in group chat showing how many messages mention the user. bindAtData stores the count and
 * jump target and shows the badge for a positive count. A click clears the data, hides the badge
 * and passes the stored seq and type to the listener.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.chat.R;

/**
 * 群聊“有人@我”浮标：显示条数，点击跳到被@的消息后隐藏
 */
public class GroupAtFloatView extends FrameLayout {
    private TextView tvAtCount;
    private AtMessageData atMessageData;
    private OnAtFloatClickListener onAtFloatClickListener;

    public GroupAtFloatView(Context context) {
        this(context, null);
    }

    public GroupAtFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_view_group_at_float, this);
        tvAtCount = findViewById(R.id.tv_at_count);
        setVisibility(GONE);
        setOnClickListener(v -> {
            // Clears the data before calling the listener, so a second tap sends nothing and
            // getAtCount returns 0.
            AtMessageData data = atMessageData;
            atMessageData = null;
            setVisibility(GONE);
            if (data != null && onAtFloatClickListener != null) {
                onAtFloatClickListener.navMessageBySeq(data.seq, data.type);
            }
        });
    }

    public void bindAtData(AtMessageData data) {
        atMessageData = data;
        // Data is still stored when null or with count 0 or less; the badge is hidden in both
        // cases.
        if (data == null || data.count <= 0) {
            setVisibility(GONE);
            return;
        }
        tvAtCount.setText(getContext().getString(R.string.chat_at_count, data.count));
        setVisibility(VISIBLE);
    }

    /**
     * 当前未看的 @ 条数，没有时为 0
     */
    public int getAtCount() {
        return atMessageData == null ? 0 : atMessageData.count;
    }

    public void setOnAtFloatClickListener(OnAtFloatClickListener onAtFloatClickListener) {
        this.onAtFloatClickListener = onAtFloatClickListener;
    }

    public static class AtMessageData {
        // 被@消息的 seq
        public long seq;
        // 0 收到的新消息，1 进房时服务端给的
        public int type;
        /**
         * Number of unread mentions; the badge shows only when above 0.
         */
        public int count;

        public AtMessageData(long seq, int type, int count) {
            this.seq = seq;
            this.type = type;
            this.count = count;
        }
    }

    public interface OnAtFloatClickListener {
        /**
         * The second argument receives AtMessageData.type.
         */
        void navMessageBySeq(long msgSeq, int pos);
    }
}
