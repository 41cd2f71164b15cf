/*
 * Queues noble entrance messages and shows each one in a new NobleLayout inside a parent
 * LinearLayout. It keeps at most a set number of these children at once. loadGift appends to a
 * first-in, first-out list, and showGift takes the head when a child slot is free. When a layout's
 * hold time ends, it calls dismiss. Once its exit animation finishes, the layout is removed and
 * showGift runs again to fill the freed slot.
 */
package com.mm.live.ui.widget.gift.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.LinearLayout;

import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.live.ui.widget.gift.LeftGiftAnimationStatusListener;

import java.util.ArrayList;

public class NobleControl implements LeftGiftAnimationStatusListener<NobleLayout> {

    private Context mContext;
    //礼物控件父类布局
    private LinearLayout mGiftLayoutParent;
    //礼物最大数量
    private int mGiftLayoutMaxNums;
    //礼物队列
    private ArrayList<LiveMsgNobleBean> mGiftQueue;

    //控制礼物控件显示与隐藏
    private boolean isHideMode;

    public NobleControl(Context context) {
        mContext = context;
        mGiftQueue = new ArrayList<LiveMsgNobleBean>();
    }

    /**
     * Rejects a limit of zero or less. If the given parent already holds children, it returns
     * without storing this parent or limit, and showGift needs both.
     */
    public NobleControl setGiftLayout(LinearLayout giftLayoutParent, int giftLayoutMaxNums) {
        if (giftLayoutMaxNums <= 0)
            throw new IllegalArgumentException("GiftFrameLayout数量必须大于0");
        if (giftLayoutParent.getChildCount() > 0) {
            return this;
        }
        mGiftLayoutParent = giftLayoutParent;
        mGiftLayoutMaxNums = giftLayoutMaxNums;
        return this;
    }

    /**
     * 隐藏没有gift的giftLayout是其消失
     */
    public NobleControl setHideMode(boolean hideMode) {
        isHideMode = hideMode;
        return this;
    }

    /** 往giftMessageLayout中加一个礼物个体 */
    public void loadGift(LiveMsgNobleBean nobleBean) {
        addGiftQueue(nobleBean);
    }


    /**
     * 添加礼物
     * 队列为空时：加入队列并立即尝试显示
     * 否则：放入队列，等待展示
     */
    private void addGiftQueue(final LiveMsgNobleBean gift) {
        if (mGiftQueue != null && mGiftQueue.size() == 0) {
            mGiftQueue.add(gift);
            showGift();
            return;
        }
        mGiftQueue.add(gift);
    }


    /**
     * 从队列里获取礼物
     * 如果有空余的控件，就显示礼物
     * 如果没有空余的控件，就等其动画结束
     */
    public synchronized void showGift() {
        if (isEmpty()) {
            return;
        }
        // A fresh layout is built for every message. At the limit, the message stays queued.
        if (mGiftLayoutParent.getChildCount() < mGiftLayoutMaxNums) {
            NobleLayout nobleLayout = new NobleLayout(mContext);
            nobleLayout.setGiftAnimationListener(this);
            nobleLayout.setHideMode(isHideMode);
            mGiftLayoutParent.addView(nobleLayout);
            if (nobleLayout.setGift(getGift()))
                nobleLayout.startAnimation();
        }
    }

    /**
     * 获取礼物
     */
    private synchronized LiveMsgNobleBean getGift() {
        if (mGiftQueue.size() == 0) {
            return null;
        }
        LiveMsgNobleBean gift = mGiftQueue.get(0);
        mGiftQueue.remove(0);
        return gift;
    }

    /**
     * 在GiftLayout的礼物销毁的时候调用
     */
    @Override
    public void dismiss(NobleLayout giftLayout) {

        reStartAnimation(giftLayout);
    }

    /**
     * 礼物销毁动画
     *
     * @param nobleLayout 礼物控件
     */
    private void reStartAnimation(final NobleLayout nobleLayout) {
        AnimatorSet animatorSet = nobleLayout.endAnmation();
        if (animatorSet != null)
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility is chosen from the queue state before removal, then the freed
                    // slot is refilled.
                    nobleLayout.setGiftViewEndVisibility(isEmpty());
                    mGiftLayoutParent.removeView(nobleLayout);
                    showGift();
                }
            });
    }

    /*队列是否为空*/
    public synchronized boolean isEmpty() {
        return mGiftQueue == null || mGiftQueue.size() == 0;
    }
}
