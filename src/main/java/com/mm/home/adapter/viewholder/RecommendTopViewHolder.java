/*
 * Caches the avatar, animated avatar, name and follow button of one header item in the
 * recommendation list. Each view is looked up once in the constructor, and the adapter binds
 * through these public fields.
 */
package com.mm.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.home.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RecommendTopViewHolder extends BaseViewHolder {
    public ImageView iv_header_icon;
    /**
     * This sits beside the static avatar icon, so binders pick which of the two to show.
     */
    public SVGAImageView iv_icon_svg;
    public TextView tv_header_name;
    public TextView btn_follow;

    public RecommendTopViewHolder(View itemView) {
        super(itemView);
        iv_header_icon = itemView.findViewById(R.id.iv_header_icon);
        iv_icon_svg = itemView.findViewById(R.id.iv_icon_svg);
        tv_header_name = itemView.findViewById(R.id.tv_header_name);
        btn_follow = itemView.findViewById(R.id.btn_follow);
    }
}
