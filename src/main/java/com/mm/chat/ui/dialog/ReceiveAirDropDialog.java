/*
 * Shows a full-screen popup that first plays a one-shot SVGA animation from assets and then
 * reveals a reward panel. When the animation finishes, or its parsing fails, showReceiverView
 * hides the SVGA view and scales the panel up from zero over 250 ms. When that scale animation
 * ends, the panel is filled with the reward name, count and image from ReceiverAirDropBean, and
 * the gift frame starts rotating without end. The rotation is cancelled in onDestroy. showNow
 * shows this instance with no popup animation and destroys it on dismiss. Both the close icon and
 * the receive button only dismiss.
 */
package com.mm.chat.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.mm.chat.R;
import com.mm.framework.data.chat.ReceiverAirDropBean;
import com.mm.framework.utils.image.GlideUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;

/**
 * 领取空投奖励
 */
public class ReceiveAirDropDialog extends FullScreenPopupView {
    private SVGAImageView svgBg;
    private View viewAfter;
    private ImageView ivClose;
    private TextView tvReceiver;
    private ImageView ivGiftFrame;
    private TextView tvRewar;
    private ImageView ivRewar;
    private ReceiverAirDropBean data;
    private ObjectAnimator rotateAnim;

    public ReceiveAirDropDialog(@NonNull Context context, ReceiverAirDropBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_receiver_airdrop;
    }

    @Override
    protected void onCreate() {
        // The views must be looked up after super.onCreate, which inflates the layout from
        // getImplLayoutId.
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        svgBg = findViewById(R.id.svg_bg);
        viewAfter = findViewById(R.id.view_after);
        ivClose = findViewById(R.id.iv_close);
        tvReceiver = findViewById(R.id.tv_receiver);
        ivGiftFrame = findViewById(R.id.iv_gift_frame);
        tvRewar = findViewById(R.id.tv_rewar);
        ivRewar = findViewById(R.id.iv_reward);
        try {
            playSvga("receiver_air_drop.svga");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void playSvga(String path) throws MalformedURLException {
        // With a single loop, onFinished fires once, and that callback drives the reveal of the
        // reward panel.
        svgBg.setLoops(1);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Playback starts only after asynchronous decoding, so the reveal always follows
                // either this callback or onError.
                svgBg.setVideoItem(videoItem);
                svgBg.startAnimation();
            }

            @Override
            public void onError() {
                // A parse error skips straight to the reward panel, so the user is never left on
                // an empty background.
                showReceiverView();
            }
        });
        svgBg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                showReceiverView();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    private void showReceiverView() {
        svgBg.setVisibility(GONE);
        startScaleAnim(viewAfter);
    }

    private void startScaleAnim(View view) {
        viewAfter.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Both axes grow from 0 to 1 together, so the panel expands from its pivot to full size
        // over 250 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        set.setDuration(250);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (data != null) {
                    // For example, name "Rose" with giftnum 5 shows as "RoseX5".
                    tvRewar.setText(data.getName() + "X" + data.getGiftnum());
                    GlideUtils.load(ivRewar, data.getImage());
                }
                startRotateAnim(ivGiftFrame);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.play(scaleX).with(scaleY);
        set.start();
    }

    private void startRotateAnim(View view) {
        view.setVisibility(View.VISIBLE);
        // One full turn every 2000 ms at constant speed. The repeat count is infinite, so the
        // animator runs until it is cancelled.
        rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotateAnim.setDuration(2000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.start();
    }

    @Override
    protected void onDestroy() {
        // rotateAnim is still null if the popup is dismissed before the reveal finishes, hence the
        // check.
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        super.onDestroy();
    }

    private void initListener() {
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvReceiver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * isDestroyOnDismiss(true) makes dismissal run onDestroy, which stops the endless rotation.
     * EmptyAnimator shows the popup without any enter or exit animation.
     */
    public void showNow() {
        new XPopup.Builder(getContext())
                .customAnimator(new EmptyAnimator(this))
                .isDestroyOnDismiss(true)
                .asCustom(this)
                .show();
    }
}
