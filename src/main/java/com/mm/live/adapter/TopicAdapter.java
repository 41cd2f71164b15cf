/*
 * Binds each topic string, unchanged, into the tv_number text of a BaseQuickAdapter row inflated
 * from live_item_topic.
 */
package com.mm.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.TopicViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<String, TopicViewHolder> {
    public TopicAdapter(List<String> data) {
        super(R.layout.live_item_topic, data);
    }

    @Override
    protected void convert(TopicViewHolder helper, String item) {
        helper.tv_number.setText(item);
    }
}
