/*
 * Supplies the QQ-style buttons for the emoticon toolbar by overriding two hooks of
 * EmoticonsToolBarView. getCommonItemToolBtn inflates the bare button layout, and initItemToolBtn
 * fills such a view: it sizes the icon, loads the page set's icon image and attaches a click
 * handler that reports the page set to the toolbar's item listeners.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;
import com.mm.chat.entiy.PageSetEntity;
import com.mm.chat.util.imageloader.ImageLoader;

import java.io.IOException;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {
    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Yields null when mInflater is unset, so callers must handle a missing button; no parent
        // is passed, so the icon's layout params are set by hand in initItemToolBtn.
        return mInflater != null ? mInflater.inflate(R.layout.chat_item_toolbtn_qq, null) : null;
    }


    @Override
    protected void initItemToolBtn(View rootView, int iconResId, final PageSetEntity pageSetEntity, View.OnClickListener onClickListener) {

        ImageView iconIv = (ImageView) rootView.findViewById(R.id.iv_icon);
        // Only positive resource ids are applied, so passing 0 leaves the icon background
        // untouched.
        if (iconResId > 0) {
            iconIv.setBackgroundResource(iconResId);
        }
        // The width is fixed to mBtnWidth and the height fills the toolbar row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        iconIv.setLayoutParams(lp);

        //icon
        if (pageSetEntity != null) {
            // The entity is tagged onto the icon so it can be read back from the view later.
            iconIv.setTag(R.id.id_tag_pageset, pageSetEntity);
            // A failed load is only logged; the icon keeps any background set above.
            try {
                ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), iconIv);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //click
        if (onClickListener == null)
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListeners != null && pageSetEntity != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        };
        // A caller-supplied listener replaces the default one, which forwards the page set only
        // when both it and mItemClickListeners are non-null.
        rootView.setOnClickListener(onClickListener);
    }


}
