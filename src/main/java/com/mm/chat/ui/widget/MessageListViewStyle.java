/*
 * Style subclass with no members of its own; it only passes the context and XML attributes to the
 * Style constructor.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 消息列表的样式，由 MessageRecycleView 的属性创建，交给各消息 ViewHolder 的 applyStyle
 */
public class MessageListViewStyle extends Style {

    public MessageListViewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
