/*
 * Builds the home screen's bottom tabs as TabButton frames inside this horizontal RadioGroup and
 * keeps them in tabs, whose index is each tab's position. setData rebuilds the whole row from the
 * cached init parameters and app settings. Each tab's click checks its own RadioButton and
 * unchecks the rest through setSelectPosition, then passes the tab's view id and position to the
 * listener. rb_chat is one lasting TabButton reused by every rebuild, so a reference to it stays
 * valid for the unread badge.
 */
package com.mm.michat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.utils.AppSetUtil;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部 tab：首页、动态、直播、消息、我的。显示哪些 tab 与首页的页面相同（按缓存的初始化参数），
 * 所以 tab 的下标就是页面的下标
 */
public class HomeRadioGroup extends RadioGroup {
    // 消息 tab，显示未读数
    public TabButton rb_chat;
    /**
     * Kept in add order; each tab's click listener keeps the index it had when added, so the list
     * and the views are rebuilt together.
     */
    private final List<TabButton> tabs = new ArrayList<>();
    private OnHomeCheckedChangeListener onHomeCheckedChangeListener;

    public HomeRadioGroup(Context context) {
        this(context, null);
    }

    public HomeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Created once here rather than in setData, so the same object survives rebuilds.
        rb_chat = new TabButton(context);
    }

    /**
     * 建 tab：首页（nearlist 不为空）、动态（hallmenu 不为空）、直播（不在审核中且开了直播 tab）、
     * 消息（messagemenu 不为空）、我的（总有）。没有缓存的参数时除直播外都显示。选中第一个
     */
    public void setData() {
        // Detaches everything, rb_chat included, so rb_chat has no parent when it is added again
        // below.
        removeAllViews();
        tabs.clear();
        InitParamBean param = InitParamBean.getCache();
        // A null cache shows this tab; a cached bean shows it only with a non-empty list. Example:
        // a cached empty nearlist and a hallmenu with two items give no first tab, and the
        // hallmenu tab becomes position 0.
        if (param == null || (param.getNearlist() != null && param.getNearlist().size() > 0)) {
            addTab(new TabButton(getContext()), R.string.michat, R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_anxia_tuijian);
        }
        if (param == null || (param.getHallmenu() != null && param.getHallmenu().size() > 0)) {
            addTab(new TabButton(getContext()), R.string.rank, R.drawable.tab_iocn_moren_faxian, R.drawable.tab_iocn_anxia_faxian);
        }
        // This tab ignores the cache and depends only on the review flag and the live-tab setting,
        // so it can appear even with no cached params.
        if (!MiChatApplication.isAppExamine() && AppSetUtil.getOpenLiveTab()) {
            addTab(new TabButton(getContext()), R.string.live, R.drawable.tab_iocn_moren_paihang, R.drawable.tab_iocn_anxia_paihang);
        }
        if (param == null || (param.getMessagemenu() != null && param.getMessagemenu().size() > 0)) {
            addTab(rb_chat, R.string.chat, R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_anxia_xiaoxi);
        }
        // Added unconditionally, so setData never leaves the row empty and position 0 always
        // exists.
        addTab(new TabButton(getContext()), R.string.person, R.drawable.tab_iocn_moren_wode, R.drawable.tab_iocn_anxia_wode);
        // Checks the first tab without calling the listener.
        setSelectPosition(0);
    }

    private void addTab(TabButton tab, int title, int iconUnselect, int iconSelect) {
        // Read before tabs.add, so the first tab gets 0; with the first and live tabs hidden, the
        // hallmenu, chat and person tabs get 0, 1 and 2.
        final int position = tabs.size();
        tab.setTab(getContext().getString(title), iconUnselect, iconSelect);
        // Clicks land on the TabButton frame, since its inner RadioButton is made unclickable.
        tab.setOnClickListener(v -> {
            setSelectPosition(position);
            if (onHomeCheckedChangeListener != null) {
                onHomeCheckedChangeListener.onCheckedChanged(HomeRadioGroup.this, v.getId(), position);
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 splits the row evenly: four tabs on a 1080 px row get 270 px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 选中第 position 个 tab（不回调监听）
     */
    public void setSelectPosition(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // The RadioButtons sit inside TabButton frames rather than directly in this group, so
            // the checked state is set here by hand; a position outside 0 to size minus 1 leaves
            // every tab unchecked.
            tabs.get(i).radioButton.setChecked(i == position);
        }
    }

    public void setOnHomeCheckedChangeListener(OnHomeCheckedChangeListener listener) {
        this.onHomeCheckedChangeListener = listener;
    }

    /**
     * 点击 tab：checkedId 为该 tab 的 id，position 为它的下标
     */
    public interface OnHomeCheckedChangeListener {
        void onCheckedChanged(RadioGroup radioGroup, int checkedId, int position);
    }

    /**
     * 一个 tab：图标和标题，右上角的红点显示未读数
     */
    public static class TabButton extends FrameLayout {
        private final RadioButton radioButton;
        private final TextView tvRed;

        public TabButton(Context context) {
            super(context);
            // A generated id makes each tab's id unique, and that id reaches the listener as
            // checkedId.
            setId(View.generateViewId());
            radioButton = new RadioButton(context);
            // Removing the button drawable leaves only the text and the top icon set in setTab.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setClickable(false);
            radioButton.setTextSize(11);
            // A state list takes the first matching entry, so checked comes before the empty
            // default set, which matches any state.
            radioButton.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.home_tab_text_select), ContextCompat.getColor(context, R.color.home_tab_text_normal)}));
            addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tvRed = new TextView(context);
            tvRed.setBackgroundResource(R.drawable.home_tab_red_circle);
            tvRed.setGravity(Gravity.CENTER);
            tvRed.setTextSize(9);
            tvRed.setTextColor(ContextCompat.getColor(context, R.color.home_tab_red_text));
            tvRed.setVisibility(GONE);
            LayoutParams redParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The badge is centered and then pushed right by 16 dp, 48 px at density 3, so it sits
            // off the icon's center.
            redParams.leftMargin = (int) (16 * context.getResources().getDisplayMetrics().density);
            addView(tvRed, redParams);
        }

        void setTab(String title, int iconUnselect, int iconSelect) {
            // As with the text colors, the checked icon must be added first, because the empty
            // state set added last matches everything.
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(getContext(), iconSelect));
            icon.addState(new int[]{}, ContextCompat.getDrawable(getContext(), iconUnselect));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            radioButton.setText(title);
        }

        /**
         * 显示红点和未读数，超过 99 显示 99+
         */
        public void showRedCircle(int count) {
            // Example: 7 shows 7, 99 shows 99 and 100 shows 99+; a count of 0 still makes the
            // badge visible, and only cleanRed hides it.
            tvRed.setText(count > 99 ? "99+" : String.valueOf(count));
            tvRed.setVisibility(VISIBLE);
        }

        public void cleanRed() {
            tvRed.setVisibility(GONE);
        }
    }
}
