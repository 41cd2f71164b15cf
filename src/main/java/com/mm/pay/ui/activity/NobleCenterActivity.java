/*
 * Shows a tabbed list of noble tiers fetched from the server, one NobleFragment page per tier, and
 * lets the user pay for the tier on screen. initData requests the list. On success, setData builds
 * tab titles, fragments, the indicator and the pager, then setButton sets up the bottom pay
 * controls; on failure the screen closes. The fields list, selectPos and selectPayType are shared.
 * Page changes move selectPos, the pay popup reads the tier at selectPos and its goods, and
 * payNoble maps selectPayType to a payment type before requesting an order. NoblePagerIndicator
 * draws the gradient underline that slides between tab titles.
 */
package com.mm.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.NobleListBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DateUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.ColorFlipPagerTitleView;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.recyclerview.GridSpacingItemDecoration;
import com.mm.pay.R;
import com.mm.pay.adapter.NobleCenterPayModeAdapter;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.ui.fragment.NobleFragment;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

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

@Route(path = ARouterConfig.Pay.NOBLE_CENTER)
public class NobleCenterActivity extends MichatBaseActivity {

    /**
     * Filled from the "roomId" Intent extra by NobleCenterActivity$$ARouter$$Autowired.inject, and
     * sent with every order request; it stays null when no such extra is given.
     */
    String roomId;
    String scene;

    /**
     * These view fields are assigned by NobleCenterActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    MagicIndicator magicIndicator;
    public ViewPager vpPricecontent;
    TextView tv_pay;
    TextView tv_pay_name;
    TextView tv_time;
    View rl_pay;

    /**
     * Tiers from the server; index i is tab i, page i and the position passed to
     * NobleFragment.newInstance.
     */
    public List<NobleListBean> list;
    private List<Fragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Tab titles, one per tier in list order, read by the navigator adapter.
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * Index of the page on screen; starts at 0, updated by onPageSelected and read by setButton
     * and showPayModeWindow.
     */
    int selectPos = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_noble_center;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs during view setup, before any payment can be started from this screen.
        WxpayUtil.init();
        setStatusBar(getResources().getColor(R.color.base_color_191c34), false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous; onSuccess replaces list and builds the pages, while onFail
        // finishes the activity because there would be no tiers to show.
        HttpServiceManager.getInstance().getNobleList(new ReqCallback<List<NobleListBean>>() {
            @Override
            public void onSuccess(List<NobleListBean> nobleListBean) {
                KLog.d("tlol>>>1");
                list = nobleListBean;

                setData();
            }

            @Override
            public void onFail(int codeNumber, String message) {
                KLog.d("tlol>>>2");

                finish();
            }
        });
    }

    /**
     * A null or empty list leaves the screen without tabs or pages. Each tier adds its name as a
     * tab title and a fragment that gets the tier serialized to JSON plus its index.
     */
    private void setData() {
        if (list != null && list.size() != 0) {
            mDataList.clear();
            for (int i = 0; i < list.size(); i++) {
                NobleListBean bean = list.get(i);
                mDataList.add(bean.getName());
                fragments.add(NobleFragment.newInstance(GsonUtil.toJson(bean), i));
            }
            // Built before the adapter is set; ViewPagerHelper.bind inside it already points at
            // vpPricecontent.
            initMagicIndicator();
            fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    KLog.d("tlol>>>onPageSelected=" + i);
                    selectPos = i;
                    setButton(selectPos);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            vpPricecontent.setAdapter(fragmentPagerAdapter);
            // Sets the pay controls for the starting page directly instead of relying on a
            // page-change callback.
            setButton(selectPos);
        }

    }

    /**
     * Out-of-range positions are ignored. There are three states: a tier that cannot be paid hides
     * both pay controls. A renewable tier (Is_continued "1") shows the renew panel with its expiry
     * date. Any other tier shows the single "open now" button.
     */
    private void setButton(int pos) {
        if (list == null || pos < 0 || list.size() - 1 < pos) {
            return;
        }
        NobleListBean nobleBean = list.get(pos);
        if (!nobleBean.Is_pay()) {
            tv_pay.setVisibility(View.GONE);
            rl_pay.setVisibility(View.GONE);
        } else if (StringUtil.equals(nobleBean.getIs_continued(), "1")) {
            tv_pay.setVisibility(View.GONE);
            rl_pay.setVisibility(View.VISIBLE);
            tv_pay_name.setText("续费");
            // end_time is a string of seconds; multiplying by 1000L in long avoids int overflow,
            // e.g. "1700000000" gives 1700000000000 ms, which an int product could not hold. A
            // non-numeric or null value makes parseInt throw NumberFormatException.
            String time = DateUtils.transForDate(Integer.parseInt(list.get(pos).getEnd_time()) * 1000L, "yyyy-MM-dd");
            // Label reads "noble expiry time" followed by the formatted date.
            tv_time.setText("贵族到期时间" + time);
        } else {
            tv_pay.setText("立即开通");
            tv_pay.setVisibility(View.VISIBLE);
            rl_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tab strip from mDataList and links it to the pager so pager scrolling moves the
     * indicator and a tapped title switches the page.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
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
                // Integer division first: on a 1080 px wide screen 1080 / 13 = 83, times 2 gives
                // 166 px per title.
                simplePagerTitleView.setWidth((DimenUtil.getScreenWidth(NobleCenterActivity.this) / 13) * 2);
                simplePagerTitleView.setNormalColor(Color.parseColor("#919191"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E8D1A6"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.d("tlol>>>index=" + index);
                        // Only moves the pager; selectPos and the pay controls then update through
                        // onPageSelected.
                        vpPricecontent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new NoblePagerIndicator(context);

            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, vpPricecontent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate; the view fields and click routing are available
        // only from this point.
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks routed by NobleCenterActivity_ViewBinding: back closes, the right-hand item
     * opens NobleExplainActivity, and either pay control opens the payment popup.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_topback) {
            finish();
        } else if (id == R.id.tv_right) {
            startActivity(new Intent(this, NobleExplainActivity.class));
        } else if (id == R.id.rl_pay || id == R.id.tv_pay) {
            showPayModeWindow();
        }

    }

    /**
     * Kept in a field so the chosen method stays selected when the popup is reopened; payNoble
     * treats any value other than 2 as WeChat.
     */
    private int selectPayType = 2;//==2支付宝,==1微信

    /**
     * Builds a fresh bottom popup for the tier at selectPos. It shows a three-column grid of that
     * tier's goods, Alipay and WeChat choices with a selection icon, and a pay button labelled
     * renew or open. It returns without showing anything if there is no valid tier or the activity
     * is finishing or destroyed. Any exception thrown while building or showing it is caught and
     * dropped.
     */
    public void showPayModeWindow() {
        try {
            if (list == null || selectPos < 0 || list.size() - 1 < selectPos)
                return;
            NobleListBean goodsBean = list.get(selectPos);
            if (goodsBean == null)
                return;
            if (isFinishing() || isDestroyed())
                return;
            CustomPopWindow popWindow;
            View view = LayoutInflater.from(this).inflate(R.layout.live_layout_window_paynoble, null);
            RecyclerView rvGoods = view.findViewById(R.id.rv_goods);
            View viewAlipay = view.findViewById(R.id.view_alipay);
            ImageView ivAlipay = view.findViewById(R.id.iv_alipay);
            View viewWechat = view.findViewById(R.id.view_wechat);
            ImageView ivWechat = view.findViewById(R.id.iv_wechat);
            TextView tvPay = view.findViewById(R.id.tv_pay);

            // Exactly one of the two icons shows the selected drawable, matching selectPayType.
            ivAlipay.setImageResource(selectPayType == 2 ? R.drawable.nobel_select_icon : R.drawable.base_circle_cccccc_stroke);
            ivWechat.setImageResource(selectPayType == 2 ? R.drawable.base_circle_cccccc_stroke : R.drawable.nobel_select_icon);

            if (list == null || selectPos < 0 || list.size() - 1 < selectPos)
                return;
            NobleListBean listBean = list.get(selectPos);
            if (StringUtil.equals(listBean.getIs_continued(), "1")) {
                tvPay.setText("续费");
            } else {
                tvPay.setText("立即开通");
            }

            NobleCenterPayModeAdapter payModeAdapter = new NobleCenterPayModeAdapter(list.get(selectPos).getGoods());
            rvGoods.setLayoutManager(new GridLayoutManager(mContext, 3));
            // 7 dp gaps between the three columns, converted to pixels for this device.
            rvGoods.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(mContext, 7), false));
            rvGoods.setAdapter(payModeAdapter);

            popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setView(view)
                    .addClick(viewAlipay)
                    .addClick(viewWechat)
                    .addClick(tvPay)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .setOnClickListener(new CustomPopWindow.OnPopupWindowClickListener() {
                        @Override
                        public void click(View view, CustomPopWindow customPopWindow) {
                            int id = view.getId();
                            // The pay button sends the id and price of the goods item selected in
                            // the grid, then closes the popup; the other two targets only switch
                            // the method and redraw both icons.
                            if (id == R.id.tv_pay) {
                                int price_id = payModeAdapter.getSelectItem().getId();
                                String price = payModeAdapter.getSelectItem().getPrice();
                                payNoble(price_id, price);
                                customPopWindow.dissmiss();
                            } else {
                                if (id == R.id.view_alipay) {
                                    selectPayType = 2;
                                } else if (id == R.id.view_wechat) {
                                    selectPayType = 1;
                                }
                                ivAlipay.setImageResource(selectPayType == 2 ? R.drawable.nobel_select_icon : R.drawable.base_circle_cccccc_stroke);
                                ivWechat.setImageResource(selectPayType == 2 ? R.drawable.base_circle_cccccc_stroke : R.drawable.nobel_select_icon);
                            }
                        }
                    })
                    .create();
            if (popWindow.isShowing()) {
                popWindow.dissmiss();
            }
            // Shown full width at the bottom of the screen behind a background dimmed to 0.7
            // alpha.
            popWindow.showAtLocation(tvPay, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Maps selectPayType to "alipay" (2) or "wxpay" (anything else) and requests an order for
     * price id pid in roomId. On success the returned PayInfo goes to PayUtils.pay; on failure the
     * server message is shown as a centered toast.
     */
    private void payNoble(int pid, String pname) {
        String type;
        if (selectPayType == 2) {
            type = "alipay";
        } else {
            type = "wxpay";
        }
        PayService payService = new PayService();
        payService.getNobleOrderInfo(pid + "", roomId, "list", type, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                PayUtils.pay(NobleCenterActivity.this, payInfo, 2);
            }

            @Override
            public void onFail(int codeNumber, String message) {
                ToastUtil.showShortToastCenter(NobleCenterActivity.this, message);
            }
        });

    }

    /**
     * Underline for the tab strip: an 18 dp by 2 dp bar centered under the current title that
     * stretches and slides toward the next title while the pager scrolls. Its fill is a horizontal
     * gradient from a fully transparent gold at each end to solid gold in the middle.
     */
    public static class NoblePagerIndicator extends View implements IPagerIndicator {
        private float mLineHeight;
        private float mLineWidth;
        private float mRoundRadius;
        private Interpolator mStartInterpolator;
        private Interpolator mEndInterpolator;

        private int mLineStartColor;
        private int mLineEndColor;

        /**
         * Title positions supplied by the navigator; until they arrive, onPageScrolled does
         * nothing.
         */
        private List<PositionData> mPositionDataList;

        private Paint mPaint;
        private RectF mLineRect = new RectF();
        private float mXOffset;
        private float mYOffset;

        public NoblePagerIndicator(Context context) {
            super(context);
            mStartInterpolator = new AccelerateInterpolator();
            mEndInterpolator = new DecelerateInterpolator(2.0f);

            mLineStartColor = Color.parseColor("#00FFE9BA");
            mLineEndColor = Color.parseColor("#FFDC9C");

            init(context);
        }

        private void init(Context context) {
            mLineWidth = UIUtil.dip2px(context, 18);
            mLineHeight = UIUtil.dip2px(context, 2);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the rectangle computed by the last onPageScrolled; before that call the
            // rectangle is empty and nothing is visible.
            canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPositionDataList == null || mPositionDataList.isEmpty()) {
                return;
            }

            // 计算锚点位置
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
            float leftX = current.mLeft + (current.width() - mLineWidth) / 2f;
            float nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2f;
            float rightX = current.mLeft + (current.width() + mLineWidth) / 2f;
            float nextRightX = next.mLeft + (next.width() + mLineWidth) / 2f;

            // The left edge eases in with an accelerating curve and the right edge with a
            // decelerating one, so mid-swipe the line is stretched. At offset 0.5 the left edge
            // has moved 0.25 of the way and the right edge 1 - 0.5^4 = 0.9375.
            mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
            mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
            mLineRect.top = getHeight() - mLineHeight - mYOffset;
            mLineRect.bottom = getHeight() - mYOffset;
            //设置线性渐变
            LinearGradient linearGradient = new LinearGradient(mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, new int[]{mLineStartColor, mLineEndColor, mLineStartColor}, null, Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            // Stored as given and read on the next scroll; getImitativePositionData covers
            // position + 1 past the last title.
            mPositionDataList = dataList;
        }
    }

}
