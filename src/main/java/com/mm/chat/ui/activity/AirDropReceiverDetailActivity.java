/*
 * Shows one air drop's detail screen, identified by the airDropId that ARouter injects.
 * refreshData asks HttpServiceManager for an AirDropDetailBean. On success, setData fills the
 * sender header and the received-count summary, and setList builds the receiver list. A failed
 * request closes the screen. The screen has no view model; it reads and writes the layout only
 * through the data-binding object mBinding.
 */
package com.mm.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.chat.R;
import com.mm.chat.databinding.ActAirDropReceiverDetailBinding;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.AirDropDetailBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;

import java.util.List;

@Route(path = ARouterConfig.Chat.AIR_DROP_DETAIL)
public class AirDropReceiverDetailActivity extends MvvMBaseActivity<ActAirDropReceiverDetailBinding, BaseViewModel> {

    /**
     * Filled by the ARouter injector from the "id" extra and sent as the key of the detail
     * request. It stays 0 when no extra was passed.
     */
    int airDropId;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("空投详情");
        titleBar.setTitleBarCall(this);
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_air_drop_receiver_detail;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        showActionLoading("获取详情中...");
        // The callbacks run after the request completes, so the loading dialog shown just above
        // stays up until one of them dismisses it.
        HttpServiceManager.getInstance().getAirDropDetail(airDropId, new ReqCallback<AirDropDetailBean>() {
            @Override
            public void onSuccess(AirDropDetailBean bean) {
                setData(bean);
                dismissLoading();
            }

            @Override
            public void onFail(int code, String mess) {
                dismissLoading();
                // On any failure the activity finishes itself rather than showing an empty screen.
                finish();
            }
        });
    }

    /**
     * Each of the three sections is filled only when its part of the bean is non-null, so a
     * partial response leaves the other views as the layout defines them.
     */
    private void setData(AirDropDetailBean data) {
        if (data.getSender() != null) {
            mBinding.tvSenderName.setText(StringUtil.show(data.getSender().getNickname()));
            GlideUtils.load(mBinding.ivSenderIcon, data.getSender().getHeadpho());
            // The listener keeps a reference to data, so a tap opens the profile of the sender in
            // this response.
            mBinding.ivSenderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterUtil.Mine.navUserInfoDetail(data.getSender().getUserid());
                }
            });
        }
        if (data.getAirdrop() != null) {
            // The received amounts are the totals minus what is left. For example, total_num 10
            // and residue_num 3 give 7, and total_gold 500 and residue_gold 200 give 300, shown as
            // "已领取7/10，共300/500金币".
            int receivedCount = data.getAirdrop().getTotal_num()-data.getAirdrop().getResidue_num();
            int receivedGold = data.getAirdrop().getTotal_gold()-data.getAirdrop().getResidue_gold();
            mBinding.tvReceiverCount.setText("已领取"+receivedCount+"/"+ data.getAirdrop().getTotal_num()+"，共"+receivedGold+"/"+data.getAirdrop().getTotal_gold()+"金币");
        }
        if (data.getList() != null) {
            setList(data.getList());
        }
    }

    /**
     * A new QuickAdapter is built and set on each call, replacing any earlier list rather than
     * appending to it.
     */
    private void setList(List<AirDropDetailBean.ListBean> list) {
        QuickAdapter adapter = new QuickAdapter<AirDropDetailBean.ListBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_airdrop_receiver;
            }

            @Override
            public void convert(VH holder, AirDropDetailBean.ListBean data, int position) {
                holder.setText(R.id.tv_receiver_name, StringUtil.show(data.getNickname()));
                holder.setText(R.id.tv_receiver_time, StringUtil.show(data.getReceive_time()));
                // The "x" prefix is added before StringUtil.show, so a gift count of 3 is
                // displayed as "x3".
                holder.setText(R.id.tv_receiver_count, StringUtil.show("x"+data.getGiftnum()));
                GlideUtils.load((ImageView) holder.getView(R.id.iv_receiver_head), data.getHeadpho());
                GlideUtils.load((ImageView) holder.getView(R.id.iv_receiver_gift), data.getImage());
                // Each bound row gets a fresh listener for its own item, so recycled rows open the
                // profile of the row's current user.
                holder.getView(R.id.iv_receiver_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouterUtil.Mine.navUserInfoDetail(data.getUserid());
                    }
                });
            }
        };
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, adapter, -1);
    }
}
