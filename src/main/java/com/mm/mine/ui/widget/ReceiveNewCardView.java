/*
 * Custom RelativeLayout that inflates mine_layout_receive_new_card into itself and exposes the
 * receive button from that layout so callers can attach their own click handling.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

public class ReceiveNewCardView extends RelativeLayout {
	private RoundButton receive;
    public ReceiveNewCardView(Context context) {
        this(context, null);
    }

    public ReceiveNewCardView(Context context, AttributeSet attrs) {
        // Both shorter constructors lead to the three-argument one, so initView runs exactly once
        // per instance.
        this(context, attrs, -1);
    }

    public ReceiveNewCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.mine_layout_receive_new_card, this);
		receive = (RoundButton) findViewById(R.id.receive);
	}

    public RoundButton getReceive() {
        return receive;
    }
}
