/*
 * One gift row: setGift fills name, icon and combo count from a LiveMsgGiftBean, startAnimation
 * slides the row in from the left, and after GIFT_DISMISS_TIME milliseconds it calls its
 * listener's dismiss with itself. The listener then calls endAnmation, which floats the row up,
 * fades it out and returns the running AnimatorSet so the caller can act when it ends. With no
 * listener set, nothing happens after the stay and the row remains on screen.
 */
package com.mm.live.ui.widget.gift.doublegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;

/**
 * 一条礼物：从左侧滑入，停留 GIFT_DISMISS_TIME 后通知 GiftControl 退场
 */
public class GiftFrameLayout extends FrameLayout {

    //停留时间
    public static final int GIFT_DISMISS_TIME = 2000;

    private TextView tv_name;
    private ImageView iv_gift;
    private TextView tv_num;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the row.
     */
    private Handler mHandler = new Handler();
    private LeftGiftAnimationStatusListener<GiftFrameLayout> mGiftAnimationListener;

    public GiftFrameLayout(Context context) {
        super(context);
        // Inflates with this frame as root, so the layout's views become children here and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_frame, this);
        tv_name = findViewById(R.id.tv_name);
        iv_gift = findViewById(R.id.iv_gift);
        tv_num = findViewById(R.id.tv_num);
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener<GiftFrameLayout> listener) {
        mGiftAnimationListener = listener;
    }

    /**
     * 空礼物返回 false，不做动画
     */
    public boolean setGift(LiveMsgGiftBean gift) {
        if (gift == null)
            return false;
        tv_name.setText(StringUtil.show(gift.getNickname()));
        GlideUtils.load(iv_gift, gift.getGifturl());
        // 连击数
        tv_num.setText("x" + gift.getJumpCombo());
        return true;
    }

    /**
     * 进场
     */
    public void startAnimation() {
        // Starts one full screen width to the left: on a 1080 px wide screen translationX runs
        // from -1080 to 0 over 500 ms, slowing toward the end.
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationX", -getResources().getDisplayMetrics().widthPixels, 0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(500);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The stay timer starts only after the slide-in ends, so a row is visible 500 ms
                // plus 2000 ms before dismiss is called.
                mHandler.postDelayed(() -> {
                    if (mGiftAnimationListener != null)
                        mGiftAnimationListener.dismiss(GiftFrameLayout.this);
                }, GIFT_DISMISS_TIME);
            }
        });
        in.start();
    }

    /**
     * 退场：上移并淡出
     */
    public AnimatorSet endAnmation() {
        // Moves up 100 px and fades from opaque to clear together over 300 ms.
        ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationY", 0f, -100f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        out.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(out);
        // Started before returning; listeners the caller adds afterwards still get onAnimationEnd.
        animatorSet.start();
        return animatorSet;
    }
}
