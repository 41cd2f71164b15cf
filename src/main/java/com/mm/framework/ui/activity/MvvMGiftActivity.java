/*
 * Base for data-binding activities that plays gift animations one after another as full-screen
 * overlays. Gift events from EventBus pass a live-room filter in onEventBus and are appended to
 * liveGiftQueue. showGift takes the head under the isShowGift flag and shows an SVGA, single or
 * multi-count bitmap animation. The end, error and skip paths call endAnimal, which clears the
 * flag and calls showGift again, so the queue drains in arrival order. Price events are forwarded
 * to the refreshMoney hook while the activity is alive.
 */
package com.mm.framework.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.giftanimal.ChatGiftAnimation;
import com.mm.framework.data.common.giftanimal.FastCallBack;
import com.mm.framework.data.common.giftanimal.GiftAnimationView;
import com.mm.framework.data.home.event.RefreshPriceEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.utils.StringUtil;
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
public abstract class MvvMGiftActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends MvvMBaseActivity<DB, VM>  {

    // region Android系统回调、初始化

    // 礼物显示队列
    private ArrayList<SendGiftsEvent.GiftsAnimation> liveGiftQueue = new ArrayList<>();
    // 礼物显示状态
    private boolean isShowGift;

    @Override
    protected void onDestroy() {
        // Drops gifts not yet played before the base teardown. An animation already on screen is
        // not stopped here.
        if (liveGiftQueue != null) {
            liveGiftQueue.clear();
        }
        super.onDestroy();
    }

    // endregion

    // region 礼物播放逻辑

    /**
     * 抛接礼物动画到播放队列
     *
     * @param giftsAnimation 礼物动画
     */
    public void addGiftQueue(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // Playback is started only from an empty queue. While a gift is playing, the flag makes
        // showGift return, and endAnimal later picks up the new item.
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

        // Example: with queue [A] and the flag false, A leaves the queue and the flag becomes
        // true, so anything added now waits for A's end.
        if (liveGiftQueue != null && liveGiftQueue.size() != 0 && !isShowGift) {

            final SendGiftsEvent.GiftsAnimation giftsAnimation = liveGiftQueue.get(0);
            isShowGift = true;
            // remove(Object) drops the first equal entry, which is the head just read.
            if (liveGiftQueue != null && liveGiftQueue.contains(giftsAnimation)) {
                liveGiftQueue.remove(giftsAnimation);
            }
            // 礼物真正开始播放的地方
            if (giftsAnimation != null) {
                // When a URL is present the SVGA file is parsed asynchronously from it; when it is
                // empty, the bitmap animation is used instead.
                if (!TextUtils.isEmpty(giftsAnimation.getGiftAnimal())) {
                    try {
                        final SVGAImageView svga_gift = new SVGAImageView(BaseAppLication.getContext());
                        SVGAParser parser = new SVGAParser(BaseAppLication.getContext());
                        parser.decodeFromURL(new URL(giftsAnimation.getGiftAnimal()), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                if (svga_gift != null) {
                                    // A single loop makes onFinished run once; it removes the view
                                    // and calls endAnimal.
                                    svga_gift.setLoops(1);
                                    svga_gift.setVideoItem(videoItem);
                                    svga_gift.stepToFrame(0, true);
                                    svga_gift.setCallback(new SVGACallback() {
                                        @Override
                                        public void onPause() {

                                        }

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
                                    // The view is shown only after parsing succeeds, layered at
                                    // full size above the existing content.
                                    addContentView(svga_gift, new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                                }
                            }

                            @Override
                            public void onError() {
                                // Advancing here stops a failed download or parse from leaving
                                // isShowGift true and stalling the queue.
                                endAnimal();
                            }
                        });
                    }catch (MalformedURLException e){
                        e.printStackTrace();
                        // 地址无效时跳过，继续播放下一条
                        endAnimal();
                    }
                }else {
                    boolean isSendAnim = false;
                    // isSendAnim is true only for animation type 1 and is handed to whichever view
                    // is built.
                    if (giftsAnimation.getAnimationType() == 1) {
                        isSendAnim = true;
                    }
                    String count = giftsAnimation.getCount();
                    String className = giftsAnimation.getClassName();
                    Bitmap bitmap = giftsAnimation.getBitmap();

                    // Matching uses the concrete subclass name from getClass(), so a gift tagged
                    // for another screen, or one without a bitmap, is skipped.
                    if (className.equals(MvvMGiftActivity.this.getClass().getName()) && bitmap != null) {
                        if (TextUtils.isEmpty(count)) count = "1";
                        // Example: count "" becomes "1" and gives a single ChatGiftAnimation,
                        // while count "3" builds GiftAnimationView with 3.
                        if (StringUtil.parseInteger(count, 1) <= 1) {
                            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
                            chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
                            chatGiftAnimation.m_viewCallBack = new FastCallBack() {

                                @Override
                                public void callback(int flag, Object obj) {
                                    // Only flag 1 finishes the gift. Other flag values leave it on
                                    // screen and the queue waiting.
                                    if (flag == 1) {
                                        ((ViewGroup) chatGiftAnimation.getParent()).removeView(chatGiftAnimation);
                                        endAnimal();
                                    }
                                }
                            };

                            final boolean isSend = isSendAnim;
                            // Posted first, so the animation starts on the UI thread once
                            // addContentView below has attached the view.
                            chatGiftAnimation.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatGiftAnimation.start(isSend);
                                }
                            });

                            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            // Its end listener detaches the view and advances the queue, as the
                            // other branches do.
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
        // The flag is reset before calling showGift so its guard lets the next item through.
        isShowGift = false;
        //礼物动画 开启动画下一条
        showGift();
    }

    // endregion

    // region EventBus

    /**
     * 收到礼物后的回调，子类可重写
     */
    protected void receiveGift() {

    }

    /**
     * 礼物附加操作队列动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // 附加的礼物事件总线反馈
        if (!giftsAnimation.isLive()) {
            // Non-live gifts are dropped while a live room is open, and receiveGift is then not
            // called either.
            if (LiveConfig.isRoomOpen()) {
                // 正在直播间，不处理非直播间的礼物
                return;
            }
        }

        // 附加新的队列
        addGiftQueue(giftsAnimation);
        // Subclass hook that runs after each accepted gift has been queued.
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
        // the refreshMoney hook, which does nothing unless a subclass overrides it.
        refreshMoney(refreshPriceEvent.getPrice());
    }

    // endregion
}
