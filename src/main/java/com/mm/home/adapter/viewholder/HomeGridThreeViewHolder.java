/*
 * Holds references to the views of one three-column grid item. They are looked up once by id when
 * the holder is built, so binding code can set them without searching again.
 */
package com.mm.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.home.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 三列宫格 item
 */
public class HomeGridThreeViewHolder extends BaseViewHolder {
    public View root; //根容器
    public ImageView iv_vip; //是否是VIP
    public View view_main; //头像区域
    public View view_online;
    public TextView tv_name;
    public TextView tv_address;
    public RoundRectImageView iv_head;
    public TextView tv_call_state;
    public SVGAImageView svga_ripple;

    public HomeGridThreeViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks. Any layout used with this
        // holder must contain all nine ids, or the matching field stays null.
        root = itemView.findViewById(R.id.root);
        iv_vip = itemView.findViewById(R.id.iv_vip);
        view_main = itemView.findViewById(R.id.view_main);
        view_online = itemView.findViewById(R.id.view_online);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_address = itemView.findViewById(R.id.tv_address);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_call_state = itemView.findViewById(R.id.tv_call_state);
        svga_ripple = itemView.findViewById(R.id.svga_ripple);
    }
}
