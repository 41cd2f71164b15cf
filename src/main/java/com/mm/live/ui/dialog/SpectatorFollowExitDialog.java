/*
 * Dialog shown to a viewer with the host's avatar, offering to follow or to cancel. Both buttons
 * first dismiss the dialog and then pass the clicked view id to the listener, so the caller
 * decides what follow and cancel do.
 */
package com.mm.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;

/**
 * 观众未关注主播时退出直播间的关注引导
 */
public class SpectatorFollowExitDialog extends Dialog implements View.OnClickListener {

    private String headUrl;
    private OnClickViewListener onClickViewListener;

    public SpectatorFollowExitDialog(Context context, String headUrl) {
        super(context);
        this.headUrl = headUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window-feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_follow_exit);
        if (getWindow() != null) {
            // A transparent window background means only the layout's own background is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        CircleImageView iv_head = findViewById(R.id.iv_head);
        iv_head.loadHead(headUrl);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The listener is optional; without one, a tap only dismisses the dialog.
        if (onClickViewListener != null) {
            onClickViewListener.onClickView(v.getId());
        }
    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public interface OnClickViewListener {
        void onClickView(int viewId);
    }
}
