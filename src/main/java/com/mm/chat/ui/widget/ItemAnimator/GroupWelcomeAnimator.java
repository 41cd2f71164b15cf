/*
 * Slides each newly added row in from the left over 300 ms and leaves every other animation to
 * DefaultItemAnimator. endAnimation puts the row back at offset 0, so a slide that is cut short
 * never leaves the row shifted.
 */
package com.mm.chat.ui.widget.ItemAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 进场欢迎条：新条目从左侧滑入，其余动画同 DefaultItemAnimator
 */
public class GroupWelcomeAnimator extends DefaultItemAnimator {
    private static final long ADD_DURATION = 300;

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        // Before first layout the width can be 0, so the screen width is used to start fully
        // off-screen; e.g. a 1080 px row starts at translationX -1080.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(-width);
        // The add is reported as started before the slide and as finished in onAnimationEnd, so
        // RecyclerView tracks it as running.
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(ADD_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTranslationX(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the listener so a later animate() on this recycled view does not fire this
                // callback again.
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        // Returns false because the slide starts here, so nothing is queued for
        // runPendingAnimations.
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // Stops any running slide and zeroes the offset before the default cleanup.
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0);
        super.endAnimation(item);
    }
}
