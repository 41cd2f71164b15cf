/*
 * Shows an incoming call as an overlay window at the top of the screen, filled from the call
 * message, and starts the answer flow when tapped. Each instance shows at most one overlay:
 * showCustomToast does nothing while a view exists. animDismiss clears the reference at once, then
 * fades the view out and removes it from the window manager.
 */
package com.mm.call.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.call.manager.CallIntentManager;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.widget.CircleImageView;

/**
 * 来电悬浮窗：App 不在通话页时从顶部显示来电，点击打开接听页
 */
public class CallFlowWindowView {
    private final Context context;
    private final CallMessageType callMessage;
    private final String friendId;
    private View view;

    /**
     * 接听页所需的数据都在 callMessage 里，callId、callUserInfo 与其一致；type 调用方固定传 2
     */
    public CallFlowWindowView(Context context, CallMessageType callMessage, int callId, String friendId, String callUserInfo, int type) {
        this.context = context;
        this.callMessage = callMessage;
        this.friendId = friendId;
    }

    public void showCustomToast() {
        if (view != null) {
            return;
        }
        view = LayoutInflater.from(context).inflate(R.layout.call_view_flow_window, null);
        CircleImageView civ_head = view.findViewById(R.id.civ_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        CallMessageType.Customer customer = callMessage.getCustomer();
        if (customer != null) {
            civ_head.loadHead(customer.headpho);
        }
        // Falls back to the friend id when there is no customer or the nickname is empty.
        tv_name.setText(customer != null && !TextUtils.isEmpty(customer.nickname) ? customer.nickname : friendId);
        tv_hint.setText(callMessage.getCallType() == CallTypeEnum.CALL_VIDEO.getType() ? R.string.call_flow_video_hint : R.string.call_flow_audio_hint);
        view.setOnClickListener(v -> {
            // Answering takes its auto-answer flag and video cards from the same message; the
            // overlay then fades out.
            CallIntentManager.answerCall(callMessage, callMessage.isAutoAnswer(), callMessage.getVideoCards());
            animDismiss();
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        // Not-touch-modal lets taps outside the overlay reach what is below, and not-focusable
        // keeps key input away from it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the application overlay type is required for such windows; older
            // versions use the system alert type.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowManager().addView(view, params);
    }

    /**
     * 淡出后移除
     */
    public void animDismiss() {
        final View showing = view;
        // Cleared before the fade starts, so a second dismiss returns at once and a new show can
        // begin during the fade.
        view = null;
        if (showing == null) {
            return;
        }
        showing.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            try {
                windowManager().removeView(showing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
