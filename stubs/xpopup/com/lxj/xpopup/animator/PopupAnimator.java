// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator.PopupAnimator): popups show without
// animation here.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator(View target) {
        this.targetView = target;
    }
}
