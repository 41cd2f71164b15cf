/*
 * First-charge offer dialog. The static showDelay fetches the offer list, and the dialog opens
 * only when the list has at least one product. Each product becomes a tab, and its reward items
 * fill a 6-column grid below it. Confirm checks with the server whether the chosen product is
 * still a first payment, then opens the pay provider's confirm dialog. Every dismissal, and every
 * showDelay path that ends without a dialog, posts SayHelloDismissEvent.
 */
package com.mm.home.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.FirstChargeListBean;
import com.mm.framework.data.home.event.SayHelloDismissEvent;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.framework.widget.tablayout.CommonTabLayout;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;
import com.mm.home.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首充提示框
 */
public class FirstChargeDialog extends BaseDialog implements BaseDialog.OnDismissListener {
    /**
     * Grid adapter for the rewards of the selected tab, created on mDatas.
     */
    private QuickAdapter<FirstChargeListBean.ProductsDTO.RewardDTO> mAdapter;

    private CommonTabLayout magicIndicator;

    private RecyclerView recyclerView;

    /**
     * Rewards of the tab selected when the dialog opens, copied in before the adapter is built.
     */
    private List<FirstChargeListBean.ProductsDTO.RewardDTO> mDatas = new ArrayList<>();

    /**
     * Must be set through setProducts before show, because building the view reads the entry at
     * the current tab index.
     */
    private List<FirstChargeListBean.ProductsDTO> products = new ArrayList<>();


    private BaseActivity mContext;
    /**
     * Static, so it blocks a second showDelay request from any caller while one is in flight. Both
     * callbacks reset it.
     */
    private static boolean isLoad = false;

    /**
     * The activity is kept in mContext to show and hide its loading indicator and to host the pay
     * dialog.
     */
    public FirstChargeDialog(BaseActivity activity) {
        super(activity);
        mContext = activity;
    }

    public FirstChargeDialog setProducts(List<FirstChargeListBean.ProductsDTO> products) {
        this.products = products;
        return this;
    }

    /**
     * setCancelable(false) and setCanceledOnTouchOutside(false) mean neither the back key nor an
     * outside tap closes the dialog. It closes only through the close icon or a successful
     * confirm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.firstChargeDialogWindowAnim);  // 添加动画
        }
        setContentView(R.layout.dialog_first_charge);
        super.onCreate(savedInstanceState);
        initWindowParams(0.84);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initListener();
    }


    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            confirm();
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        recyclerView = findViewById(R.id.recyclerView);
        // The tabs are set up before the grid, so mDatas already holds the first tab's rewards
        // when the adapter is created.
        initMagicIndicator();
        initRecyclerView();
    }

    private void initRecyclerView() {

        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(manager);


        // The span size comes from the count of items in mDatas. With 6 spans: 1 item takes 6
        // (full width), 2 items take 3 each, and 3 or more take 2 each, three per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDatas.size() == 1) {
                    return manager.getSpanCount();
                }
                if (mDatas.size() == 2) {
                    return manager.getSpanCount() / 2;
                }
                return manager.getSpanCount() / 3;
            }
        });

        mAdapter = new QuickAdapter<FirstChargeListBean.ProductsDTO.RewardDTO>(mDatas) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_dialog_first_charge;
            }

            @Override
            public void convert(VH holder, FirstChargeListBean.ProductsDTO.RewardDTO data, int position) {
                holder.setText(R.id.item_tv_title, data.getTitle());
                holder.setText(R.id.item_tv_subtitle, data.getSubtitle());
                GlideUtils.load((ImageView) holder.getView(R.id.item_iv), data.getImg());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void initMagicIndicator() {

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (FirstChargeListBean.ProductsDTO product : products) {
            mTabEntities.add(new TabEntity(product.getTabtext()));
        }
        magicIndicator.setTabData(mTabEntities);
        // Switching tabs replaces the adapter's data with that product's reward list. The listener
        // runs only on user taps, after mAdapter exists.
        magicIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mAdapter.setDatas(products.get(position).getReward());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Throws if products is empty, which showDelay avoids by opening the dialog only for a
        // non-empty list.
        mDatas.addAll(products.get(magicIndicator.getCurrentTab()).getReward());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setOnDismissListener(this);
    }

    /**
     * The loading indicator is hidden on both success and failure. On failure nothing else happens
     * and the dialog stays open.
     */
    private void confirm() {
        if (products == null || products.size() == 0) {
            return;
        }

        UmengUtil.postUmeng("click_first_recharge_dialog_submit");
        mContext.showLoading("");

        // Uses the selected tab index as the product index, since tabs were built one per product
        // in list order.
        int index = magicIndicator.getCurrentTab();

        FirstChargeListBean.ProductsDTO product = products.get(index);

        HttpServiceManager.getInstance().getPayFirstStatus(product.getId(), new ReqCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mContext.dismissLoading();
                // A false reply means this user already took the offer, so a toast is shown and
                // the dialog stays open.
                if (!aBoolean) {
                    ToastUtil.showShortToastCenter("您已经参加过活动!");
                    return;
                }
                //是首充用户
                dismiss();
                // The dialog is dismissed first, which also posts SayHelloDismissEvent, before the
                // pay confirm dialog opens with the product's id, money and bonus coins.
                RouterUtil.Pay.getProvider().showConfirmChargeDialog(mContext, product.getId(), product.getMoney(), product.getAdd_goldcoin());
            }

            @Override
            public void onFail(int errno, String m) {
                mContext.dismissLoading();
            }
        });
    }


    /**
     * Posted on every dismissal, from the close icon or after confirm.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new SayHelloDismissEvent());
    }

    /**
     * 请求接口，有数据时显示
     *
     * @param context          须为 BaseActivity
     * @param isShowNoActivity 无数据时是否提示
     */
    public static void showDelay(Context context, boolean isShowNoActivity) {
        // A non-BaseActivity context does nothing and posts no event, because the dialog needs
        // BaseActivity for loading and paying. Otherwise an empty or null list, or a failed
        // request, posts SayHelloDismissEvent so listeners can go on without a dialog.
        if (isLoad) {
            return;
        }
        if (context instanceof BaseActivity) {
            isLoad = true;
            HttpServiceManager.getInstance().getPayFirstList(new ReqCallback<FirstChargeListBean>() {
                @Override
                public void onSuccess(FirstChargeListBean firstChargeListBean) {
                    isLoad = false;
                    if (firstChargeListBean != null && firstChargeListBean.getProducts() != null && firstChargeListBean.getProducts().size() > 0) {
                        if (context != null) {
                            FirstChargeDialog dialog = new FirstChargeDialog((BaseActivity) context);
                            dialog.setProducts(firstChargeListBean.getProducts()).show();
                        }
                    } else {
                        EventBus.getDefault().post(new SayHelloDismissEvent());
                        if (isShowNoActivity) {
                            ToastUtil.showShortToastCenter("此活动暂无数据!");
                        }
                    }
                }

                @Override
                public void onFail(int errno, String m) {
                    isLoad = false;
                    EventBus.getDefault().post(new SayHelloDismissEvent());
                }
            });
        }
    }
}
