/*
 * Hosts a page of tabs for a menu list passed in the arguments, with one HallTrendsFragment page
 * per entry whose type is "trends". newInstance stores the list; lazyFetchData reads it, builds
 * titles and pages, and shows either a scrolling MagicIndicator tab strip for several entries or a
 * plain title for a single one, then hands the pages to a ViewPager. The tab strip and pager are
 * linked both ways: tapping a title selects the page at its index, and paging moves the indicator.
 * Page visibility and the build step are reported to Umeng.
 */
package com.mm.dynamic.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.dynamic.R;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.AppCustomIndicator;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HallFragment extends MichatBaseFragment{
    public static final String BUNDLE_TITLE = "title";
    MagicIndicator hallMagicIndicator;
    ViewPager viewPager;
    TextView singletitle;
    private Unbinder unbinder;
    /**
     * Tab titles, matched by index to fragments when there are several entries; the size of
     * tiltelist is also the tab count.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The list travels as a parcelable array in the arguments, so it is still there when the
     * system recreates the fragment.
     */
    public static HallFragment newInstance(ArrayList<InitParamBean.MenuBean> title) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_TITLE, title);
        HallFragment hallFragment = new HallFragment();
        hallFragment.setArguments(bundle);
        return hallFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewPrepared comes from the base class, so hints that arrive before the view exists
        // are not reported; the page name is the class's simple name.
        if (isViewPrepared) {
            if (isVisibleToUser) {
                UmengUtil.onPageStart(this.getClass().getSimpleName());
            } else {
                UmengUtil.onPageEnd(this.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    protected void lazyFetchData() {
            UmengUtil.postUmeng("dynamic_behavior_home");
            // Reads the list stored by newInstance, so the fragment must be created through it for
            // the arguments to hold this key.
            List<InitParamBean.MenuBean> data = getArguments().getParcelableArrayList(BUNDLE_TITLE);
            // With two or more entries, each entry of type "trends" adds a title, a type and a page,
            // so titles and pages stay in step.
            if (data.size() > 1) {
                for (InitParamBean.MenuBean model : data) {
                    if(model!=null) {
                        if (StringUtil.equals(model.type,"trends")) {
                            tiltelist.add(StringUtil.show(model.titlename));
                            typelist.add(StringUtil.show(model.type));
                            HallTrendsFragment fragment = HallTrendsFragment.newInstance(model);
                            fragments.add(fragment);
                        }
                    }
                }
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (data.size() == 1) {
                singletitle.setVisibility(View.VISIBLE);
                InitParamBean.MenuBean menuBean = data.get(0);
                if(menuBean!=null) {
                    singletitle.setText(StringUtil.show(menuBean.titlename));
                    if (StringUtil.equals(menuBean.type,"trends")) {
                        HallTrendsFragment fragment = HallTrendsFragment.newInstance(data.get(0));
                        fragments.add(fragment);
                    }
                }

            }
            // Runs for every list size; with no entries, or with no "trends" entries, the pager
            // gets an empty page list. The child fragment manager nests the pages inside this
            // fragment.
            viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Without adjust mode the titles keep their own widths, and the strip can scroll instead
        // of stretching them to fill its width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colors are the same, so the selected tab is not marked by
                // color.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.base_color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_color_333333));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Relies on title index i matching page i in fragments.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new AppCustomIndicator(context);
            }

            // Weights by index: 2 for the first title, 1.2 for the second and 1 for every later
            // one.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;

            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swipes.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; the title, type and fragment lists are kept.
        unbinder.unbind();
    }

}
