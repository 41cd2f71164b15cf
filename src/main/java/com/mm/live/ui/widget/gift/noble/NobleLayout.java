/*
 * Shows one noble entrance message as a card that slides in, holds, then fades out, and reports to
 * its listener when the hold ends. setGift fills in the name, message and rich grade, moves the
 * views by per-level dp margins and plays a level-specific SVGA file from assets. When
 * startAnimation's slide-in ends, centerAnimation posts a delayed runnable that calls the
 * listener's dismiss, and NobleControl answers by running endAnmation. The avatar is loaded only
 * when the slide-in starts, so setGift must come before startAnimation.
 */
package com.mm.live.ui.widget.gift.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class NobleLayout extends FrameLayout {

    /**
     * Hold time in milliseconds between the end of the slide-in and the dismiss callback.
     */
    public static final int GIFT_DISMISS_TIME = 1500;

    private View rootView;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view. It
     * carries the delayed dismiss runnable.
     */
    private Handler mHandler;
    /**
     * The pending dismiss runnable, kept so it can be removed; null when none is pending.
     */
    private Runnable mCurrentAnimRunnable;
    private LeftGiftAnimationStatusListener mGiftAnimationListener;

    private CircleImageView iv_head;//头像
    private TextView tv_msg;//消息内容
    private SVGAImageView call_store;
    private LiveGradeView view_grade;
    private TextView tv_name;

    private LiveMsgNobleBean mGift;//贵族进场消息
    private boolean isHideMode = false;//是否隐藏没有礼物的layout

    public NobleLayout(Context context) {
        this(context, null);
    }

    public NobleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NobleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_noble, this);
        iv_head = (CircleImageView) rootView.findViewById(R.id.iv_head);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        call_store = rootView.findViewById(R.id.call_store);
        view_grade = rootView.findViewById(R.id.view_grade);
    }

    /**
     * Returns false only for a null message, and the caller then skips the slide-in. Otherwise it
     * returns true whatever the outcome of the SVGA decode.
     */
    public boolean setGift(LiveMsgNobleBean nobleBean) {

        if (nobleBean == null)
            return false;

        mGift = nobleBean;
        //设置礼物控件资源
        tv_msg.setText(nobleBean.getContent());
        tv_name.setText(nobleBean.getNickname());
        String svgFile = "";

        LiveMsgNobleBean.RichvalBean richvalBean = nobleBean.getRichval();
        // The grade view is updated only when rich-level data is present; otherwise it keeps its
        // current content.
        if (richvalBean != null) {
            LevelBean bean = new LevelBean(richvalBean.getLevel(), richvalBean.getName(), richvalBean.getIcon());
            view_grade.setData(bean, LiveGradeView.GradeEnum.rich);
        }

        // These params are edited in place and set back on the views below so the new margins take
        // effect.
        FrameLayout.LayoutParams msgLayout = (FrameLayout.LayoutParams) tv_msg.getLayoutParams();
        FrameLayout.LayoutParams nameLayout = (FrameLayout.LayoutParams) tv_name.getLayoutParams();
        FrameLayout.LayoutParams gradeLayout = (FrameLayout.LayoutParams) view_grade.getLayoutParams();
        FrameLayout.LayoutParams headLayout = (FrameLayout.LayoutParams) iv_head.getLayoutParams();

        // Level 1 only picks its animation file and keeps the inflated layout's margins. Levels 2
        // to 7 each move the message, name, grade and avatar by fixed dp offsets. For example,
        // level 2 places the message 57 dp from the left and 53 dp from the top. Other levels
        // change neither the margins nor the file name.
        switch (nobleBean.getLevel()) {
            case 1:
                svgFile = "live_rainbow_approach.svga";
                break;
            case 2:
                msgLayout.topMargin = CommonUtils.dp2px(53);
                msgLayout.leftMargin = CommonUtils.dp2px(57);

                nameLayout.topMargin = CommonUtils.dp2px(37);
                nameLayout.leftMargin = CommonUtils.dp2px(86);

                gradeLayout.topMargin = CommonUtils.dp2px(37);
                gradeLayout.leftMargin = CommonUtils.dp2px(44);

                headLayout.topMargin = CommonUtils.dp2px(38);
                headLayout.leftMargin = CommonUtils.dp2px(12);
                svgFile = "live_baron_approach.svga";
                break;
            case 3:
                msgLayout.topMargin = CommonUtils.dp2px(53);
                msgLayout.leftMargin = CommonUtils.dp2px(57);

                nameLayout.topMargin = CommonUtils.dp2px(37);
                nameLayout.leftMargin = CommonUtils.dp2px(86);

                gradeLayout.topMargin = CommonUtils.dp2px(37);
                gradeLayout.leftMargin = CommonUtils.dp2px(44);

                headLayout.topMargin = CommonUtils.dp2px(38);
                headLayout.leftMargin = CommonUtils.dp2px(12);
                svgFile = "live_viscount_approach.svga";
                break;
            case 4:
                msgLayout.topMargin = CommonUtils.dp2px(54);
                msgLayout.leftMargin = CommonUtils.dp2px(57);

                nameLayout.topMargin = CommonUtils.dp2px(38);
                nameLayout.leftMargin = CommonUtils.dp2px(86);

                gradeLayout.topMargin = CommonUtils.dp2px(38);
                gradeLayout.leftMargin = CommonUtils.dp2px(45);

                headLayout.topMargin = CommonUtils.dp2px(38);
                headLayout.leftMargin = CommonUtils.dp2px(14);

                svgFile = "live_earl_approach.svga";
                break;
            case 5:
                msgLayout.topMargin = CommonUtils.dp2px(54);
                msgLayout.leftMargin = CommonUtils.dp2px(57);

                nameLayout.topMargin = CommonUtils.dp2px(38);
                nameLayout.leftMargin = CommonUtils.dp2px(86);

                gradeLayout.topMargin = CommonUtils.dp2px(38);
                gradeLayout.leftMargin = CommonUtils.dp2px(45);

                headLayout.topMargin = CommonUtils.dp2px(38);
                headLayout.leftMargin = CommonUtils.dp2px(14);
                svgFile = "live_marquis_approach.svga";
                break;
            case 6:
                msgLayout.topMargin = CommonUtils.dp2px(55);
                msgLayout.leftMargin = CommonUtils.dp2px(57);

                nameLayout.topMargin = CommonUtils.dp2px(39);
                nameLayout.leftMargin = CommonUtils.dp2px(86);

                gradeLayout.topMargin = CommonUtils.dp2px(39);
                gradeLayout.leftMargin = CommonUtils.dp2px(45);

                headLayout.topMargin = CommonUtils.dp2px(40);
                headLayout.leftMargin = CommonUtils.dp2px(15);
                svgFile = "live_duke_approach.svga";
                break;
            case 7:
                msgLayout.topMargin = CommonUtils.dp2px(54);
                msgLayout.leftMargin = CommonUtils.dp2px(59);

                nameLayout.topMargin = CommonUtils.dp2px(38);
                nameLayout.leftMargin = CommonUtils.dp2px(87);

                gradeLayout.topMargin = CommonUtils.dp2px(38);
                gradeLayout.leftMargin = CommonUtils.dp2px(49);

                headLayout.topMargin = CommonUtils.dp2px(38);
                headLayout.leftMargin = CommonUtils.dp2px(18);

                svgFile = "live_emperor_approach.svga";
                break;
        }

        tv_msg.setLayoutParams(msgLayout);
        tv_name.setLayoutParams(nameLayout);
        view_grade.setLayoutParams(gradeLayout);
        iv_head.setLayoutParams(headLayout);

        // Uses the shared parser, initialised with the application context. On success the
        // callback binds the decoded animation to call_store, steps to frame 1 and starts playing.
        // A decode failure is only logged, leaving the card without its animation.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(BaseAppLication.getContext());
        parser.decodeFromAssets(svgFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                KLog.d("lol>>>onComplete");
                call_store.setVideoItem(videoItem);
                call_store.stepToFrame(1, true);

                SVGADrawable drawable = new SVGADrawable(videoItem);
                call_store.setImageDrawable(drawable);
                call_store.startAnimation();
            }

            @Override
            public void onError() {
                KLog.d("lol>>>onError");
            }
        });

        return true;
    }

    /**
     * 初始化View控件的状态
     */
    public void initLayoutState() {
        // Runs when the slide-in starts. mGift must already be set by setGift, and the avatar uses
        // the default head drawable as its placeholder.
        setVisibility(View.VISIBLE);
        GlideUtils.load(iv_head, mGift.getHeader(), R.drawable.base_head_default);
    }

    /**
     * 礼物销毁动画结束之后设置gone还是Invisibility
     */
    public void setGiftViewEndVisibility(boolean isEmpty) {
        // GONE only when hide mode is on and no message is waiting. Otherwise INVISIBLE, which
        // keeps the view's space in the layout.
        if (isHideMode && isEmpty)
            setVisibility(GONE);
        else
            setVisibility(INVISIBLE);
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener giftAnimationListener) {
        mGiftAnimationListener = giftAnimationListener;
    }

    public void setHideMode(boolean hideMode) {
        isHideMode = hideMode;
    }

    /**
     * 进场动画
     */
    public AnimatorSet startAnimation() {
        //进场
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationX", 1500f, CommonUtils.dp2px(15));
        // Slides from 1500 px to the right in to 15 dp over 1600 ms, slowing toward the end. The
        // returned set has already been started.
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(1600);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                initLayoutState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hold phase begins only after the card has fully arrived.
                centerAnimation();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(in);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 中心位置逻辑：停留一段时间后销毁
     */
    public void centerAnimation() {
        // Schedules the dismiss GIFT_DISMISS_TIME (1500) ms after the slide-in ends.
        if (mHandler != null) {
            mCurrentAnimRunnable = new GiftNumAnimaRunnable();
            mHandler.postDelayed(mCurrentAnimRunnable, GIFT_DISMISS_TIME);
        }
    }

    /**
     * 移除礼物销毁handler
     */
    private void removeDismissGiftCallback() {
        // Removes the pending dismiss and clears the field. When reached from the runnable itself,
        // there is nothing left to cancel.
        if (mCurrentAnimRunnable != null) {
            mHandler.removeCallbacks(mCurrentAnimRunnable);
            mCurrentAnimRunnable = null;
        }
    }

    /**
     * 退场动画
     */
    public AnimatorSet endAnmation() {
        // Exit moves the card from translationX 0 to -100 px while fading to transparent, after a
        // 1600 ms delay, for 150 ms. Counted from the start of the slide-in, a card lives about
        // 1600 + 1500 + 1600 + 150 = 4850 ms before NobleControl removes it.
        AnimatorSet animatorSet = new AnimatorSet();
        //退场
        ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", 0f, -100f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        out.setStartDelay(1600);//退场动画开始前的延迟
        out.setDuration(150);
        animatorSet.play(out);
        // Started here, before the caller attaches its end listener. The 1600 ms start delay keeps
        // the set pending while that listener is added.
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Posted by centerAnimation; it runs dismissGiftLayout on the Handler's thread.
     */
    private class GiftNumAnimaRunnable implements Runnable {
        GiftNumAnimaRunnable() {
        }

        @Override
        public void run() {
            dismissGiftLayout();
        }
    }

    private void dismissGiftLayout() {

        // Clears the stored runnable before notifying, so no stale dismiss reference remains.
        removeDismissGiftCallback();
        // With no listener set, the card stays in place after the hold and is never removed.
        if (mGiftAnimationListener != null)
            mGiftAnimationListener.dismiss(this);
    }
}
