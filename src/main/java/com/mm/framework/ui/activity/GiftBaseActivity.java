/*
 * Base activity that plays gift animations one at a time and opens a gift panel. Gift events from
 * EventBus enter onEventBus, are filtered against the live-room state, and are appended to
 * liveGiftQueue. showGift takes the head, sets isShowGift, and shows an SVGA, single or
 * multi-count bitmap animation as a full-screen content view. The finish, error and skip paths
 * call endAnimal, which clears the flag and calls showGift again, so the queue drains in arrival
 * order. It also attaches an optional presenter around the lifecycle, and showKnapsackWindow
 * fetches the gift list before showing giftsViewPager in a bottom popup that price events keep
 * updated.
 */
package com.mm.framework.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.giftanimal.ChatGiftAnimation;
import com.mm.framework.data.common.giftanimal.FastCallBack;
import com.mm.framework.data.common.giftanimal.GiftAnimationView;
import com.mm.framework.data.home.event.RefreshPriceEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.ui.widget.GiftsViewPager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.CustomPopWindow;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物发送Activty基类
 * 用来管理礼物动画的播放
 */
public abstract class GiftBaseActivity<V extends IBaseView, P extends IBasePresenter<V>> extends MichatBaseActivity {

    // region Android系统回调、初始化

    protected GiftsViewPager giftsViewPager;

    /**
     * Popup that holds the gift panel. It is kept so that onDestroy can dismiss it and
     * showKnapsackWindow can tell whether one is already showing.
     */
    private CustomPopWindow giftPopWindow;
    // 礼物显示队列
    private ArrayList<SendGiftsEvent.GiftsAnimation> liveGiftQueue = new ArrayList<>();
    // 礼物显示状态
    private boolean isShowGift;
    /**
     * Presenter from createPresenter, which is null by default. It is attached in onCreate and
     * detached in onDestroy.
     */
    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it already exists while
        // the base onCreate runs.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The (V) cast is checked at runtime against V's bound IBaseView. When a presenter is
            // returned, the subclass must implement that interface or this line throws
            // ClassCastException.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        // Teardown detaches the presenter, drops gifts still waiting in the queue, and dismisses
        // the gift panel before the base onDestroy runs.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (liveGiftQueue != null) {
            liveGiftQueue.clear();
        }
        if (giftPopWindow != null) {
            giftPopWindow.dissmiss();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter，默认没有
     *
     * @return Presenter，可为null
     */
    @Override
    public P createPresenter() {
        // Subclasses override this to supply a presenter. Returning null skips both attach and
        // detach.
        return null;
    }

    // endregion

    // region 礼物播放逻辑

    /**
     * 抛接礼物动画到播放队列
     *
     * @param giftsAnimation 礼物动画
     */
    public void addGiftQueue(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // Only an empty queue triggers showGift. If the queue is empty but an animation is still
        // playing, showGift returns at once because isShowGift is set, and endAnimal picks up the
        // new item later. When items are already waiting, the running chain will reach this one,
        // so adding it is enough.
        if (liveGiftQueue != null && liveGiftQueue.size() == 0) {
            liveGiftQueue.add(giftsAnimation);
            showGift();
        } else {
            liveGiftQueue.add(giftsAnimation);
        }
    }

    /**
     * 播放礼物动画
     */
    private void showGift() {

        // Nothing happens if the queue is empty or a gift is already on screen. Example: with
        // queue [A, B] and the flag false, A is taken, the flag is set and the queue becomes [B];
        // B waits until A's end calls endAnimal.
        if (liveGiftQueue != null && liveGiftQueue.size() != 0 && !isShowGift) {

            final SendGiftsEvent.GiftsAnimation giftsAnimation = liveGiftQueue.get(0);
            // The flag is set before the asynchronous work starts, so gifts that arrive meanwhile
            // are only queued.
            isShowGift = true;
            if (liveGiftQueue != null && liveGiftQueue.contains(giftsAnimation)) {
                liveGiftQueue.remove(giftsAnimation);
            }
            // 礼物真正开始播放的地方
            if (giftsAnimation != null) {
                // A non-empty animation URL selects the SVGA path; otherwise the bitmap path is
                // used.
                if (!TextUtils.isEmpty(giftsAnimation.getGiftAnimal())) {
                    try {
                        // The view is built with the application context. The parse result arrives
                        // later in onComplete, and only there is the view added to the screen.
                        final SVGAImageView svga_gift = new SVGAImageView(BaseAppLication.getContext());
                        SVGAParser parser = new SVGAParser(BaseAppLication.getContext());
                        parser.decodeFromURL(new URL(giftsAnimation.getGiftAnimal()), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                if (svga_gift != null) {
                                    // One loop makes onFinished fire after a single play, and
                                    // stepToFrame(0, true) starts playback from the first frame.
                                    svga_gift.setLoops(1);
                                    svga_gift.setVideoItem(videoItem);
                                    svga_gift.stepToFrame(0, true);
                                    svga_gift.setCallback(new SVGACallback() {
                                        @Override
                                        public void onPause() {

                                        }

                                        // Removes the finished view from the content layout before
                                        // advancing the queue.
                                        @Override
                                        public void onFinished() {
                                            ((ViewGroup)svga_gift.getParent()).removeView(svga_gift);
                                            endAnimal();
                                        }

                                        @Override
                                        public void onRepeat() {

                                        }

                                        @Override
                                        public void onStep(int i, double v) {

                                        }
                                    });
                                    // Added as a full-size overlay on top of the activity's
                                    // existing content.
                                    addContentView(svga_gift, new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                                }
                            }

                            // Without this call isShowGift would stay true and no later gift would
                            // play.
                            @Override
                            public void onError() {
                                // 解析失败时跳过，继续播放下一条
                                endAnimal();
                            }
                        });
                    }catch (MalformedURLException e){
                        e.printStackTrace();
                        // 地址无效时跳过，继续播放下一条
                        endAnimal();
                    }
                }else {
                    // Type 1 sets isSendAnim, which is passed to whichever animation view is
                    // built; any other type leaves it false.
                    boolean isSendAnim = false;
                    if (giftsAnimation.getAnimationType() == 1) {
                        isSendAnim = true;
                    }
                    String count = giftsAnimation.getCount();
                    String className = giftsAnimation.getClassName();
                    Bitmap bitmap = giftsAnimation.getBitmap();

                    // Only gifts that carry a bitmap and whose className equals this activity's
                    // runtime class name are animated. Because getClass() returns the concrete
                    // subclass, a gift tagged for another screen goes to the skip branch.
                    if (className.equals(GiftBaseActivity.this.getClass().getName()) && bitmap != null) {
                        if (TextUtils.isEmpty(count)) count = "1";
                        // An empty count becomes "1". A count at or below 1 uses the single
                        // ChatGiftAnimation, and a higher count uses GiftAnimationView. Example:
                        // "" becomes "1" and gives ChatGiftAnimation, while "5" builds
                        // GiftAnimationView with Integer.parseInt("5") = 5.
                        if (StringUtil.parseInteger(count, 1) <= 1) {
                            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
                            chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
                            // The view reports through m_viewCallBack. Only flag 1 removes it and
                            // advances the queue; other flags are ignored.
                            chatGiftAnimation.m_viewCallBack = new FastCallBack() {

                                @Override
                                public void callback(int flag, Object obj) {
                                    if (flag == 1) {
                                        ((ViewGroup) chatGiftAnimation.getParent()).removeView(chatGiftAnimation);
                                        endAnimal();
                                    }
                                }
                            };

                            // The flag is copied into a final local so the anonymous Runnable can
                            // capture it.
                            final boolean isSend = isSendAnim;
                            // This is posted before addContentView, so start runs later on the UI
                            // thread, after the view has been attached.
                            chatGiftAnimation.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatGiftAnimation.start(isSend);
                                }
                            });

                            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            // Receives the parsed count and the direction flag. Its end listener
                            // removes the view and advances the queue, as the other paths do.
                            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, bitmap, Integer.parseInt(count), isSendAnim);
                            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                                @Override
                                public void onAnimationEnd() {
                                    ((ViewGroup) giftAnimationView.getParent()).removeView(giftAnimationView);
                                    endAnimal();
                                }
                            });
                            giftAnimationView.post(new Runnable() {
                                @Override
                                public void run() {
                                    giftAnimationView.start();
                                }
                            });

                            addContentView(giftAnimationView, new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    } else {
                        // 不属于当前页面的礼物，跳过并继续播放下一条
                        endAnimal();
                    }
                }
            }
        }
    }

    /**
     * 结束当前礼物动画
     */
    private void endAnimal() {
        // The flag is cleared first so the guard in showGift passes. showGift then plays the next
        // item, or does nothing if the queue is empty.
        isShowGift = false;
        //礼物动画 开启动画下一条
        showGift();
    }

    // endregion

    // region EventBus

    /**
     * 收到礼物后的回调，子类可重写
     */
    public void receiveGift() {

    }

    /**
     * 礼物附加操作队列动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // 附加的礼物事件总线反馈
        if (!giftsAnimation.isLive()) {
            // A gift not marked live is dropped while a live room is open, while live gifts are
            // always queued. Example: with isLive false and the room open, this returns and
            // receiveGift is not called.
            if (LiveConfig.isRoomOpen()) {
                // 正在直播间，不处理非直播间的礼物
                return;
            }
        }

        // 附加新的队列
        addGiftQueue(giftsAnimation);
        // Called for each accepted event after queueing, whether or not its animation starts right
        // away.
        receiveGift();

    }

    /**
     * 刷新费用
     */
    protected void refreshMoney(String price) {

    }

    /**
     * 刷新费用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshPriceEvent refreshPriceEvent) {
        // 刷新用户费用
        if (isFinishing() || isDestroyed()) return;

        // Reached only while the activity is neither finishing nor destroyed. The price goes to
        // the refreshMoney hook and, when the panel view exists, to giftsViewPager.setMoneyData.
        refreshMoney(refreshPriceEvent.getPrice());
        if (giftsViewPager != null){
            giftsViewPager.setMoneyData(refreshPriceEvent.getPrice());
        }
    }

    // endregion

    /**
     * 显示礼物面板。roomId 不为空时场景为直播间（live），否则为私聊（message）。
     * targetId 是接收礼物的人的ID。
     */

    public void showKnapsackWindow(String targetId, String roomId, View view) {

        // scene is used as the query for getGiftList and is passed to the panel together with
        // targetId and roomId.
        final String scene = !TextUtils.isEmpty(roomId) ? "live" : "message";
        HttpServiceManager.getInstance().getGiftList(scene, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo message) {

                // Checked inside the callback so a second request cannot stack a panel over one
                // already showing; in that case the fetched list is discarded.
                if (giftPopWindow == null || !giftPopWindow.isShowing()) {
                    // An existing panel view is reused and refilled by addData. A new one is
                    // created only after a dismiss has cleared the field.
                    if (giftsViewPager == null) {
                        giftsViewPager = new GiftsViewPager(GiftBaseActivity.this);
                    }
                    giftsViewPager.addData(message, targetId, roomId, scene);
                    // The popup spans the full width at content height and is shown at the bottom
                    // of the window that contains view.
                    giftPopWindow = new CustomPopWindow.PopupWindowBuilder(GiftBaseActivity.this)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setView(giftsViewPager)
                            .enableBackgroundDark(false)
                            .setBgDarkAlpha(0.7f)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Clearing the field means later price events skip the closed
                                    // panel, and the next open builds a new view.
                                    giftsViewPager = null;
                                    Log.e("TAG", "onDismiss");
                                }
                            })
                            .create()
                            .showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }

            // Failures are ignored, so no panel appears.
            @Override
            public void onFail(int code, String msg) {

            }
        });


    }
}
