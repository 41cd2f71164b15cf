/*
 * Panel shown when entering a live room fails. show fills a blurred background and a round avatar
 * from the same anchor photo, sets the nickname and makes the panel visible. The close icon only
 * reports to the listener registered through addListener, and hiding the panel is left to that
 * listener.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideBlurTransformation;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;

public class LiveEnterFailView extends FrameLayout {

    private ImageView iv_bg;
    private CircleImageView iv_head;
    private TextView tv_name;
    private ImageView iv_close;

    public LiveEnterFailView(Context context) {
        this(context, null);
    }

    public LiveEnterFailView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveEnterFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_enter_fail, this);
        iv_bg = findViewById(R.id.iv_bg);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(v -> {
            if (onEnterFailChangener != null)
                onEnterFailChangener.liveEnterFailClose();
        });
    }

    /**
     * anchorBean must be non-null, since it is dereferenced directly.
     */
    public void show(AnchorBean anchorBean) {
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext()));
        // A blurred copy of the photo goes into the background. The request is bound to the
        // application context, so it is not tied to this view's lifecycle.
        Glide.with(BaseAppLication.getContext()).load(anchorBean.getHeadpho()).apply(options).into(iv_bg);

        // The unblurred photo loads into the round avatar on top of the background.
        iv_head.loadHead(anchorBean.getHeadpho());
        tv_name.setText(StringUtil.show(anchorBean.getNickname()));
        setVisibility(View.VISIBLE);
    }

    public OnLiveEnterFailChangener onEnterFailChangener;

    public interface OnLiveEnterFailChangener {
        void liveEnterFailClose();
    }

    /**
     * Replaces any earlier listener; a null argument makes the close tap do nothing.
     */
    public void addListener(OnLiveEnterFailChangener callbackChangener) {
        this.onEnterFailChangener = callbackChangener;

    }
}
