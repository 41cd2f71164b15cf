/*
 * Queues incoming barrage messages and shows them one by one as RadioLayout views in a
 * LinearLayout, with no more views at once than the configured limit. loadGift starts a display
 * only when the queue was empty. Each layout calls dismiss when its dwell time ends; after its
 * exit slide, the view is removed and showGift pulls the next message. setGiftLayout must run
 * before the first load, because showGift reads the container and the limit that it stores.
 */
package com.mm.live.ui.widget.gift.radio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.LinearLayout;

import com.mm.framework.data.live.LiveMsgBarrageBean;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;

import java.util.ArrayList;

/**
 * 礼物动画管理
 * 礼物显示队列管理
 */
public class RadioControl implements LeftGiftAnimationStatusListener<RadioLayout> {

    /**
     * Upper bound on RadioLayout children in the container; showGift adds a new one only while the
     * child count is below it.
     */
    private int mGiftLayoutMaxNums;

    private Context mContext;
    private LinearLayout mGiftLayoutParent;
    /**
     * FIFO of messages not yet shown; getGift always takes index 0.
     */
    private ArrayList<LiveMsgBarrageBean> mGiftQueue;

    //是否为隐藏模式（隐藏模式：最后一个消失后自动隐藏）
    private boolean isHideMode;

    public RadioControl(Context context) {
        this.mContext = context;
        this.mGiftQueue = new ArrayList<>();
    }

    /**
     * 设置需要显示礼物的装载体
     *
     * @param giftViewgroup 礼物所在容器
     * @param maxNums       最大显示数量
     */
    public RadioControl setGiftLayout(LinearLayout giftViewgroup, int maxNums) {
        if (maxNums <= 0) throw new IllegalArgumentException("GiftFrameLayout数量必须大于0");
        // A container that already has children is not adopted, and the previously stored
        // container and limit stay unchanged.
        if (giftViewgroup.getChildCount() > 0) return this;

        mGiftLayoutParent = giftViewgroup;
        mGiftLayoutMaxNums = maxNums;
        return this;
    }

    public RadioControl setHideMode(boolean hideMode) {
        this.isHideMode = hideMode;
        return this;
    }


    /**
     * 添加礼物到礼物队列
     */
    public void loadGift(LiveMsgBarrageBean gift) {
        addGiftQueue(gift);
    }

    /**
     * 添加礼物到队列尾部
     *
     * @param gift
     */
    private void addGiftQueue(LiveMsgBarrageBean gift) {
        //队列为空，直接播放
        if (mGiftQueue != null && mGiftQueue.size() == 0) {
            // Only a message arriving at an empty queue triggers showGift; later ones wait until a
            // finishing layout calls showGift again.
            mGiftQueue.add(gift);
            showGift();// 显示礼物
            return;
        }
        mGiftQueue.add(gift);
    }


    /**
     * 显示礼物
     */
    public synchronized void showGift() {
        if (isEmpty()) {
            return;
        }
        // With the container full nothing is created, and the head stays queued until a removal
        // frees a slot.
        if (mGiftLayoutParent.getChildCount() < mGiftLayoutMaxNums) {
            RadioLayout giftLayout = new RadioLayout(mContext);
            giftLayout.setGiftAnimationListener(this);
            giftLayout.setHideMode(isHideMode);
            mGiftLayoutParent.addView(giftLayout);
            // getGift removes the head before display; setGift returns false only for a null
            // message, in which case no animation starts.
            if(giftLayout.setGift(getGift())) {
                giftLayout.startAnimation();
            }
        }
    }

    private synchronized LiveMsgBarrageBean getGift() {
        LiveMsgBarrageBean gift = null;
        if (mGiftQueue.size() != 0) {
            gift = mGiftQueue.get(0);
            mGiftQueue.remove(0);
        }
        return gift;
    }

    @Override
    public void dismiss(RadioLayout animationView) {
        reStartAnimation(animationView);
    }

    private void reStartAnimation(RadioLayout radioLayout) {
        AnimatorSet animatorSet = radioLayout.endAnmation();
        //动画监听器
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //移除当前礼物并显示下一个
                    radioLayout.setGiftViewEndVisibility(isEmpty());
                    // Removing the view frees a slot, so the following showGift can add a layout
                    // for the next queued message.
                    mGiftLayoutParent.removeView(radioLayout);
                    showGift();
                }
            });
        }
    }

    //如果队列为空返回true
    public synchronized boolean isEmpty() {
        return (mGiftQueue == null || mGiftQueue.size() == 0);
    }


}
