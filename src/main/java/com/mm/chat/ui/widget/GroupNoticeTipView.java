/*
 * Banner for the group notice with a title and content: bindData fills and shows it, and the close
 * icon hides it.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.chat.R;

/**
 * 群公告提示条：标题和内容，点关闭隐藏
 */
public class GroupNoticeTipView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvContent;

    public GroupNoticeTipView(Context context) {
        this(context, null);
    }

    public GroupNoticeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_view_group_notice_tip, this);
        tvTitle = findViewById(R.id.tv_notice_title);
        tvContent = findViewById(R.id.tv_notice_content);
        findViewById(R.id.iv_notice_close).setOnClickListener(v -> setVisibility(GONE));
        // Starts hidden until bindData is called.
        setVisibility(GONE);
    }

    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        // Shows the banner again even if the user closed it before.
        setVisibility(VISIBLE);
    }
}
