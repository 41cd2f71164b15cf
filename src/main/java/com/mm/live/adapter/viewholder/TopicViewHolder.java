/*
 * Caches the single count text of a topic item at construction, so the adapter can bind it without
 * further lookups.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.live.R;

/**
 * 话题（live_item_topic）
 */
public class TopicViewHolder extends BaseViewHolder {
    public TextView tv_number;

    public TopicViewHolder(View view) {
        super(view);
        tv_number = view.findViewById(R.id.tv_number);
    }
}
