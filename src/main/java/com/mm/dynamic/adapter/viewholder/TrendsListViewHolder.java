/*
 * Holds references to the child views of one trend list item, so an adapter can fill them without
 * searching the view tree again on every bind. The constructor resolves every field once through
 * findViewById on the item view it is given, and the adapter then reads and writes these public
 * fields directly. Any id that the inflated item layout does not contain leaves its field null, so
 * this holder must be paired with a layout that declares these ids.
 */
package com.mm.dynamic.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.ninegrid4.MultiImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Extends BaseViewHolder, so the item view given to the constructor is also kept by the superclass
 * as the holder's root view.
 */
public class TrendsListViewHolder extends BaseViewHolder {
        /**圆形头像*/
        public RoundRectImageView cirheadpho;
        public TextView tvNickname;
        public TextView tvSeecount;
        /**动态的内容*/
        public TextView tvTitle;
        public MultiImageView nine;
        public LinearLayout llReason;
        public TextView tvReason;
        public LinearLayout llUseroperation;
        public TextView dcbSayhellow;
        public LinearLayout layoutEvaluationok;
        public TextView tv_address;
        public LinearLayout ll_sex_age;
        public ImageView iv_goddess;
        public ImageView iv_certification;
        public ConstraintLayout ll_item_layout;
        public TextView dcb_gift;
        public TextView dcb_zan;
        public LinearLayout ll_chat;
        public SexAgeView sexAgeView;
        public SVGAImageView svga_girl;
        public SVGAImageView svga_boy;
        public View rl_new_click;
        public ImageView iv_chat_ic;
        public TextView tv_dashan;
        public ImageView iv_dashan_icon;

        /**
         * Must receive the inflated item root, because each lookup searches only that view's
         * subtree and a child view would leave fields outside it null.
         */
        public TrendsListViewHolder(View view) {
            super(view);
            cirheadpho = view.findViewById(R.id.cirheadpho);
            tvNickname = view.findViewById(R.id.tv_nickname);
            tvSeecount = view.findViewById(R.id.tv_seecount);
            tvTitle = view.findViewById(R.id.tv_title);
            nine = view.findViewById(R.id.nine);
            llReason = view.findViewById(R.id.ll_reason);
            tvReason = view.findViewById(R.id.tv_reason);
            llUseroperation = view.findViewById(R.id.ll_useroperation);
            dcbSayhellow = view.findViewById(R.id.dcb_sayhellow);
            layoutEvaluationok = view.findViewById(R.id.layout_evaluationok);
            tv_address = view.findViewById(R.id.tv_address);
            ll_sex_age = view.findViewById(R.id.ll_sex_age);
            iv_goddess = view.findViewById(R.id.iv_goddess);
            iv_certification = view.findViewById(R.id.iv_certification);
            ll_item_layout = view.findViewById(R.id.ll_item_layout);
            dcb_gift = view.findViewById(R.id.dcb_gift);
            dcb_zan = view.findViewById(R.id.dcb_zan);
            ll_chat = view.findViewById(R.id.ll_chat);
            // The field name differs from its id: this view is found under iv_sexAge, not under an
            // id named after the field.
            sexAgeView = view.findViewById(R.id.iv_sexAge);
            svga_girl = view.findViewById(R.id.svga_girl);
            svga_boy = view.findViewById(R.id.svga_boy);
            rl_new_click = view.findViewById(R.id.rl_new_click);
            iv_chat_ic = view.findViewById(R.id.iv_chat_ic);
            tv_dashan = view.findViewById(R.id.tv_dashan);
            iv_dashan_icon = view.findViewById(R.id.iv_dashan_icon);
        }
    }
