/*
 * Holds the views of one two-column grid cell so that adapter binding code can reach them through
 * public fields. The constructor looks each view up once against the inflated item view, and the
 * holder is then reused as the list recycles rows. If an id is not in the inflated layout, its
 * field stays null, so binders that share this holder across layouts must check for null first.
 */
package com.mm.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.home.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeGridTwoViewHolder extends BaseViewHolder {
    public View root; //根容器
    public ImageView iv_vip; //是否是VIP
    public View view_main; //最外层
    public View view_online;
    public TextView tv_name;
    public TextView tv_address;
    public RoundRectImageView iv_head;
    public TextView tv_call_state;
    public View iv_call_icon;
    /**
     * The three SVGA fields are animation players rather than static images, so binders start and
     * stop their playback as well as setting their visibility.
     */
    public SVGAImageView svga_ripple;
    public SVGAImageView svga_girl;
    public SVGAImageView svga_boy;
    public View rl_new_click;
    public ImageView iv_chat_ic;
    public ImageView iv_dashan_icon;

    /**
     * This runs once per inflated item, not once per bind. Because a recycled holder keeps
     * whatever state the last bind gave its views, every bind has to set each view it uses again.
     */
    public HomeGridTwoViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        iv_vip = itemView.findViewById(R.id.iv_vip);
        view_main = itemView.findViewById(R.id.view_main);
        view_online = itemView.findViewById(R.id.view_online);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_address = itemView.findViewById(R.id.tv_address);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_call_state = itemView.findViewById(R.id.tv_call_state);
        iv_call_icon = itemView.findViewById(R.id.iv_call_icon);
        svga_ripple = itemView.findViewById(R.id.svga_ripple);
        svga_girl = itemView.findViewById(R.id.svga_girl);
        svga_boy = itemView.findViewById(R.id.svga_boy);
        rl_new_click = itemView.findViewById(R.id.rl_new_click);
        iv_chat_ic = itemView.findViewById(R.id.iv_chat_ic);
        iv_dashan_icon = itemView.findViewById(R.id.iv_dashan_icon);
    }
}
