/*
 * Round avatar item for the speed-dating layout. It inflates a layout holding a circular image and
 * passes head URLs on to it. Its only constructor takes a Context, so it is built in code.
 */
package com.mm.call.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.call.R;
import com.mm.framework.widget.CircleImageView;

public class SpeedDatingHead extends FrameLayout {
    private Context mContext;

    private CircleImageView ivHead;

    public SpeedDatingHead(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View.inflate(mContext, R.layout.call_layout_speeddating_head, this);
        ivHead = findViewById(R.id.iv_head);
    }

    public void loadHead(String headUrl) {
        ivHead.loadHead(headUrl);
    }

}
