/*
 * Binds hot anchors into the hot-anchor item layout, loading each cover through the holder's
 * avatar loader and showing the watch count as text.
 */
package com.mm.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.live.AnchorBean;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.LiveHotViewHolder;

public class LiveHotAdapter extends BaseQuickAdapter<AnchorBean, LiveHotViewHolder> {


    public LiveHotAdapter() {
        super(R.layout.live_item_hot_anchor);
    }

    @Override
    protected void convert(LiveHotViewHolder helper, AnchorBean item) {
        helper.iv_cover.loadHead(item.getCover());
        helper.tv_number.setText(item.getWatch());
    }
}
