/*
 * Shows a list of VIP products and starts a purchase with WeChat Pay or Alipay for the one the
 * user has selected. lazyFetchData calls initData, which asks PayService for the VIP list, sets up
 * WeChat Pay with the returned app id, reveals the pay buttons for the offered modes and hands the
 * products to the adapter with a recommended one preselected. selectBean is shared state: the list
 * click handler and initData write it, and pay reads it to request an order for that product's id
 * and pass the result to PayUtils. Views are bound in onCreateView and unbound in onDestroyView,
 * so the view fields are null outside that span.
 */
package com.mm.pay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.adapter.VipCardAdapter;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

import java.util.List;

public class VipFragment extends MichatBaseFragment {

    Unbinder unbinder;
    // Views are bound by VipFragment_ViewBinding
    RelativeLayout iv_ali_pay;
    RelativeLayout iv_wx_pay;
    ImageView iv;
    RecyclerView recyclerView;

    private int selectedId = 0;
    private VipCardAdapter adapter;
    PayService payService = new PayService();
    VipBean vipModel;

    /**
     * This is the product the pay buttons act on. It stays null until a product is tapped or a
     * recommended one arrives in a response, and while it is null pay does nothing.
     */
    private VipBean.ProductsBean selectBean;

    public static VipFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        VipFragment fragmentVip = new VipFragment();
        bundle.putString("type", type);
        fragmentVip.setArguments(bundle);
        return fragmentVip;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView() {
        // onSuccess in initData calls setSelectPosition and setNewData on the adapter, so the
        // adapter has to be created here.
        initAdapter();
        iv_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected product already flagged as VIP blocks the order with a toast.
                if (selectBean!=null&&selectBean.isIs_vip()){
                    Toast.makeText(getActivity(),"您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
                    return;
                }
                pay("wxpay");
            }
        });
        iv_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBean!=null&&selectBean.isIs_vip()){
                    Toast.makeText(getActivity(),"您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
                    return;
                }
                pay("alipay");
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no data, and rows arrive through setNewData in initData.
        adapter = new VipCardAdapter(R.layout.item_vip_card, null, iv);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<VipBean.ProductsBean> data = VipFragment.this.adapter.getData();
                // Positions past the end of the current data are ignored. For example, position 3
                // with 3 items is ignored because size - 1 = 2 < 3.
                if (null == data || data.size() - 1 < position)
                    return;
                VipBean.ProductsBean bean = data.get(position);
                if (bean != null) {
                    VipFragment.this.selectBean = bean;
                    VipFragment.this.adapter.setSelectPosition(position);
                    VipFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // On failure a message is shown; the list stays empty and the pay buttons keep their
        // layout visibility.
        payService.getVipList(new ReqCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean data) {
                VipFragment.this.vipModel = data;
                KLog.d("tlol>>>vip>data=" + data.toString());
                KLog.d("tlol>>>vip>getWx_payappid=" + VipFragment.this.vipModel.getWx_payappid());
                if (vipModel != null) {
                    // WeChat Pay is registered with the app id from this response, and
                    // WxpayUtil.init runs after it.
                    PayBlock.getInstance().initWechatPay(vipModel.getWx_payappid());
                    WxpayUtil.init();
                    if (VipFragment.this.vipModel.getModes() != null) {
                        // The buttons are only made visible here, never hidden. The null checks
                        // cover a response that arrives after onDestroyView has cleared the bound
                        // views.
                        if (vipModel.getModes().contains("wxpay") && iv_wx_pay != null) {
                            iv_wx_pay.setVisibility(View.VISIBLE);
                        }
                        if (vipModel.getModes().contains("alipay") && iv_ali_pay != null) {
                            iv_ali_pay.setVisibility(View.VISIBLE);
                        }
                    }
                    List<VipBean.ProductsBean> products = data.getProducts();
                    if (products!=null){
                        // There is no break, so every product whose first price has isrecom other
                        // than "0" becomes the selection and the last one wins. For example,
                        // isrecom "1", "0", "1" selects index 2. Skipped products still advance i,
                        // so i stays aligned with adapter positions.
                        for (int i = 0; i < products.size(); i++) {
                            VipBean.ProductsBean bean = products.get(i);
                            if (bean==null){
                                continue;
                            }
                            List<VipBean.ProductsBean.PricesBean> prices = bean.getPrices();
                            if (prices==null||prices.size()<=0){
                                continue;
                            }
                            VipBean.ProductsBean.PricesBean pricesBean = prices.get(0);
                            if (pricesBean==null){
                                continue;
                            }
                            if (!StringUtil.equals(pricesBean.getIsrecom(),"0")){
                                selectBean = bean;
                                adapter.setSelectPosition(i);
                            }
                        }
                    }

                    // The selected position is set before the data so the first render already
                    // shows it. If no product qualifies, selectBean keeps its previous value.
                    adapter.setNewData(products);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(getActivity(), "加载失败，请重试");
            }
        });
    }

    /**
     * payModel is "wxpay" or "alipay" from the buttons. The order is requested for the selected
     * product id and that mode, and the returned PayInfo goes to PayUtils.pay with the constant 2.
     */
    public void pay(String payModel) {
        if (null == selectBean) return;
        payService.getVipOrderInfo(selectBean.getProductid(), payModel, new ReqCallback<PayInfo>() {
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


    @Override
    protected void lazyFetchData() {
        // Each lazy fetch reloads the list and reapplies the recommended selection.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields; calling unbind a second time would throw from the
        // binding.
        unbinder.unbind();
    }
}
