/*
 * An error panel with an icon, a message and a confirm button, inflated from its layout. The three
 * child views are public fields so the owner fills them in and wires the button, as
 * LiveSpectatorListView does through palyError and its reload click.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.live.R;

public class LiveErrorView extends FrameLayout {
    public ImageView iv_error;
    public TextView tv_error;
    public TextView tv_comfirm;

    public LiveErrorView(Context context) {
        this(context, null);
    }

    public LiveErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_play_error, this);
        iv_error = findViewById(R.id.iv_error);
        tv_error = findViewById(R.id.tv_error);
        tv_comfirm = findViewById(R.id.tv_comfirm);
    }
}
