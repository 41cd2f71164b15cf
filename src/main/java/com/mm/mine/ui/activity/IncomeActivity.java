/*
 * Shows the user's income screen: a balance and per-category totals header, a month filter, an
 * optional image banner and a paged list of income records. initView builds the list adapter with
 * its empty and error views, and initData sets the period to the current time and calls onRefresh.
 * onRefresh requests page 0 for the current type and time, parses the JSON into incomeBean and
 * hands it to setData, which fills the header, list and banner. onLoadMore appends later pages to
 * the same incomeBean and adapter, while onViewClicked changes type or time and restarts from page
 * 0. The fields type, time and pagenum are the shared request state, so a change to type or time
 * has to be followed by onRefresh.
 */
package com.mm.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.IncomeBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.TextViewUrlSpan;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.mm.mine.R;

import java.util.Calendar;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

//收益
@Route(path = ARouterConfig.Mine.INCOME)
public class IncomeActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The views from here down to appbar are filled in by IncomeActivity_ViewBinding when
     * ButterKnife.bind runs, and are set back to null by its unbind.
     */
    EasyRecyclerView easyrectclerview;
    TextView tv_right;
    TextView tv_income;
    TextView tv_today_income;
    TextView tv_total_income;
    TextView tv_dateline;
    TextView family_income;
    TextView tv_family_name;
    TextView tv_live_name;
    TextView interaction_income;
    TextView tv_interaction_name;
    TextView live_income;
    MZBannerView banner;
    AppBarLayout appbar;
    /**
     * Taken from easyrectclerview in initView: emptyView carries the no-income message and
     * errorView the reload button.
     */
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;
    /**
     * Holds the rows on screen: setData clears and refills it from a page-0 response, and
     * onLoadMore appends later pages.
     */
    RecyclerArrayAdapter<IncomeBean.DataBean> adapter;
    /**
     * Zero-based page index sent to getIncomeList. onRefresh resets it to 0, and onLoadMore raises
     * it before its request and lowers it again if that request fails.
     */
    int pagenum = 0;
    /**
     * Period filter as Unix seconds in decimal text. initData uses the current time, and the
     * picker uses the seconds TimeUtil.string2Millis gives for the first day of the chosen month
     * at 11:11:11.
     */
    String time;
    /**
     * Sent unchanged as the first argument of getIncomeList. selectItem is the only code that
     * changes it, and only to "1", "2" or "3".
     */
    String type = "2";//收益类型(1=家族,2=互动,3=直播)

    /**
     * Latest page-0 response. setData reads the totals, title link and banner from it, the banner
     * click listener indexes its banner list, and onLoadMore appends later pages to its data list.
     */
    private IncomeBean incomeBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Sets dark status-bar icons and keyboard-aware layout before the base class creates the
        // view.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

    }

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
    }

    @Override
    protected void initView() {
        setStatusBar(Color.parseColor("#653cff"), false);
        // initBanner runs here, so the banner click listener is in place before any response
        // arrives.
        initBanner();
        // Every row uses IncomeViewHolder, whatever the viewType.
        adapter = new RecyclerArrayAdapter<IncomeBean.DataBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new IncomeViewHolder(parent);
            }
        };

        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);

        // Both showing and clicking the error footer call resumeMore on the adapter.
        adapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views come from easyrectclerview. Their layouts must contain
        // rb_reloading, iv_empty and tv_empty, or the casts and calls below fail.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("您当前还没有收益");
        // Reload repeats the page-0 request for the current type and time.
        rbReLoad.setOnClickListener((View v) -> {
            onRefresh();
        });
        LinearLayoutManagerWrapper lm = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(lm);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#d1d3d3"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        // Grey divider between rows, with no line drawn after the last one.
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(adapter);


    }

    @Override
    protected void initData() {
        // Milliseconds are cut down to whole seconds by integer division: 1700000000123 ms becomes
        // "1700000000".
        time = System.currentTimeMillis() / 1000 + "";
        // Multiplied back by 1000 because millis2String takes milliseconds.
        tv_dateline.setText(TimeUtil.millis2String(Long.parseLong(time) * 1000, "yyyy年MM月"));

        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Restarting at page 0 means the next onLoadMore asks for page 1.
        pagenum = 0;
        // On success the whole list and header are replaced. On failure the recycler's error view
        // is shown, and its reload button calls onRefresh again.
        HttpServiceManager.getInstance().getIncomeList(type, time, pagenum + "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Stored in the shared field so that setData, the banner click listener and
                // onLoadMore all read this response.
                incomeBean = GsonUtil.fromJson(result, IncomeBean.class);

                setData();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                easyrectclerview.showError();
            }
        });
    }


    /**
     * Receives the clicks wired in IncomeActivity_ViewBinding. The three category rows switch type
     * and reload, and the date label opens a year-month picker. tv_cash opens CashActivity and
     * iv_back closes the screen.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_live) {
            // selectItem has to run before onRefresh, because the request reads the type field
            // that it sets.
            selectItem(3);
            onRefresh();
        } else if (id == R.id.ll_interaction) {
            selectItem(2);
            onRefresh();
        } else if (id == R.id.ll_family) {
            selectItem(1);
            onRefresh();
        } else if (id == R.id.tv_dateline) {
            // The year-month picker is limited to January 2020 through the current month and
            // starts on the current month. Calendar.MONTH is zero-based, hence the +1: March gives
            // 2 + 1 = 3.
            DatePicker picker = new DatePicker(this, DateTimePicker.YEAR_MONTH);
            setPickerConfig(picker);
            picker.setCycleDisable(true);
            Calendar calendar = Calendar.getInstance();
            int now_year = calendar.get(Calendar.YEAR);
            int mouth = calendar.get(Calendar.MONTH) + 1;
            picker.setRangeEnd(now_year, mouth);//最大值
            picker.setRangeStart(2020, 01);//最小值
            picker.setSelectedItem(now_year, mouth); //当前值
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    // Label becomes the picked year and month joined by a dash.
                    tv_dateline.setText(year + "-" + month);

                    // The period becomes the first of the chosen month at 11:11:11, divided down
                    // to seconds, and then the list reloads from page 0.
                    time = TimeUtil.string2Millis(year + "-" + month + "-01 11:11:11") / 1000 + "";
                    onRefresh();
                }
            });
            picker.show();
        } else if (id == R.id.tv_cash) {
            startActivity(new Intent(this, CashActivity.class));
        } else if (id == R.id.iv_back) {
            finish();
        }
    }


    /**
     * Applies the shared colours, size, padding and tap-outside dismissal to any WheelPicker. It
     * returns the same object so calls can be chained.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));//线颜色

        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);//内容显示位置
        picker.setPadding(DimenUtil.dp2px(this, 8));//内间距
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));//宽高
        picker.setCanceledOnTouchOutside(true);//点击外部消失

        return picker;
    }

    /**
     * Stores the category code in the field, which the parameter shadows, hence this.type. The
     * chosen category's name and amount get the accent colour and the other two get the plain
     * colour. Any value other than 1, 2 or 3 changes nothing.
     */
    private void selectItem(int type) {
        switch (type) {
            case 1:
                this.type = "1";
                tv_live_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                live_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                tv_interaction_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                interaction_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                tv_family_name.setTextColor(getResources().getColor(R.color.base_color_e94929));
                family_income.setTextColor(getResources().getColor(R.color.base_color_e94929));

                break;
            case 2:
                this.type = "2";
                tv_live_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                live_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                tv_family_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                family_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                interaction_income.setTextColor(getResources().getColor(R.color.base_color_e94929));
                tv_interaction_name.setTextColor(getResources().getColor(R.color.base_color_e94929));

                break;
            case 3:
                this.type = "3";
                tv_family_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                family_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                tv_interaction_name.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                interaction_income.setTextColor(getResources().getColor(R.color.base_color_393c3f));
                live_income.setTextColor(getResources().getColor(R.color.base_color_e94929));
                tv_live_name.setTextColor(getResources().getColor(R.color.base_color_e94929));
                break;
            default:

                break;
        }
    }

    /**
     * Fills the screen from incomeBean after a page-0 response, and returns at once if parsing
     * gave null.
     */
    private void setData() {
        if (incomeBean == null) {
            return;
        }
        // Clearing first makes a reload replace the rows rather than append to them. A missing or
        // empty data list shows the empty view instead.
        adapter.clear();
        if (incomeBean.getData() == null || incomeBean.getData().size() == 0) {
            easyrectclerview.showEmpty();
        } else {
            adapter.addAll(incomeBean.getData());
        }
        tv_income.setText(StringUtil.show(incomeBean.getBalance() + ""));
        // getCount() and getTitle() are read without null checks, so the response has to include
        // both.
        tv_today_income.setText(StringUtil.show(incomeBean.getCount().getToday_income() + ""));
        tv_total_income.setText(StringUtil.show(incomeBean.getCount().getCumulative_income() + ""));
        live_income.setText(StringUtil.show(incomeBean.getCount().getLive_income() + ""));
        family_income.setText(StringUtil.show(incomeBean.getCount().getFamily_income() + ""));
        interaction_income.setText(StringUtil.show(incomeBean.getCount().getInteraction_income() + ""));

        tv_right.setText(StringUtil.show(incomeBean.getTitle().getTitle_name()));
        // The listener reads incomeBean when tapped, so after a later refresh it opens that
        // response's title link.
        tv_right.setOnClickListener(view -> {
            RouterUtil.Common.navWeb("", incomeBean.getTitle().getTitle_name(), incomeBean.getTitle().getTitle_href(), "");
        });
        setBanner();
        scrollTop();
    }


    private void setBanner() {
        if (incomeBean != null) {
            if (incomeBean.getBaran() != null && incomeBean.getBaran().getList() != null && incomeBean.getBaran().getList().size() > 0) {
                banner.setVisibility(View.VISIBLE);

                banner.getLayoutParams().height = DimenUtil.dp2px(mContext, incomeBean.getBaran().getHigh());
                banner.setPages(incomeBean.getBaran().getList(), new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // The banner scrolls by itself every 3000 ms only when there are two or more
                // pages. A single image stays still.
                if (incomeBean.getBaran().getList().size() > 1) {
                    if (banner != null) {
                        banner.setDelayedTime(3000);
                        banner.start();
                    }
                }


            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }


    }

    /**
     * Banner page: createView makes one ImageView per page, and onBind loads the page's image URL
     * into it through Glide, stretched to fill. An empty URL skips the load.
     */
    public class ViewPagerHolder implements MZViewHolder<IncomeBean.BaranBean.BaranListBean> {


        private ImageView adImageView;

        @Override
        public View createView(Context context) {


            adImageView = new ImageView(context);

            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, IncomeBean.BaranBean.BaranListBean data) {
            if (!StringUtil.isEmpty(data.getImg_url())) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.loadDef(adImageView, data.getImg_url());
            }
        }
    }

    private void initBanner() {
        //设置banner点击监听事件
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the banner list of the current incomeBean, which is the list
                // setBanner last passed to setPages.
                PaseJsonData.parseWebViewTag(incomeBean.getBaran().getList().get(position).getHref_url(), IncomeActivity.this);
            }
        });
    }


    /**
     * Captures type and time before requesting, so a reply that arrives after the user has
     * switched category or month is dropped instead of mixing rows from two filters. Example:
     * while page 1 of type "2" is loading, the user taps the family row. type becomes "1", reqType
     * is still "2", so the reply is ignored.
     */
    @Override
    public void onLoadMore() {
        pagenum += 1;
        final String reqType = type;
        final String reqTime = time;

        HttpServiceManager.getInstance().getIncomeList(type, time, pagenum + "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (!reqType.equals(type) || !reqTime.equals(time)) {
                    return;
                }
                IncomeBean pageBean = GsonUtil.fromJson(result, IncomeBean.class);

                // An empty page stops loading more. Otherwise the rows go into both incomeBean's
                // list and the adapter, keeping the two the same length.
                if (pageBean.getData() == null || pageBean.getData().size() == 0) {
                    adapter.stopMore();
                } else {

                    incomeBean.getData().addAll(pageBean.getData());
                    adapter.addAll(pageBean.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (!reqType.equals(type) || !reqTime.equals(time)) {
                    return;
                }
                // Undoes the increment so a retry asks for the same page: a failed page 2 leaves
                // pagenum at 1, and the next onLoadMore requests 2 again.
                pagenum -= 1;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void left_1_click(boolean isLongClick) {
        super.left_1_click(isLongClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and click listeners through IncomeActivity_ViewBinding. Every view
        // field is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTitleBar() {
        // No base title bar, because this layout supplies its own back button, iv_back.
        return false;
    }


    /**
     * One income row from item_income: a description with links, an amount and a date.
     */
    class IncomeViewHolder extends BaseViewHolder<IncomeBean.DataBean> {
        TextView tv_income, tv_content, tv_name;
        ImageView imageView;

        public IncomeViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_income);
            tv_income = $(R.id.tv_income);
            tv_content = $(R.id.tv_content);
            tv_name = $(R.id.tv_title);
            imageView = $(R.id.image);
        }

        @Override
        public void setData(IncomeBean.DataBean item) {

            // The description is parsed as HTML. Then every URLSpan is replaced by a
            // TextViewUrlSpan over the same range, so link taps go to TextViewUrlSpan with this
            // activity. clearSpans also removes any other HTML styling, leaving only the links.
            tv_name.setText(Html.fromHtml(StringUtil.show(item.getDescription())));
            // LinkMovementMethod is what makes the link spans respond to taps.
            tv_name.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = tv_name.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tv_name.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                for (URLSpan url : urls) {
                    style.setSpan(new TextViewUrlSpan(url.getURL(), IncomeActivity.this), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_name.setText(style);
            }

            tv_income.setText(StringUtil.show(item.getNumber()));
            if (!StringUtil.isEmpty(item.getDateline())) {
                // dateline is Unix seconds, so it is multiplied by 1000 for millis2String. An
                // empty value skips setting the text.
                tv_content.setText(TimeUtil.millis2String(Long.parseLong(item.getDateline()) * 1000));
            }


        }


    }

    /**
     * Has no body, so the call at the end of setData does nothing.
     */
    public void scrollTop() {
    }

}
