/*
 * Caches the views of one full-width list row, which shows a user's name, sex, age, height, city,
 * signature, chat and greeting controls, a photo strip and a header. The constructor resolves each
 * field once against the item view so that adapter binding code can reuse the holder without
 * repeated lookups. If a layout lacks one of these ids, the matching field is null.
 */
package com.mm.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.MainHeaderView;
import com.mm.home.R;
import com.mm.home.ui.widget.HomeListPhotoView;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeListViewHolder extends BaseViewHolder {
    public TextView tv_name;
    public ImageView iv_sex;
    public TextView tv_age;
    public TextView tv_height;
    public TextView tv_city;
    public View ll_chat;
    public ImageView iv_chat;
    public TextView tv_chat;
    public TextView tv_autograph;
    /**
     * The girl and boy SVGA players are separate views, so a bind normally shows one and hides the
     * other instead of reusing a single player.
     */
    public SVGAImageView svga_girl;
    public SVGAImageView svga_boy;
    public View rl_new_click;
    public ImageView iv_chat_ic;
    public TextView tv_dashan;
    public ImageView iv_dashan_icon;
    /**
     * This is a LinearLayout rather than a plain View so that binders can add or remove badge
     * icons as children at bind time.
     */
    public LinearLayout icon_parent;
    /**
     * This is a custom widget from this module that draws the row's photo strip; its data is
     * supplied by the adapter, not set up here.
     */
    public HomeListPhotoView photo_list;
    public MainHeaderView header_view;

    /**
     * All lookups happen here, so adding a view to the row layout also means adding a field and a
     * lookup in this constructor.
     */
    public HomeListViewHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_sex = itemView.findViewById(R.id.iv_sex);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_height = itemView.findViewById(R.id.tv_height);
        tv_city = itemView.findViewById(R.id.tv_city);
        ll_chat = itemView.findViewById(R.id.ll_chat);
        iv_chat = itemView.findViewById(R.id.iv_chat);
        tv_chat = itemView.findViewById(R.id.tv_chat);
        tv_autograph = itemView.findViewById(R.id.tv_autograph);
        svga_girl = itemView.findViewById(R.id.svga_girl);
        svga_boy = itemView.findViewById(R.id.svga_boy);
        rl_new_click = itemView.findViewById(R.id.rl_new_click);
        iv_chat_ic = itemView.findViewById(R.id.iv_chat_ic);
        tv_dashan = itemView.findViewById(R.id.tv_dashan);
        iv_dashan_icon = itemView.findViewById(R.id.iv_dashan_icon);
        icon_parent = itemView.findViewById(R.id.icon_parent);
        photo_list = itemView.findViewById(R.id.photo_list);
        header_view = itemView.findViewById(R.id.header_view);
    }
}
