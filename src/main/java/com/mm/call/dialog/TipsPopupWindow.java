/*
 * Shows a full-width overlay at the top of the screen, above other apps, by adding a FrameLayout
 * that wraps an inflated invite layout straight to the WindowManager. The static
 * startEnterAnimation builds the overlay window parameters and constructs an instance, which adds
 * the view at once. It then starts a slide of the view_content child from one view-height below
 * into place. revomeFromWindow plays the reverse slide and removes the wrapper when that ends.
 * Removal needs the same instance that added it, since only that instance holds the wrapper.
 */
package com.mm.call.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.mm.call.R;

public  class TipsPopupWindow {

    private Context mContext;

    private FrameLayout popWindowWrap;

    private View popView;

    /**
     * The view_content child whose window position and height drive both slide animations.
     */
    private View animationControler;

    /**
     * Constructing an instance already places the overlay on screen, because the wrapper is added
     * to the window here, not in a separate show call.
     */
    TipsPopupWindow(Context context, WindowManager.LayoutParams windowParams) {
        mContext = context;

        popWindowWrap = new FrameLayout(mContext);

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popView = inflate.inflate(R.layout.call_activity_speeddating_invate_new, null);

        // The window params are set as the wrapper's layout params and then handed back to
        // addView.
        popWindowWrap.setLayoutParams(windowParams);
        popWindowWrap.addView(popView);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(popWindowWrap, popWindowWrap.getLayoutParams());


        // Looked up through the wrapper, which now holds the inflated layout.
        animationControler = popWindowWrap.findViewById(R.id.view_content);
    }

    public void onOpenCamera(boolean open) {


    }

    public void onSetMute(boolean mute) {

    }


    public void startEnterAnimation() {
        // Posting defers the work until after layout, when the child's window position and height
        // are measured; before layout both read as zero.
        animationControler.post(new Runnable() {
            @Override
            public void run() {
                final Rect animationInitControlerLayout = new Rect();
                animationControler.getGlobalVisibleRect(animationInitControlerLayout);

                int[] location = new int[2];
                animationControler.getLocationInWindow(location);
                // Worked example: a child at window y 100 with height 300 gives a start y of 400
                // and a target y of 100. x keeps the same value at both ends.
                int originY = location[1];
                int targetY = originY;


                originY = originY + animationControler.getHeight();

                // TranslateAnimation takes from-x, to-x, from-y and to-y in that order, so x stays
                // fixed and y goes from originY to targetY.
                final TranslateAnimation enterAniamtion = new TranslateAnimation(location[0], location[0], originY, targetY);
                enterAniamtion.setDuration(1);
                enterAniamtion.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationControler.startAnimation(enterAniamtion);
            }
        });
    }

    /**
     * Same values as the enter slide in reverse: y goes from the child's top to its top plus its
     * height. With the earlier numbers, that is 100 to 400.
     */
    private void initDisappearAnimation(int[] location, int delay) {
        int originY = location[1];
        int targetY = originY;

        originY = originY + animationControler.getHeight();

        final TranslateAnimation displayAnimation = new TranslateAnimation(location[0], location[0], targetY, originY);
        displayAnimation.setDuration(1);
        displayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //remove from windows
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // Removal waits for the animation end, so the wrapper stays attached until the
                // slide finishes.
                windowManager.removeView(popWindowWrap);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The delay is in milliseconds; revomeFromWindow passes 0, so the slide starts on the next
        // pass of the child's message queue.
        animationControler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationControler.startAnimation(displayAnimation);
            }
        }, delay);
    }

    public void revomeFromWindow() {
        int[] locationTmp = new int[2];
        animationControler.getLocationInWindow(locationTmp);

        // Reads the child's current window position right away and passes it, so the exit slide
        // starts where the child sits now.
        initDisappearAnimation(locationTmp, 0);
    }

    public void setVisiable(boolean visiable) {
        // Hides or shows only the inflated content; the wrapper stays attached to the window.
        popView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public static void startEnterAnimation(Context contet) {

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        // Flags make the window unfocusable, so key input stays with the windows behind. They let
        // touches outside it pass through and allow layout over the full screen.
        windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // From Android O, overlays above other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_SYSTEM_ALERT. Both need the draw-over-apps permission, or addView
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        new TipsPopupWindow(contet, windowParams).startEnterAnimation();
    }
}
