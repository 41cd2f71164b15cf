/*
 * Avatar view for list items: a circular image inset inside an oval ring that is shown and pulsed
 * only when the user is online. bindData sets the image and the online state, then starts or stops
 * the pulse. startAnimation and stopAnimation can also be called directly, and startAnimation does
 * nothing while offline.
 */
package com.mm.framework.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

/**
 * 首页列表头像：圆形头像，在线时外圈呼吸动画
 */
public class MainHeaderView extends FrameLayout {
    private final CircleImageView ivHead;
    private final View ring;
    private ObjectAnimator animator;
    private boolean online;

    public MainHeaderView(Context context) {
        this(context, null);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new View(context);
        GradientDrawable ringBg = new GradientDrawable();
        ringBg.setShape(GradientDrawable.OVAL);
        ringBg.setStroke(DimenUtil.dp2px(context, 2), Color.parseColor("#5030D3"));
        ring.setBackground(ringBg);
        ring.setVisibility(GONE);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivHead = new CircleImageView(context);
        // The image is inset 4dp on every side, so the ring added first, and drawn behind it,
        // stays visible around the edge.
        int padding = DimenUtil.dp2px(context, 4);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, padding, padding, padding);
        addView(ivHead, lp);
    }

    public void bindData(UserlistInfo item) {
        GlideUtils.loadDef(ivHead, item.headpho);
        // 1 在线，22 在线接私信
        online = StringUtil.equals(item.online, "1") || StringUtil.equals(item.online, "22");
        // When offline the ring is hidden and the pulse stops with its scale reset, so binding the
        // view again leaves no leftover state.
        ring.setVisibility(online ? VISIBLE : GONE);
        if (online) {
            startAnimation();
        } else {
            stopAnimation(true);
        }
    }

    public void startAnimation() {
        if (!online) {
            return;
        }
        // Created once and reused. It scales the ring from 0.9 to 1.0 and back, so one
        // grow-and-shrink lasts 1600 ms.
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(ring,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1.0f));
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // The isStarted check keeps a running pulse from restarting at its beginning when bind
        // runs again.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * clear 为 true 时外圈回到原大小
     */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            // cancel leaves the ring at whatever scale it had reached.
            animator.cancel();
        }
        if (clear) {
            ring.setScaleX(1.0f);
            ring.setScaleY(1.0f);
        }
    }
}
