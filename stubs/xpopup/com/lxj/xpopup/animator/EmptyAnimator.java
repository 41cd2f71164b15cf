// Stand-in for XPopup's EmptyAnimator (com.lxj.xpopup.animator.EmptyAnimator): no animation.
package com.lxj.xpopup.animator;

import android.view.View;

public class EmptyAnimator extends PopupAnimator {

    public EmptyAnimator(View target) {
        super(target);
    }
}
