/*
 * VIP centre screen, opened through its ARouter path. requestData fetches a VipBean through
 * PayService and uses it to fill the user header, the feature menu grid, the payment buttons and
 * the product grid. It also preselects recommended products. The selected product is tracked by
 * VipProductpAdapter and changed by grid taps. wxPay and aliPay pass a mode key to pay, which
 * requests order info for the selected product and hands it to PayUtils.pay. An
 * OpenVipSuccessEvent on the default EventBus triggers a reload; the screen registers in initView
 * and unregisters in onDestroy.
 */
package com.mm.pay.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.OpenVipSuccessEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.adapter.VipFunMenuAdapter;
import com.mm.pay.adapter.VipProductpAdapter;
import com.mm.pay.databinding.ActPrivilegeCenterBinding;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.model.PrivilegeModel;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP中心
 */

@Route(path = ARouterConfig.Pay.GRIL_VIP_CENTER)
public class PrivilegeCenterActivity extends MvvMBaseActivity<ActPrivilegeCenterBinding, PrivilegeModel> implements AdapterView.OnItemClickListener {
    /**
     * Last loaded VipBean; setUserInfo and setMenuView read it and are only called after the null
     * check in onSuccess.
     */
    private VipBean vipModel;

    private VipFunMenuAdapter menuAdapter;

    /**
     * Null until the first successful load and replaced on each reload; wxPay and aliPay check for
     * null before using it.
     */
    private VipProductpAdapter adapter;
    @Override
    protected PrivilegeModel getViewModel() {
        return buildViewModel(PrivilegeModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_privilege_center;
    }

    /**
     * Delivered on the main thread because requestData shows a loading view and updates the UI.
     * Reloading shows the new VIP status after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OpenVipSuccessEvent event){
        requestData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy; without registration, onEventBus never receives
        // the event.
        EventBus.getDefault().register(this);
        setTransparentStatusBar();
        // The layout supplies its own back button, which is why hasTitleBar returns false.
        mBinding.ivBack.setOnClickListener(v -> this.finish());
        mBinding.productGrid.setOnItemClickListener(this);
    }

    private void setUserInfo(){
        mBinding.tvNickname.setText(UserSession.getUserName());
        GlideUtils.load(mBinding.ivHeadpho,UserSession.getSelfHeadpho());
        // The status text is only updated when the response carries data.
        if(vipModel.getData() != null){
            mBinding.tvDate.setText(vipModel.getData().getStatutext());
        }
        // The VIP badge follows the is_vip flag of the first product only.
        if(vipModel.getProducts() != null && vipModel.getProducts().size() > 0){
            mBinding.ivVip.setVisibility(vipModel.getProducts().get(0).isIs_vip() ? View.VISIBLE : View.GONE);
        }
    }

    private void setMenuView(){
        // Without vip items, the menu grid keeps whatever adapter it had.
        if(vipModel.getVipitem()!=null){
            menuAdapter=new VipFunMenuAdapter(mContext,vipModel.getVipitem());
            mBinding.menuGrid.setAdapter(menuAdapter);
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        showLoading("");
        new PayService().getVipList(new ReqCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean vipBean) {
                dismissLoading();
                vipModel = vipBean;
                // On a null result the loading view is already dismissed and the screen keeps its
                // previous content.
                if (vipModel == null) {
                    return;
                }
                setUserInfo();
                setMenuView();

                // When modes is null, both payment views keep the visibility they already have.
                if (vipModel.getModes() != null) {
                    if (vipModel.getModes().contains("wxpay")) {
                        mBinding.viewWechat.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.viewWechat.setVisibility(View.GONE);
                    }

                    if (vipModel.getModes().contains("alipay")) {
                        mBinding.viewAlipay.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.viewAlipay.setVisibility(View.GONE);
                    }
                }

                // WeChat pay is set up with the app id from this response on every load, before
                // WxpayUtil.init.
                PayBlock.getInstance().initWechatPay(vipModel.getWx_payappid());
                WxpayUtil.init();

                List<VipBean.ProductsBean> products = vipModel.getProducts();

                // A fresh adapter replaces any earlier one, so the selection starts over on each
                // reload.
                adapter = new VipProductpAdapter(mContext, products);
                mBinding.productGrid.setAdapter(adapter);

                // Products are visited in list order, and setSelectPosition is called for each one
                // whose first price has isrecom other than "0". For example, with isrecom "1",
                // "0", "1" it is called with 0 and then 2.
                if (products != null) {
                    for (int i = 0; i < products.size(); i++) {
                        VipBean.ProductsBean productsBean = products.get(i);
                        if (productsBean != null) {
                            List<VipBean.ProductsBean.PricesBean> prices = productsBean.getPrices();
                            if (prices != null && prices.size() > 0) {
                                VipBean.ProductsBean.PricesBean pricesBean = prices.get(0);
                                if (pricesBean != null && !StringUtil.equals(pricesBean.getIsrecom(), "0")) {
                                    adapter.setSelectPosition(i);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // A failed load only shows a toast; earlier content stays on screen.
                ToastUtil.showShortToastCenter(PrivilegeCenterActivity.this, "加载失败，请重试");
            }
        });


    }

    public void wxPay(View view) {
        // Nothing happens before the first load or while no product is selected.
        if (adapter == null || adapter.getSelectBean() == null) {
            return;
        }

        if (adapter.getSelectBean() != null && adapter.getSelectBean().isIs_vip()) {
            Toast.makeText(mContext, "您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
        }
        pay("wxpay");
    }

    public void aliPay(View view) {
        if (adapter == null || adapter.getSelectBean() == null) {
            return;
        }
        if (adapter.getSelectBean() != null && adapter.getSelectBean().isIs_vip()) {
            Toast.makeText(mContext, "您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
        }
        pay("alipay");
    }


    public void pay(String payMode) {

        showLoading("获取支付信息中...");

        if (adapter.getSelectBean() == null) {
            return;
        }

        String productid = adapter.getSelectBean().getProductid();
        // Requests an order for the selected product id and the given mode key, "wxpay" or
        // "alipay".
        new PayService().getVipOrderInfo(productid, payMode, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo result) {
                // The loading view is dismissed before handing the order info to PayUtils.pay.
                dismissLoading();
                PayUtils.pay(PrivilegeCenterActivity.this, result, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                ToastUtil.showShortToastCenter(PrivilegeCenterActivity.this, "获取订单失败，请重试");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid position maps directly to an adapter position.
        adapter.setSelectPosition(position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
