/*
 * Single banner view that shows one message as a scrolling marquee with a source icon and an
 * optional watch button, and runs its own enter, dwell and exit timing. startAnimation slides it
 * in from the right over 1000 ms. When that ends, centerAnimation starts the marquee and posts a
 * runnable on mHandler that fires after GIFT_DISMISS_TIME. The runnable passes this view to the
 * listener's dismiss, and endAnmation slides it out to the left over another 1000 ms. setGift must
 * run before startAnimation, since initLayoutState reads mGift.
 */
package com.mm.live.ui.widget.gift.radio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveMsgBarrageBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.DetailImageGetter;
import com.mm.live.R;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;
import com.xiaweizi.marquee.MarqueeTextView;

public class RadioLayout extends FrameLayout {
    /**
     * Dwell time in milliseconds between the end of the slide-in and the dismiss callback; with
     * the two 1000 ms slides a message stays on screen about 5000 ms.
     */
    public static final int GIFT_DISMISS_TIME = 3000;

    private LeftGiftAnimationStatusListener mGiftAnimationListener;

    private View rootView;//总布局

    private ImageView iv_source;//来源图标

    private MarqueeTextView marquee1;//跑马灯
    private TextView tv_watch;//去观看


    /**
     * Created with the no-argument constructor, so its runnables run on the looper of the thread
     * that constructs the view.
     */
    private Handler mHandler = new Handler();
    private Runnable mCurrentAnimRunnable;

    private LiveMsgBarrageBean mGift;


    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_radio, this);
        iv_source = rootView.findViewById(R.id.iv_source);
        marquee1 = rootView.findViewById(R.id.marquee1);
        tv_watch = rootView.findViewById(R.id.tv_watch);
    }

    public boolean setGift(LiveMsgBarrageBean gift) {
        // A null message, as getGift returns for an empty queue, leaves the view as it was and
        // reports false.
        if (gift == null) return false;
        this.mGift = gift;
        marquee1.setText(Html.fromHtml(mGift.getContent()));
        // The watch button is hidden when the message has no room id, when the room id equals the
        // current live group id, or when the local role is ANCHOR; otherwise it is shown.
        tv_watch.setVisibility((mGift.getRoomid() == null
                || StringUtil.equals(mGift.getRoomid(), LiveConfig.getLiveGroupId())
                || LiveConfig.getLiveRole() == LiveConfig.LiveRole.ANCHOR) ? GONE : VISIBLE);
        tv_watch.setOnClickListener(view -> {
            // A tap does nothing when the message carries no scheme.
            if (TextUtils.isEmpty(mGift.getScheme())) return;
            PaseJsonData.parseWebViewTag(mGift.getScheme(), getContext());
        });
        // Scrolling stays stopped during the slide-in; centerAnimation starts it.
        marquee1.stopScroll();
        return true;
    }

    private SpannableStringBuilder getClickableHtml(String html, TextView textView) {
        // Images inside the HTML are resolved through a DetailImageGetter bound to the given
        // TextView.
        Spanned spannedHtml = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, new DetailImageGetter(getContext(), textView), null);
        return new SpannableStringBuilder(spannedHtml);
    }

    /**
     * 初始化动画状态
     */
    public void initLayoutState() {
        setVisibility(VISIBLE);
        GlideUtils.load(iv_source, mGift.getSource());
    }
    /**
     * 设置当前礼物的view结束时的可见性 View.GONE View.INVISIBLE
     */
    public void setGiftViewEndVisibility(boolean isEmpty) {
        //隐藏
        if (isHideMode && isEmpty) {
            // GONE only when hide mode is on and the caller reports no waiting message; INVISIBLE
            // in every other case.
            setVisibility(GONE);
            return;
        }
        setVisibility(View.INVISIBLE);
    }

    /**
     * 是否为隐藏模式（隐藏模式：最后一个消失后自动隐藏）
     * @param hideMode
     */
    public void setHideMode(boolean hideMode) {
        this.isHideMode = hideMode;
    }
    private boolean isHideMode = false;

    public AnimatorSet startAnimation() {
        //平移
        ObjectAnimator firstTran = ObjectAnimator.ofFloat(this, "translationX", CommonUtils.getScreenWidth(), 0);
        firstTran.setInterpolator(new LinearInterpolator());
        firstTran.setDuration(1000);

        //动画监听器
        firstTran.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible and the source icon loaded only when the slide actually
                // begins.
                initLayoutState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                centerAnimation();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(firstTran);
        animatorSet.start();
        return animatorSet;
    }



    /**
     * 中间停留动画开始
     */
    public void centerAnimation() {
        marquee1.startScroll();
        if (mHandler != null) {
            // The runnable is kept in a field so removeDismissGiftCallback can cancel it.
            mCurrentAnimRunnable = new GiftNumAnimaRunnable();
            mHandler.postDelayed(mCurrentAnimRunnable, GIFT_DISMISS_TIME);

        }
    }



    /**
     * 中间停留动画结束
     */
    public AnimatorSet endAnmation() {
        //平移
        marquee1.stopScroll();
        // Moves from the resting position to one screen width to the left; the returned set lets
        // the caller attach an end listener.
        ObjectAnimator endTran = ObjectAnimator.ofFloat(this, "translationX", 0, -CommonUtils.getScreenWidth());
        endTran.setInterpolator(new LinearInterpolator());
        endTran.setDuration(1000);
        AnimatorSet endAnimatorSet = new AnimatorSet();
        endAnimatorSet.play(endTran);
        endAnimatorSet.start();
        return endAnimatorSet;
    }

    /**
     * 设置动画状态监听
     *
     * @param listener
     */
    public void setGiftAnimationListener(LeftGiftAnimationStatusListener listener) {
        mGiftAnimationListener = listener;
    }



    private class GiftNumAnimaRunnable implements Runnable {
        @Override
        public void run() {
            //移除 Callbacks
            dismissGiftLayout();
        }
    }

    private void dismissGiftLayout() {
        // Clears the stored runnable before notifying, so a second dismiss cycle does not start
        // from a stale callback.
        removeDismissGiftCallback();
        if (mGiftAnimationListener != null) {
            mGiftAnimationListener.dismiss(this);
        }
    }


    private void removeDismissGiftCallback() {
        if (mCurrentAnimRunnable != null) {
            mHandler.removeCallbacks(mCurrentAnimRunnable);
            mCurrentAnimRunnable = null;
        }
    }
}
