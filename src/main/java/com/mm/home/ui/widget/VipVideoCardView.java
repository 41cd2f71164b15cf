/*
 * Tapping the card opens the VIP centre. setNumber shows the new-card count as a badge and hides
 * the whole card when the user has no cards.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.router.RouterUtil;
import com.mm.home.R;

public class VipVideoCardView extends LinearLayout {

    private TextView tvNumber;

    public VipVideoCardView(Context context) {
        this(context, null);
    }

    public VipVideoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VipVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_layout_vip_video_card, this);
        tvNumber = findViewById(R.id.tv_number);
        setOnClickListener(v -> RouterUtil.Pay.navBoyVipCenter());
    }

    /**
     * The two counts act separately: setNumber(3, 0) shows the card with no badge, while
     * setNumber(0, 2) hides the whole card even though the badge text is set to "2".
     */
    public void setNumber(int cardCount, int newCardCount) {
        tvNumber.setText(String.valueOf(newCardCount));
        tvNumber.setVisibility(newCardCount > 0 ? VISIBLE : GONE);
        setVisibility(cardCount <= 0 ? GONE : VISIBLE);
    }
}
