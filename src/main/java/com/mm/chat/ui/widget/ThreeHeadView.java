/*
 * Shows a visitor count badge and up to three visitor avatars. loadHead fills the image slots in
 * order from the bean's list and hides slots without an entry. Avatars flagged as vague are loaded
 * through Glide with a blur transform and a default placeholder.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.mm.chat.R;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 三个头像
 */
public class ThreeHeadView extends LinearLayout {
    private Context context;

    private CircleImageView iv_head_1;
    private CircleImageView iv_head_2;
    private CircleImageView iv_head_3;

    private CircleImageView[] ivs;

    private TextView tvCount;

    public ThreeHeadView(Context context) {
        this(context, null);
    }

    public ThreeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ThreeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_layout_three_head, this);
        iv_head_1 = (CircleImageView) findViewById(R.id.iv_head_1);
        iv_head_2 = (CircleImageView) findViewById(R.id.iv_head_2);
        iv_head_3 = (CircleImageView) findViewById(R.id.iv_head_3);
        // The array order decides which list entry lands in which slot.
        ivs = new CircleImageView[]{iv_head_1, iv_head_2, iv_head_3};
        tvCount = (TextView) findViewById(R.id.tv_count);
    }


    public void loadHead(VisitorRecordBean bean) {
        if (bean == null)
            return;
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the avatars.
        tvCount.setVisibility(bean.getSum() > 0 ? VISIBLE : INVISIBLE);
        // Capped display: a sum of 120 shows "99+".
        tvCount.setText(bean.getSum() > 99 ? "99+" : "" + bean.getSum());
        List<VisitorRecordBean.ListBean> list = bean.getList();
        // An empty or null list hides all three avatars, while the count badge set above stays as
        // is.
        if (list == null || list.size() == 0) {
            for (CircleImageView head : ivs) {
                head.setVisibility(GONE);
            }
            return;
        }
        for (int i = 0; i < ivs.length; i++) {
            CircleImageView head = ivs[i];
            // With 2 entries, slots 0 and 1 are shown and slot 2 is hidden.
            if (list.size() - 1 >= i) {
                VisitorRecordBean.ListBean listBean = list.get(i);
                // A null entry skips loading but the slot is still made visible with whatever
                // image it already held.
                if (listBean != null) {
                    KLog.d("tag_three_head", "getHeadpho = " + listBean.getHeadUrl());
                    if (listBean.isVague()) {
                        RequestOptions transformations =
                                new RequestOptions();
                        transformations = transformations
                                .placeholder(R.drawable.base_head_default)
                                .transform(new BlurTransformation(5, 1));
                        GlideUtils.loadImageViewOptions(getContext(), listBean.getHeadUrl(), transformations, head);
                    } else {
                        head.loadHead(listBean.getHeadUrl());
                    }
                }
                head.setVisibility(VISIBLE);
            } else {
                head.setVisibility(GONE);
            }
        }

    }

}
