/*
 * Shows one user's wealth level. The caller passes the user as JSON text, and initData parses it
 * into OtherUserInfoReqParam and fills the avatar, level labels and progress bar from its rich
 * data. initView must run first: it binds the views and builds a two-title strip whose clicks
 * switch pages in the hosting LevelActivity. This fragment marks the first title as selected.
 */
package com.mm.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.ScaleTransitionPagerTitleView;
import com.mm.home.R;
import com.mm.home.ui.activity.LevelActivity;
import com.mm.home.ui.widget.HomeIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LevelFragment extends MichatBaseFragment {

    CircleImageView iv_icon;
    TextView tv_level;
    TextView tv_text;
    TextView tv_next_text;
    TextView tv_lv;
    TextView tv_next_lv;
    ProgressBar progressBar;
    MagicIndicator magicIndicator;
    private List<String> mDataList = new ArrayList<>();
    OtherUserInfoReqParam dataBean;
    String type;
    public static LevelFragment newInstance(String type) {
        final LevelFragment setFragment = new LevelFragment();
        final Bundle args = new Bundle();
        // Stored under the key "type", which initData reads back.
        args.putString("type",type);
        setFragment.setArguments(args);
        return setFragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_level;
    }

    @Override
    protected void initView() {
        // Binds the view fields from rootLayout; initData and the indicator setup read them
        // afterwards.
        ButterKnife.bind(this, rootLayout);

        // Index 0 is wealth level and index 1 is charm level, matching the selection made in
        // initMagicIndicator.
        mDataList.add("财富等级");
        mDataList.add("魅力等级");
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        type=getArguments().getString("type");
        if(!StringUtil.isEmpty(type)){
            dataBean=GsonUtil.fromJson(type,OtherUserInfoReqParam.class);
        }
        // Stops when the argument was empty or parsing left dataBean null; past this point the
        // rich data and its next-level data are read without further checks.
        if (dataBean == null) {
            return;
        }
        GlideUtils.loadDef(iv_icon,dataBean.headpho);
        // Level and name are joined directly; level 5 with name N gives "LV5·N". The other labels
        // go through StringUtil.show.
        tv_level.setText("LV"+dataBean.getRich().getLevel()+"·"+dataBean.getRich().getName());
        tv_lv.setText("LV."+StringUtil.show(dataBean.getRich().getLevel()));
        tv_next_lv.setText("LV."+StringUtil.show(dataBean.getRich().getNextlv().getNext_lv()));
        tv_text.setText(StringUtil.show(dataBean.getRich().getNextlv().getText()));
        tv_next_text.setText(StringUtil.show(dataBean.getRich().getNextlv().getNext_text()));
        // Both values use Integer.parseInt, so next_exp "500" and exp "120" show 120 of 500, and
        // non-integer text throws NumberFormatException.
        progressBar.setMax(Integer.parseInt(dataBean.getRich().getNextlv().getNext_exp()));
        // The animated setProgress overload is available only from API level 24.
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(Integer.parseInt(dataBean.getRich().getNextlv().getExp()), true);
        } else {
            progressBar.setProgress(Integer.parseInt(dataBean.getRich().getNextlv().getExp())); // 没有动画
        }

    }
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#97A3B7"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LevelActivity)getActivity()).setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new HomeIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Title weights: 2 for index 0, 1.2 for index 1, and 1 for anything later.
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Marks index 0, the wealth title, as selected when the strip is built.
        magicIndicator.onPageSelected(0);
    }
    @Override
    protected void lazyFetchData() {
        // Runs the full parse-and-fill step, rereading the argument each time.
        initData();
    }
}
