/*
 * Pages a ViewPager over a list of views that are built up front. instantiateItem attaches the
 * view at a position to the container and returns that view itself as the page key.
 * isViewFromObject matches the key by identity, and destroyItem detaches the view again.
 */
package com.mm.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> mViewList, Context mContext) {
        super();
        this.mViewList = mViewList;
        this.mContext = mContext;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // pages already on screen.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));//删除页卡
    }

    /**
     * 这个方法用来实例化页卡
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);//添加页卡
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViewList == null ? 0 : mViewList.size();//返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
