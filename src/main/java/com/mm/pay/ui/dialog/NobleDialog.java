/*
 * Full-height dialog showing one noble level's privileges as an image banner, with a tab strip of
 * level names above it. A Builder supplies the level list, the starting tab pageNum and the
 * starting banner item selectPosition. Tabs are tied to the host NobleCenterActivity's
 * vpPricecontent pager: tapping a tab moves that pager and reloads the banner. A listener added in
 * onStart and removed in onStop mirrors the pager's scrolling on the indicator. The context must
 * be a NobleCenterActivity, since it is cast to one throughout.
 */
package com.mm.pay.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mm.framework.data.live.NobleListBean;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.ColorFlipPagerTitleView;
import com.mm.pay.R;
import com.mm.pay.ui.activity.NobleCenterActivity;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NobleDialog extends BaseDialog {

    XBanner banner;
    /**
     * Privileges of the current level. The banner's page listener indexes this list, so setBanner
     * replaces it together with the banner data to keep positions aligned.
     */
    List<NobleListBean.MyPrivilegeBean> list = new ArrayList<>();
    MagicIndicator magicIndicator;
    /**
     * Tab titles, one per level and in builder.data order, so a tab index is also an index into
     * builder.data.
     */
    private List<String> mDataList = new ArrayList<>();
    private TextView tv_title;
    private TextView tv_pay;
    private Builder builder;
    /**
     * Forwards only to the indicator: swiping the activity's pager moves the highlighted tab, but
     * the banner is reloaded only by tab taps.
     */
    private final ViewPager.OnPageChangeListener pricePageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };

    private NobleDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set before initView so its findViewById calls resolve.
        setContentView(R.layout.dialog_noble);
        super.onCreate(savedInstanceState);
        initWindowParams(1f);
        initView();
        initData();
        initListener();
        // Back and outside taps do nothing, so the close icon and the pay button are the only ways
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        // Adding here and removing in onStop keeps the listener attached only while the dialog is
        // visible, so repeated shows do not stack listeners.
        super.onStart();
        ((NobleCenterActivity) context).vpPricecontent.addOnPageChangeListener(pricePageListener);
    }

    @Override
    protected void onStop() {
        ((NobleCenterActivity) context).vpPricecontent.removeOnPageChangeListener(pricePageListener);
        super.onStop();
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_pay = findViewById(R.id.tv_pay);
        banner = findViewById(R.id.banner);
        magicIndicator = findViewById(R.id.magic_indicator);

        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Every banner model must be a BaseBannerInfo whose getXBannerUrl returns a
                // String, or these casts throw.
                GlideUtils.load((ImageView) view, (String) ((BaseBannerInfo) model).getXBannerUrl());
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title follows the banner page shown, read from the same list passed to
                // setBannerData.
                NobleListBean.MyPrivilegeBean privilegeBean = list.get(position);
                tv_title.setText(StringUtil.show(privilegeBean.getXBannerTitle()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void initData() {
        // With null data, no tabs are built and the banner stays empty; with an empty list, the
        // navigator gets zero tabs and the banner is skipped.
        if (builder.data == null) return;
        mDataList.clear();
        for (NobleListBean bean : builder.data) {
            mDataList.add(bean.getName());
        }
        initMagicIndicator();
        if (builder.data.size() > 0) {
            // For example, three levels with pageNum 1 and selectPosition 2 show the second
            // level's privileges starting at its third item.
            setBanner(getNobleListBean(builder.pageNum), builder.selectPosition);
        }

    }

    private void setBanner(NobleListBean bean, int selectPosition) {
        if (bean == null) return;
        if (!bean.Is_pay()) {
            tv_pay.setVisibility(View.GONE);//是否支付
        } else {
            tv_pay.setVisibility(View.VISIBLE);
        }
        list = bean.getMy_privilege();
        // Written back so the builder, which the dialog shares rather than copies, records the
        // banner item currently shown.
        builder.selectPosition = selectPosition;
        banner.setBannerData(R.layout.item_dialog_noble, list);
        banner.setBannerCurrentItem(selectPosition);
    }

    /**
     * position must lie between 0 and size-1, or get throws; null is returned only for an empty
     * list.
     */
    private NobleListBean getNobleListBean(int position) {
        NobleListBean nobleListBean = null;
        if (builder.data.size() > 0) {
            nobleListBean = builder.data.get(position);
        }
        return nobleListBean;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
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
                simplePagerTitleView.setTextSize(14);
                // Integer division: a 1080-pixel screen gives 1080/13 = 83, times 2 = 166 pixels
                // per tab.
                simplePagerTitleView.setWidth(DimenUtil.getScreenWidth(context) / 13 * 2);
                simplePagerTitleView.setNormalColor(Color.parseColor("#868095"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E8D1A6"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NobleCenterActivity) context).vpPricecontent.setCurrentItem(index);
                        // A tab tap always restarts the banner at the level's first privilege.
                        setBanner(getNobleListBean(index), 0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new NobleCenterActivity.NoblePagerIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Highlights tab pageNum initially. From then on, while the dialog is shown, a page
        // listener keeps the indicator following the activity's pager.
        magicIndicator.onPageSelected(builder.pageNum);
    }

    @Override
    protected void initListener() {
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs onStop, which detaches the pager listener before the activity
                // opens its pay mode window.
                dismiss();
                ((NobleCenterActivity) context).showPayModeWindow();
            }
        });
    }

    @Override
    protected int getWindowHeight() {
        // Overrides the base height so the dialog fills the screen vertically.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Holds the data the dialog reads; the dialog keeps this instance and updates selectPosition
     * on it.
     */
    public static class Builder {
        List<NobleListBean> data;
        private Context context;
        int selectPosition = 0;
        int pageNum = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置数据
         *
         * @param pageNum        第几个从0开始数
         * @param selectPosition 默认选择位置从0开始
         */
        public Builder data(List<NobleListBean> data, int pageNum, int selectPosition) {
            this.data = data;
            this.pageNum = pageNum;//第几个
            this.selectPosition = selectPosition;//默认位置
            return this;
        }

        public NobleDialog build() {
            return new NobleDialog(this);
        }

    }

}
