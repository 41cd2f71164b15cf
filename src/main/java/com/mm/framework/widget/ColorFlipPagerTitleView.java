/*
 * Adds only a constructor, so selection coloring comes entirely from SimplePagerTitleView.
 */
package com.mm.framework.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时整体换成选中色的标签（不做渐变）
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }
}
