/*
 * Deprecated recharge screen. initData asks ChargePresenter for the product list, and getPayList
 * fills a three-column grid, the balance text and an HTML tip. The charge button opens
 * ConfirmChargeDialog for the selected product. The adapter's "more" item opens ChargeInputDialog
 * for a custom amount, which becomes a PayProductsInfo priced with the proportion from the last
 * loaded PayListModel, so custom amounts work only after a successful load.
 */
package com.mm.pay.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.framework.base.DataBindingActivity;
import com.mm.framework.utils.ToastUtil;
import com.mm.pay.R;
import com.mm.pay.adapter.ChargeAdapter;
import com.mm.pay.databinding.ActivityChargeBinding;
import com.mm.pay.entity.PayListModel;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.mvp.contract.IChargeContract;
import com.mm.pay.mvp.presenter.ChargePresenter;
import com.mm.pay.ui.dialog.ChargeInputDialog;
import com.mm.pay.ui.dialog.ConfirmChargeDialog;

/**
 * 充值
 */
@Deprecated
public class ChargeActivity extends DataBindingActivity<ActivityChargeBinding, IChargeContract.IChargeView, ChargePresenter> implements IChargeContract.IChargeView, ChargeAdapter.OnMoreListener {
    private ChargeAdapter mChargeAdapter;
    private ChargeInputDialog chargeInputDialog;
    /**
     * Last response that had products; holds proportion and other_text for the custom amount path
     * and stays null until then.
     */
    private PayListModel modelBean;


    @Override
    public ChargePresenter createPresenter() {
        return new ChargePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_n);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setCenterText("充值中心", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        mBinding.setActivity(this);
        mChargeAdapter = new ChargeAdapter();
        mBinding.rvCharge.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.rvCharge.setAdapter(mChargeAdapter);
        // The adapter's "more" item arrives here with the product id that custom amounts reuse.
        mChargeAdapter.setOnMoreListener(this::onMoreClick);
    }

    @Override
    protected void initData() {
        mPresenter.getPayList();
    }

    //确定支付
    public void charge(View v) {
        // Without a selected product the tap does nothing.
        PayProductsInfo payProductsInfo = mChargeAdapter.getSelectItem();
        if (payProductsInfo != null) {
            new ConfirmChargeDialog(this, payProductsInfo).show();
        }
    }

    @Override
    public void getPayList(PayListModel modelBean) {
        // A response without products is ignored, which keeps the previous list and modelBean.
        if (modelBean != null && modelBean.products != null) {
            this.modelBean = modelBean;
            mChargeAdapter.setNewData(modelBean.products);
            mBinding.goldBalance.setText(modelBean.money);
            // The tip text is parsed as HTML, so tags in it are shown as formatting.
            mBinding.tvChargeTips.setText(Html.fromHtml(modelBean.text));
        }
    }

    @Override
    public void getPayListFail(int code, String msg) {
        ToastUtil.showShortToastCenter(msg);
    }

    //自定义金额
    @Override
    public void onMoreClick(String productid) {
        // Needs a loaded model with a non-empty proportion; otherwise the click does nothing.
        if (modelBean != null && !TextUtils.isEmpty(modelBean.proportion)) {
            try {
                // A proportion that is not an integer throws here, the empty catch below swallows
                // it, and no dialog appears.
                int proportion = Integer.parseInt(modelBean.proportion);
                chargeInputDialog = new ChargeInputDialog(this, modelBean.other_text);
                chargeInputDialog.setChargeInputDialogListen(new ChargeInputDialog.onChargeInputDialogListen() {
                    @Override
                    public void onChargeCustom(int moneyNumber) {
                        PayProductsInfo productsInfo = new PayProductsInfo();
                        productsInfo.money = "\u00A5" + moneyNumber;
                        productsInfo.moneyNumber = moneyNumber;
                        productsInfo.productid = productid + "";
                        productsInfo.add_goldcoin = (moneyNumber * proportion) + "";

                        // Only this custom path uses the constructor that takes the extra true
                        // argument.
                        new ConfirmChargeDialog(ChargeActivity.this, productsInfo, true).show();
                    }
                });
                chargeInputDialog.show();
            } catch (Exception e) {

            }


        }

    }
}
