/*
 * Shows one user's charm level. The caller passes the user as JSON text, and initData parses it
 * into OtherUserInfoReqParam and fills the avatar, level labels and progress bar from its charm
 * data. initView must run first: it binds the views and builds a two-title strip whose clicks
 * switch pages in the hosting LevelActivity. This fragment marks the second title as selected.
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

public class LevelCharmFragment extends MichatBaseFragment {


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

    public static LevelCharmFragment newInstance(String type) {
        final LevelCharmFragment setFragment = new LevelCharmFragment();
        final Bundle args = new Bundle();
        // Stored under the key "dataBean", the same key initData reads back; a null or empty
        // string makes initData return before touching any view.
        args.putString("dataBean",type);
        setFragment.setArguments(args);
        return setFragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_level_charm;
    }

    @Override
    protected void initView() {
        // Fills the view fields from rootLayout; everything that later reads them depends on this
        // call having run.
        ButterKnife.bind(this, rootLayout);
        // Title order matters: index 0 is wealth level and index 1 is charm level, and
        // getTitleView and the selection below read them by index.
        mDataList.add("财富等级");
        mDataList.add("魅力等级");
        initMagicIndicator();

    }

    @Override
    protected void initData() {
        type=getArguments().getString("dataBean");
        if(!StringUtil.isEmpty(type)){
            dataBean= GsonUtil.fromJson(type,OtherUserInfoReqParam.class);
        }else{
            return;
        }
        // The avatar loads before the charm check, so a user without charm data still shows a
        // picture while the level texts keep their layout values.
        GlideUtils.loadDef(iv_icon,dataBean.headpho);
         if(dataBean.getCharm()==null){
            return;
        }
        // With level 3 and name N the header reads "M3·N", and the side labels read "M.3" for the
        // current level and the next level's number after "M.".
        tv_level.setText("M"+ StringUtil.show(dataBean.getCharm().getLevel())+"·"+StringUtil.show(dataBean.getCharm().getName()));
        tv_lv.setText("M."+StringUtil.show(dataBean.getCharm().getLevel()));
        tv_next_lv.setText("M."+StringUtil.show(dataBean.getCharm().getNextlv().getNext_lv()));
        tv_text.setText(StringUtil.show(dataBean.getCharm().getNextlv().getText()));
        tv_next_text.setText(StringUtil.show(dataBean.getCharm().getNextlv().getNext_text()));
        // The range comes from next_exp and the fill from exp; next_exp "500" with exp "120" shows
        // 120 of 500. Integer.parseInt throws NumberFormatException on text that is not an
        // integer, while exp goes through StringUtil.parseInteger with 0 as its second argument.
        progressBar.setMax(Integer.parseInt(dataBean.getCharm().getNextlv().getNext_exp()));
        // ProgressBar.setProgress with an animate flag exists only from API level 24.
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(StringUtil.parseInteger(dataBean.getCharm().getNextlv().getExp(),0), true);
        } else {
            progressBar.setProgress(StringUtil.parseInteger(dataBean.getCharm().getNextlv().getExp(),0)); // 没有动画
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
                // Index 0 weighs 2, index 1 weighs 1.2, and any later index weighs 1.
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
              // Marks index 1, the charm title, as selected when the strip is first built.
              magicIndicator.onPageSelected(1);
      }


    @Override
    protected void lazyFetchData() {
        initData();
    }
}
