/*
 * Shows an incoming chat message as an overlay window at the top of the screen through
 * WindowManager. At most one overlay is shown: the static showingView is removed before a new one
 * is added, and a shared Runnable removes it after SHOW_TIME. Tapping the overlay removes it and
 * opens the chat with the sender. All instances share the static state, so any instance's call
 * replaces what another showed.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.chat.R;
import com.mm.chat.util.ConversationUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.router.RouterUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 新消息悬浮窗：App 在前台时从顶部弹出，几秒后自动消失，点击进入聊天
 */
public class ChatFlowWindowView {

    /**
     * Display time in milliseconds, so the overlay goes away three seconds after the latest
     * message.
     */
    private static final long SHOW_TIME = 3000;

    /**
     * 同一时间只显示一个浮窗，新消息替换旧的
     */
    private static View showingView;

    /**
     * A single static instance lets removeCallbacks cancel the timer posted for the previous
     * message.
     */
    private static final Runnable dismissRunnable = ChatFlowWindowView::dismiss;

    public void showChatFlowView(V2TIMMessage msg) {
        // Messages sent by the current user get no overlay.
        if (msg == null || msg.isSelf()) {
            return;
        }
        Context context = BaseAppLication.getContext();
        // Removes any overlay already shown before the new view is built, so two never stack.
        dismiss();

        View view = LayoutInflater.from(context).inflate(R.layout.chat_flow_window_view, null);
        ImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);

        Glide.with(context).load(msg.getFaceUrl()).apply(RequestOptions.circleCropTransform()).into(iv_head);
        // Falls back to the sender ID when the message has no nickname.
        tv_name.setText(TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName());
        tv_content.setText(ConversationUtil.getInstance().getContent(false, msg));

        final String userId = msg.getSender();
        view.setOnClickListener(v -> {
            dismiss();
            RouterUtil.Chat.navChat(userId);
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        // NOT_TOUCH_MODAL passes touches outside the overlay to the window beneath, and
        // NOT_FOCUSABLE keeps focus and the soft keyboard with the app.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, params);
        showingView = view;

        // Cancels the previous timer first, so a burst of messages keeps each new overlay visible
        // for the full three seconds.
        BaseAppLication.getContext().getHandler().removeCallbacks(dismissRunnable);
        BaseAppLication.getContext().getHandler().postDelayed(dismissRunnable, SHOW_TIME);
    }

    private static void dismiss() {
        if (showingView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) BaseAppLication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // removeView can throw if the view is no longer attached; the error is printed and
        // showingView is still cleared.
        try {
            windowManager.removeView(showingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showingView = null;
    }
}
