/*
 * Banner that shows a list of items in a ViewPager it creates and fills itself. setPages copies
 * the data and sets a new adapter, which asks the holder creator for a fresh holder per page and
 * binds each item by position. start() posts a main-thread runnable that advances one page and
 * reposts itself every mDelayedTime ms while playing. Detaching stops it, and start() must be
 * called again to resume.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示 setPages 的数据，start 后按 delayedTime 自动翻页
 */
public class MZBannerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Owned copy of the pages. The adapter and the auto-advance runnable both read its size.
     */
    private final List<Object> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    // 自动翻页间隔（毫秒）
    private int mDelayedTime = 3000;
    private boolean isPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without reposting when playback has stopped or there is only one page
            // or none.
            if (!isPlaying || mDatas.size() <= 1) {
                return;
            }
            // Wraps to the first page: with 3 pages, index 2 goes to (2 + 1) % 3 = 0, animated.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
            // Reads mDelayedTime on every step, so setDelayedTime applies from the next post.
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置数据和页面创建器
     */
    public void setPages(List<?> datas, MZHolderCreator mzHolderCreator) {
        // Null data leaves the banner empty. The new adapter makes the ViewPager rebuild all
        // pages.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = mzHolderCreator;
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * A post already pending keeps its old delay, and the new value applies from the following
     * one.
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        // Removes a pending step first, so calling start twice does not double the speed.
        mHandler.removeCallbacks(mLoopRunnable);
        isPlaying = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        isPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, since instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A new holder is made per page, so pages do not share holders or views.
            MZViewHolder<Object> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // position is the adapter position captured when this page was created.
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, since the view itself is the page key.
            container.removeView((View) object);
        }
    }
}
