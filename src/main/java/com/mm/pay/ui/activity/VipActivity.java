/*
 * Runs the VIP purchase screen: requestData fetches a VipBean through PayService. The success
 * callback fills the user header, a three-column privilege grid, and the WeChat and Alipay buttons
 * (shown or hidden by the modes list). It then builds the product adapter and preselects one
 * product. wxPay and aliPay pass the chosen product to pay, which asks for order info and hands
 * the result to PayUtils. vipModel and adapter are set only in that callback, so the payment paths
 * wait on a finished load. An OpenVipSuccessEvent on the EventBus reloads everything.
 */
package com.mm.pay.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.home.event.OpenVipSuccessEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.adapter.VipProductpAdapter;
import com.mm.pay.databinding.ActVipBinding;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.model.PrivilegeModel;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.PayUtils;
import com.mm.pay.utils.WxpayUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends MvvMBaseActivity<ActVipBinding, PrivilegeModel> implements AdapterView.OnItemClickListener, VipProductpAdapter.OnSelectedListener {
    /**
     * Replaced by a fresh adapter on every load that returns a non-null item list, so the grid
     * never shows stale rows from an earlier response.
     */
    private RecyclerArrayAdapter menuAdapter;
    /**
     * Stays null until the first successful load; the payment entry points check for null before
     * reading the selection.
     */
    private VipProductpAdapter adapter;
    /**
     * Latest server response; setUserInfo dereferences it, so it must only run after this is
     * assigned non-null.
     */
    private VipBean vipModel;


    @Override
    protected PrivilegeModel getViewModel() {
        return buildViewModel(PrivilegeModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_vip;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Delivered on the main thread, because requestData touches views and shows a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OpenVipSuccessEvent event) {
        requestData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; each activity instance registers exactly once
        // here.
        EventBus.getDefault().register(this);
        setTransparentStatusBar();
        mBinding.ivBack.setOnClickListener(v -> finish());
        // The activity itself handles product taps, moving the adapter's selection.
        mBinding.productGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The video-card entry appears only when CallConfig.enableCard is set; otherwise it is
        // GONE and takes no space.
        mBinding.tvVideoCard.setVisibility(CallConfig.enableCard ? View.VISIBLE : View.GONE);
        mBinding.tvVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtil.Call.navMyVideoCard();
            }
        });
    }

    private void setUserInfo() {
        mBinding.tvNickname.setText(UserSession.getUserName());
        GlideUtils.load(mBinding.ivHeadpho, UserSession.getSelfHeadpho());
        // If the response has no data block, the date line keeps whatever text it had.
        if (vipModel.getData() != null) {
            mBinding.tvDate.setText(vipModel.getData().getStatutext());
        }
        // The VIP badge follows the first product's is_vip flag; an empty or null product list
        // leaves the badge as it was.
        if (vipModel.getProducts() != null && vipModel.getProducts().size() > 0) {
            mBinding.ivVip.setVisibility(vipModel.getProducts().get(0).isIs_vip() ? View.VISIBLE : View.GONE);
        }

    }

    private void setMenuView(List<VipBean.VipItem> data) {
        // A null item list keeps the previous grid and adapter untouched.
        if (data == null) {
            return;
        }
        menuAdapter = new RecyclerArrayAdapter<VipBean.VipItem>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new NobleViewHolder(parent);
            }
        };
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mBinding.easyRecyclerview.setLayoutManager(mLayoutManager);
        mBinding.easyRecyclerview.setAdapter(menuAdapter);
        menuAdapter.addAll(data);
    }



    @Override
    protected void requestData() {
        super.requestData();
        showLoading("");
        // Every callback path below calls dismissLoading, balancing the showLoading above.
        new PayService().getVipList(new ReqCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean object) {
                dismissLoading();
                vipModel = object;
                if (vipModel != null) {
                    setUserInfo();
                    setMenuView(vipModel.getVipitem());
                    // Matching is exact string equality inside the list, so a mode spelled
                    // differently hides its button; a null list leaves both buttons unchanged.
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
                    // WeChat pay is set up with the app id from this response before any product
                    // can be paid for.
                    PayBlock.getInstance().initWechatPay(vipModel.getWx_payappid());
                    WxpayUtil.init();
                    List<VipBean.ProductsBean> list = vipModel.getProducts();
                    adapter = new VipProductpAdapter(mContext, list);
                    adapter.setOnSelectedListener(VipActivity.this);
                    mBinding.productGrid.setAdapter(adapter);
                    // Preselect the first recommended product, otherwise the first one
                    boolean flag = false;
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            VipBean.ProductsBean incomeBean = list.get(i);
                            if (incomeBean != null) {
                                List<VipBean.ProductsBean.PricesBean> childList = incomeBean.getPrices();
                                if (childList != null && childList.size() > 0) {
                                    VipBean.ProductsBean.PricesBean pricesBean = childList.get(0);
                                    if (pricesBean != null) {
                                        // Only the first price entry of each product is examined.
                                        // For example, with first-price isrecom values "0", "1",
                                        // "1", the loop selects position 1 and stops.
                                        if (!StringUtil.equals(pricesBean.getIsrecom(), "0")) {
                                            flag = true;
                                            adapter.setSelectPosition(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Falls back to the first position when no product qualifies, including when
                    // the list is null or empty.
                    if (!flag) {
                        adapter.setSelectPosition(0);
                    }
                }
            }

            @Override
            public void onFail(int status, String msg) {
                dismissLoading();
                // On failure vipModel, the adapter and all views keep their previous state.
                ToastUtil.showShortToastCenter(VipActivity.this, "加载失败，请重试");
            }
        });
    }

    public void wxPay(View view) {
        // Returns silently before any product list is loaded or when nothing is selected.
        if (adapter == null || adapter.getSelectBean() == null) {
            return;
        }
        if (adapter.getSelectBean() != null && adapter.getSelectBean().isIs_vip()) {
            Toast.makeText(mContext, "您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
        }
        pay("wxpay");
    }

    /**
     * Same flow as wxPay but requests an Alipay order.
     */
    public void aliPay(View view) {
        if (adapter == null || adapter.getSelectBean() == null) {
            return;
        }
        if (adapter.getSelectBean() != null && adapter.getSelectBean().isIs_vip()) {
            Toast.makeText(mContext, "您已经是VIP了，无需重复开通！", Toast.LENGTH_SHORT).show();
        }
        pay("alipay");
    }


    /**
     * payType is sent to the server as is; the callers pass "wxpay" or "alipay", the same strings
     * checked in the modes list.
     */
    public void pay(String payType) {
        showLoading("获取支付信息中...");
        if (adapter.getSelectBean() == null) {
            return;
        }
        new PayService().getVipOrderInfo(adapter.getSelectBean().getProductid(), payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo object) {
                dismissLoading();
                // The returned PayInfo goes straight to PayUtils with this activity as context.
                PayUtils.pay(VipActivity.this, object, 2);
            }

            @Override
            public void onFail(int status, String msg) {
                dismissLoading();
                ToastUtil.showShortToastCenter(VipActivity.this, "获取订单失败，请重试");
            }
        });
    }


    /**
     * Renders one privilege cell from layout app_item_vip_fun, with the icon, title and subtitle
     * looked up once per holder.
     */
    class NobleViewHolder extends BaseViewHolder<VipBean.VipItem> {

        ImageView iv_image;
        TextView title;
        TextView content;

        public NobleViewHolder(ViewGroup parent) {
            super(parent, R.layout.app_item_vip_fun);
            iv_image = $(R.id.item_iv);
            title = $(R.id.item_tv_title);
            content = $(R.id.item_tv_subtitle);
        }

        @Override
        public void setData(VipBean.VipItem data) {
            content.setText(StringUtil.show(data.getInfo()));
            title.setText(StringUtil.show(data.getItem_name()));
            // loadDef is used for the logo, unlike the avatar in setUserInfo, which uses load.
            GlideUtils.loadDef(iv_image, data.getLogo());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid taps change only the selection; no payment starts until a pay button is pressed.
        adapter.setSelectPosition(position);
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the finished activity and keep calling
        // requestData on it.
        EventBus.getDefault().unregister(this);
    }
}
