/*
 * Queues incoming gift messages and shows them as rows in a parent LinearLayout, with at most the
 * configured number of rows at once. loadGift appends to the queue and tries to show; showGift
 * adds one new GiftFrameLayout per call when a slot is free and starts its slide-in. Each row
 * calls dismiss after its stay, and when its exit animation ends the row is removed and showGift
 * runs again, so waiting gifts fill freed slots in arrival order. setGiftLayout has to run before
 * loadGift, since showGift reads the parent.
 */
package com.mm.live.ui.widget.gift.doublegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.LinearLayout;

import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;

import java.util.ArrayList;

/**
 * 礼物连击动画管理
 * 礼物消息排队，父布局里最多同时显示 mGiftLayoutMaxNums 条
 */
public class GiftControl implements LeftGiftAnimationStatusListener<GiftFrameLayout> {

    private Context mContext;
    //礼物控件父类布局
    private LinearLayout mGiftLayoutParent;
    //同时显示的最大数量
    private int mGiftLayoutMaxNums;
    //礼物队列
    private ArrayList<LiveMsgGiftBean> mGiftQueue;

    public GiftControl(Context context) {
        mContext = context;
        mGiftQueue = new ArrayList<>();
    }

    /**
     * 设置礼物容器和最大显示数量，容器已有子控件时不变
     */
    public GiftControl setGiftLayout(LinearLayout giftLayoutParent, int giftLayoutMaxNums) {
        // A maximum of 0 or less would make the free-slot check in showGift never pass, so it is
        // rejected here.
        if (giftLayoutMaxNums <= 0)
            throw new IllegalArgumentException("GiftFrameLayout数量必须大于0");
        // A parent that already has children is ignored and the earlier parent and count stay as
        // they were.
        if (giftLayoutParent.getChildCount() > 0) {
            return this;
        }
        mGiftLayoutParent = giftLayoutParent;
        mGiftLayoutMaxNums = giftLayoutMaxNums;
        return this;
    }

    /**
     * 加入队列，有空位时立即显示
     */
    public void loadGift(LiveMsgGiftBean gift) {
        mGiftQueue.add(gift);
        showGift();
    }

    /**
     * Shows at most one gift per call: with a maximum of 3 and 5 gifts loaded in a row, gifts 1 to
     * 3 appear on the first three calls, and gifts 4 and 5 wait until dismiss frees a row and
     * calls this again.
     */
    private synchronized void showGift() {
        if (isEmpty()) {
            return;
        }
        // 满了就等某一条退场后再显示
        if (mGiftLayoutParent.getChildCount() < mGiftLayoutMaxNums) {
            GiftFrameLayout giftFrameLayout = new GiftFrameLayout(mContext);
            giftFrameLayout.setGiftAnimationListener(this);
            mGiftLayoutParent.addView(giftFrameLayout);
            // The isEmpty check above keeps the queue head non-null here, so setGift gets a real
            // gift.
            if (giftFrameLayout.setGift(getGift())) {
                giftFrameLayout.startAnimation();
            }
        }
    }

    //先进先出
    private synchronized LiveMsgGiftBean getGift() {
        if (mGiftQueue.size() == 0) {
            return null;
        }
        return mGiftQueue.remove(0);
    }

    /**
     * 一条礼物停留结束：退场后移除，显示下一条
     */
    @Override
    public void dismiss(GiftFrameLayout giftFrameLayout) {
        // The exit animation is already running when returned; the row stays in the parent, and so
        // keeps its slot, until onAnimationEnd removes it and pulls the next gift.
        AnimatorSet animatorSet = giftFrameLayout.endAnmation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mGiftLayoutParent.removeView(giftFrameLayout);
                showGift();
            }
        });
    }

    public synchronized boolean isEmpty() {
        return mGiftQueue.size() == 0;
    }
}
