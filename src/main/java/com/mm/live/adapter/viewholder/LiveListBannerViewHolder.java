/*
 * Holds the root and banner views of a live-list banner row, looked up once in the constructor so
 * binding code can use them directly.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.MZBannerView;
import com.mm.live.R;

/**
 * direction ：直播列表viewholder
 */
public class LiveListBannerViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public MZBannerView banner;

    public LiveListBannerViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        banner = itemView.findViewById(R.id.banner);
    }
}
