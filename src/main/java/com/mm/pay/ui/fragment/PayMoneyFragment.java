/*
 * Lists pay products, optionally topped by a header offering the first VIP or noble package, and
 * starts payment for whichever the user picked. Products, noble packages and pay type come in
 * through the arguments set by newInstance and are read in initView, which builds the adapter.
 * Picking the header sets isSelectVip, while picking a row clears it and stores the row position
 * in the adapter. pay() reads that state, asks PayService for an order of the matching kind and
 * passes it to PayUtils. With Config.payMethod set, a pick pays right away; otherwise payment
 * waits for the tv_confirm tap.
 */
package com.mm.pay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.pay.R;
import com.mm.pay.adapter.PayMoneyAdapter;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.entity.PayListModel;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class PayMoneyFragment extends MichatBaseFragment {

    RecyclerView recyclerView;
    View view_bottom;
    private List<PayProductsInfo> dataList;
    private PayMoneyAdapter adapter;
    private String payType;
    private View topView;
    private View rootView;
    private Unbinder unbinder;
    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_pay_money;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds recyclerView, view_bottom and the tv_confirm click on the root view; the returned
        // Unbinder is released in onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootLayout and unbinding drops references to the destroyed views; unbind throws
        // if run twice, so this must pair with exactly one bind in onCreateView.
        rootLayout = null;
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        nobleBeanList = getArguments().getParcelableArrayList("name");
        dataList = getArguments().getParcelableArrayList("data");
        payType = getArguments().getString("type");
        // With Config.payMethod a pick pays at once, so the bottom area is hidden; otherwise it
        // stays shown.
        view_bottom.setVisibility(Config.payMethod ? View.GONE : View.VISIBLE);
        initAdapter();
        initData();
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * The noble list is stored only when non-null, and initAdapter adds the header only when that
     * list also has entries.
     */
    public static PayMoneyFragment newInstance(ArrayList<PayProductsInfo> dataList, String payType, ArrayList<PayListModel.NobleBean> nobleBeanList) {
        PayMoneyFragment moneyFragment = new PayMoneyFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", payType);
        if (nobleBeanList != null) {
            arguments.putParcelableArrayList("name", nobleBeanList);
        }
        arguments.putParcelableArrayList("data", dataList);
        moneyFragment.setArguments(arguments);
        return moneyFragment;
    }

    private void initAdapter() {
        adapter = new PayMoneyAdapter(R.layout.item_pay_money, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The header is built only for a non-empty noble list and always shows its first entry.
        if (nobleBeanList != null && nobleBeanList.size() > 0) {
            topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_top, null, false);
            setHeadData();
            view_top_main = topView.findViewById(R.id.view_top_main);
            iv_top_select = topView.findViewById(R.id.iv_top_select);
            adapter.addHeaderView(topView);
            adapter.notifyHeadCount();
            // Tapping the header clears the row selection with -1, refreshes the rows so their
            // markers redraw, and marks the package as the chosen item.
            view_top_main.setOnClickListener(view -> {
                adapter.setSelectPosition(-1);
                adapter.setNewData(dataList);
                isSelectVip = true;
                UmengUtil.postUmeng("recharge_behavior_pay_open_viscount");
                iv_top_select.setImageResource(R.drawable.base_cb_red_y);
                if (Config.payMethod) pay();
            });
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The tips footer appears only in immediate-pay mode.
        if (Config.payMethod) {
            View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_tips, null, false);
            adapter.addFooterView(bottom);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position must be a valid index: with 3 products, positions 0 to 2 pass and
                // anything larger is ignored.
                if (dataList != null && dataList.size() - 1 >= position) {
                    isSelectVip = false;
                    if (iv_top_select != null)
                        iv_top_select.setImageResource(R.drawable.base_cb_red_n);
                    // The outer adapter is named explicitly because the callback parameter adapter
                    // shadows the field.
                    PayMoneyFragment.this.adapter.setSelectPosition(position);
                    PayMoneyFragment.this.adapter.setNewData(dataList);
                    if (Config.payMethod) pay();
                }

            }
        });


    }

    public void payMoney(String newPid) {
        UmengUtil.postUmeng("recharge_behavior_click_pay");
        new PayService().getOrderInfo(newPid, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                // Product orders pass 1 as the third argument to PayUtils.pay, while package
                // orders below pass 2; a failure shows the server's own message.
                PayUtils.pay(getActivity(), data, 1);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            pay();
        }
    }

    /**
     * Packages win when isSelectVip is set: the first noble entry's type sends "vip" to payVip and
     * any other value to payNoble. Otherwise the adapter's selected position picks the product,
     * checked against the list size.
     */
    private void pay() {
        if (isSelectVip) {
            if (StringUtil.equals("vip", nobleBeanList.get(0).getType())) {
                payVip(nobleBeanList.get(0).getVip_id());
            } else {
                payNoble(nobleBeanList.get(0).getNoble_id());
            }
        } else {
            int selectPosition = adapter.getSelectPosition();
            if (dataList != null && dataList.size() - 1 >= selectPosition) {
                PayProductsInfo data = dataList.get(selectPosition);
                if (data != null) {
                    payMoney(data.productid);
                }
            }
        }
    }


    /**
     * Replaces both lists; setHeadData only updates or removes a header made in initAdapter, so a
     * fragment created without noble entries gains none here.
     */
    public void refreshAdapter(List<PayProductsInfo> dataList, List<PayListModel.NobleBean> bean) {
        this.dataList = dataList;
        if (adapter != null) adapter.setNewData(dataList);
        nobleBeanList = bean;
        setHeadData();
    }

    private void setHeadData() {
        if (topView != null) {
            // An empty or null noble list removes the header instead of leaving the old package
            // text in place.
            if (nobleBeanList == null || nobleBeanList.size() == 0) {
                if (adapter != null) adapter.removeHeaderView(topView);
                return;
            }
            TextView tv_top_title = topView.findViewById(R.id.tv_top_title);
            TextView tv_top_hint = topView.findViewById(R.id.tv_top_hint);
            TextView tv_top_money = topView.findViewById(R.id.tv_top_money);
            tv_top_title.setText(StringUtil.show(nobleBeanList.get(0).getTitle_name()));
            // Appending "" turns the price into a string for display.
            tv_top_money.setText(StringUtil.show(nobleBeanList.get(0).getPrice() + ""));
            tv_top_hint.setText(StringUtil.show(nobleBeanList.get(0).getDescribe() + ""));
        }
    }

    public String getPayType() {
        return payType;
    }

    private List<PayListModel.NobleBean> nobleBeanList;
    private ImageView iv_top_select;
    private View view_top_main;
    /**
     * False until the header is tapped; every row tap resets it.
     */
    private boolean isSelectVip;


    public void payNoble(String noble_id) {
        UmengUtil.postUmeng("recharge_behavior_click_pay_vip");
        // Passes an empty string and "list" as fixed extra arguments; any failure shows the same
        // fixed retry message rather than the server's text.
        new PayService().getNobleOrderInfo(noble_id, "", "list", payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                PayUtils.pay(getActivity(), data, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(getActivity(), "获取订单失败，请重试");
            }
        });
    }

    public void payVip(String vip_id) {
        UmengUtil.postUmeng("recharge_behavior_click_pay_vip");
        new PayService().getVipOrderInfo(vip_id, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                PayUtils.pay(getActivity(), data, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(getActivity(), "获取订单失败，请重试");
            }
        });
    }

}
