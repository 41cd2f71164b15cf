/*
 * Holds the function panels below the chat input bar, keyed by int, and shows at most one of them.
 * showFuncView makes the chosen panel and the layout visible and tells listeners the height, and
 * hideAllFuncView hides the layout and tells listeners it closed. currentFuncKey records the open
 * panel, with FUNC_NONE meaning none.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入栏下方的功能面板容器：按 key 存放各面板，同一时间只显示一个
 */
public class FuncLayout extends FrameLayout {
    /**
     * Returned by getKeyOfView for an unknown view and held in currentFuncKey while no panel is
     * open.
     */
    public static final int FUNC_NONE = -1;
    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentFuncKey = FUNC_NONE;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFuncView(int key, View view) {
        // Adding under an existing key removes the old view first, so each key has one child.
        View old = funcViews.get(key);
        if (old != null) {
            removeView(old);
        }
        funcViews.put(key, view);
        // A panel added while its key is current is shown at once; others start hidden.
        view.setVisibility(key == currentFuncKey ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getKeyOfView(View view) {
        int index = funcViews.indexOfValue(view);
        // Reverse lookup from a panel view to its key, or FUNC_NONE if it was never added.
        return index >= 0 ? funcViews.keyAt(index) : FUNC_NONE;
    }

    /**
     * 已显示的面板再点一次就收起
     */
    public void toggleFuncView(int key) {
        // A second tap on the open panel closes it; any other key switches to that panel.
        if (currentFuncKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // Keys with no panel are ignored, leaving the current state unchanged.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener listener : listeners) {
            // Uses the height from the layout params when present, otherwise the measured height.
            listener.onFuncPop(getLayoutParams() != null ? getLayoutParams().height : getHeight());
        }
    }

    public void hideAllFuncView() {
        // Already closed, so listeners are not told again.
        if (currentFuncKey == FUNC_NONE && getVisibility() != VISIBLE) {
            return;
        }
        currentFuncKey = FUNC_NONE;
        setVisibility(GONE);
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.onFuncClose();
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public interface OnFuncKeyBoardListener {
        /**
         * 功能面板弹出，height 为面板高度
         */
        void onFuncPop(int height);

        void onFuncClose();
    }
}
