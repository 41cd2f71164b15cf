/*
 * Builds a row of equal-width text tabs from a list of entries and paints a short bar under the
 * selected one. setTabData creates one TextView per entry and wires its click to select that tab
 * or report a reselect. Every setter funnels into updateTabStyles, which restyles all tabs from
 * the shared currentTab, colours, size and bold mode, then invalidates so onDraw moves the bar.
 * The entry list and the child views must stay the same length, because styling reads entries by
 * child index.
 */
package com.mm.framework.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 等分的文字 tab，选中的 tab 下方画指示条
 */
public class CommonTabLayout extends LinearLayout {
    // 文字加粗：0 不加粗，1 选中加粗，2 全部加粗
    private static final int TEXT_BOLD_NONE = 0;
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    /**
     * A copy of the entries passed to setTabData. Index i holds the entry for child view i.
     */
    private final ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    /**
     * Index of the selected tab. It survives setTabData and is reset to 0 only when it falls
     * outside the new list.
     */
    private int currentTab;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    /**
     * Text size in sp, applied to every tab on each restyle.
     */
    private float textsize = 14;
    private int textBold = TEXT_BOLD_NONE;
    /**
     * The bar is 2dp tall and 16dp wide, converted to pixels at construction. At density 2 that is
     * 4px by 32px.
     */
    private final float indicatorHeight;
    private final float indicatorWidth;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips its own onDraw by default. This turns drawing back on so the
        // indicator gets painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        indicatorWidth = 16 * density;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        this.tabEntitys.clear();
        this.tabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < this.tabEntitys.size(); i++) {
            CustomTabEntity entity = this.tabEntitys.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(entity.getTabTitle());
            // Captured per tab, so each click handler compares its own index with currentTab at
            // click time.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Styles are updated before the listener runs, so a listener calling
                    // getCurrentTab already sees the new index.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // If tab 3 was selected and the new data has 2 entries, selection falls back to 0. An
        // empty list also gives 0, and onDraw then finds no child and draws no bar.
        if (currentTab >= this.tabEntitys.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 选中 tab（不回调 listener）
     */
    public void setCurrentTab(int currentTab) {
        // There is no range check. An index outside the tabs leaves every tab styled as unselected
        // and draws no indicator, since getChildAt returns null.
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextsize(int textsize) {
        this.textsize = textsize;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean select = i == currentTab;
            CustomTabEntity entity = tabEntitys.get(i);
            tab.setTextColor(select ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
            // Mode 2 bolds every tab, and mode 1 bolds only the selected tab. Mode 0, or any other
            // value, bolds none.
            boolean bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_WHEN_SELECT && select);
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            int icon = select ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon sits above the text. A resource id of 0 shows no icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // The bar is centred on the selected tab. A tab spanning 100 to 200 with a 32px bar draws
        // from 134 to 166 along the layout's bottom edge.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - indicatorWidth / 2, getHeight() - indicatorHeight,
                center + indicatorWidth / 2, getHeight(), indicatorPaint);
    }
}
