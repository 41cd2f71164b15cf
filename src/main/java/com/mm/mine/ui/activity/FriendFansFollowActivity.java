/*
 * Shows the friends, following and fans lists as three swipeable pages under a tab strip, and sets
 * the screen's centre title from the fragment of whichever page is selected. The titles list, the
 * fragments list and the title switch share positions 0 to 2, so adding or reordering a page means
 * changing all three together. The tab strip is bound to the pager, and tapping a tab switches
 * pages. A custom indicator draws a rounded bar that stretches and shrinks between tabs as the
 * user swipes.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.ColorFlipPagerTitleView;
import com.mm.mine.R;
import com.mm.mine.ui.fragment.MyFansFragment;
import com.mm.mine.ui.fragment.MyFollowFragment;
import com.mm.mine.ui.fragment.MyFriendFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 好友关注粉丝
 */

@Route(path = ARouterConfig.Mine.FRIEND_FANS_FOLLOW)
public class FriendFansFollowActivity extends MichatBaseActivity {

    MagicIndicator magicIndicator;
    ViewPager      vpPricecontent;
    /**
     * Fragments in tab order; setTitleOfFragment casts each entry by its position, so this order
     * must match the switch there.
     */
    private List<Fragment>               fragments               = new ArrayList<>();
    private BaseFragmentPagerAdapter     fragmentPagerAdapter;
    private List<String> mDataList = new ArrayList<>();
    public TextView tv_centertitle;
    /**
     * Starting tab, read in initView; the title switch handles only 0 to 2.
     */
    int index = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fff;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        mDataList.add("好友");
        mDataList.add("关注");
        mDataList.add("粉丝");
        fragments.add(MyFriendFragment.newInstance());
        fragments.add(MyFollowFragment.newInstance());
        fragments.add(MyFansFragment.newInstance());
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KLog.d("tlol>>>onPageSelected="+position);
                // Each page change refreshes the centre title from the newly selected fragment.
                setTitleOfFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The navigator and the adapter both read mDataList and fragments, which are filled above.
        initMagicIndicator();
        vpPricecontent.setAdapter(fragmentPagerAdapter);
        // Only a non-zero index is applied. With 0 the pager stays on its first page and no page
        // change is reported.
        if(index!=0){
            vpPricecontent.setCurrentItem(index);
        }
        // The delayed call sets the title for the starting page one second later, which covers
        // index 0, since no page change reports it.
        BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTitleOfFragment(index);
            }
        },1000);
    }

    /**
     * Reads the title from the fragment at the given position and shows it in the centre. A
     * position outside 0 to 2 leaves the title unchanged.
     */
    private void setTitleOfFragment(int position){
        switch (position){
            case 0:
                MyFriendFragment firendFragment = (MyFriendFragment) fragments.get(position);
                tv_centertitle.setText(firendFragment.getTitle());
                break;
            case 1:
                MyFollowFragment followFragment = (MyFollowFragment) fragments.get(position);
                tv_centertitle.setText(followFragment.getTitle());
                break;
            case 2:
                MyFansFragment fansFragment = (MyFansFragment)fragments.get(position);
                tv_centertitle.setText(fansFragment.getTitle());
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private void initMagicIndicator(){
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                // Each tab is two thirteenths of the screen width, divided first: a 1080-pixel
                // screen gives 1080 / 13 = 83, times 2 = 166 pixels.
                simplePagerTitleView.setWidth(DimenUtil.getScreenWidth(FriendFansFollowActivity.this)/13*2);
                simplePagerTitleView.setNormalColor(Color.parseColor("#97A3B7"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.d("tlol>>>index="+index);
                        vpPricecontent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new Indicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip and the pager so that swipes move the indicator and the tab colours.
        ViewPagerHelper.bind(magicIndicator, vpPricecontent);
    }

    /**
     * Draws the selected-tab bar, a 24 by 4 dp rectangle with 2 dp corners, centred under the tab
     * and placed at the bottom of the view. Its rect is set only in onPageScrolled, so before the
     * first call it is all zero.
     */
    public static class Indicator extends View implements IPagerIndicator {
        private int mLineHeight;
        private int mLineWidth;
        private float mYOffset;
        private float mXOffset;
        private float mRoundRadius;
        private Paint mPaint;
        /**
         * The accelerating left edge and decelerating right edge make the bar lead with its right
         * side, stretch, then catch up with its left side.
         */
        private Interpolator mStartInterpolator = new AccelerateInterpolator();
        private Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);
        private List<PositionData> mPositionDataList;
        private RectF mLineRect = new RectF();
        private GradientDrawable drawable;

        public Indicator(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            mLineWidth = UIUtil.dip2px(context, 24);
            mLineHeight = UIUtil.dip2px(context, 4);
            mYOffset = UIUtil.dip2px(context, 0);
            mXOffset = UIUtil.dip2px(context, 0);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor("#5030D3"));
            drawable.setCornerRadius(UIUtil.dip2px(context, 2));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Only the rounded drawable is painted, using the bounds from the last scroll update.
            drawable.setBounds((int)mLineRect.left,(int)mLineRect.top, (int)mLineRect.right,(int)mLineRect.bottom);
            drawable.draw(canvas);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tab positions arrive through onPositionDataProvide; until then, scrolling leaves the
            // bar where it was.
            if (mPositionDataList == null || mPositionDataList.isEmpty()) {
                return;
            }
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            // This is also asked for position + 1 on the last page, so the helper must answer for
            // an index past the list.
            PositionData next = FragmentContainerHelper
                    .getImitativePositionData(mPositionDataList, position + 1);
            // Centres the bar under each tab. With mLeft 100, width 80 and a 48-pixel bar, leftX =
            // 100 + 16 = 116 and rightX = 100 + 64 = 164.
            float leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            float nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            float rightX = current.mLeft + (current.width() + mLineWidth) / 2;
            float nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
            // The edges move by eased fractions of the offset. At 0.5 the left edge has moved 0.25
            // (t squared) of the way and the right edge 0.9375 (1 − (1 − t)^4). A 160-pixel shift
            // from 116 and 164 therefore gives left 156 and right 314, a bar about 158 pixels
            // wide.
            mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset) + mXOffset;
            mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
            // The bar sits flush at the bottom of the view, raised by mYOffset, which is 0 here.
            mLineRect.top = getHeight() - mLineHeight - mYOffset;
            mLineRect.bottom = getHeight() - mYOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            // The navigator supplies each tab's bounds here, and onPageScrolled reads them.
            mPositionDataList = dataList;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }
    public void onViewClicked(View view) {
        // The binding routes only the back arrow here, and it closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
