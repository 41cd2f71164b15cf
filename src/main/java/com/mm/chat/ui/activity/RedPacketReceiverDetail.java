/*
 * Shows the detail of one red packet. refreshData sends one request keyed by roomId and id, and on
 * success setData fills the blessing, the summary line, the sender and a list of receivers from
 * the returned RecordRedPacketBean. The wallet link opens the pay center. A failed request is
 * ignored, so the views keep whatever they showed before.
 */
package com.mm.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.chat.R;
import com.mm.chat.databinding.ChatActivityRedpacketDetailBinding;
import com.mm.chat.ui.mvp.model.GroupChatModel;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.RecordRedPacketBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;

/**
 * 红包详情
 */
@Route(path = ARouterConfig.Chat.RED_PACKET_DETAIL)
public class RedPacketReceiverDetail extends MvvMBaseActivity<ChatActivityRedpacketDetailBinding, GroupChatModel> {


    // filled from the intent extras by RedPacketReceiverDetail$$ARouter$$Autowired
    String id;
    String roomId;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_redpacket_detail;
    }

    @Override
    protected GroupChatModel getViewModel() {
        return null;
    }

    /**
     * The title bar and the status bar use the same color resource, so the top of the screen reads
     * as one block of color.
     */
    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setBackgroundColor(getResources().getColor(R.color.base_color_eb2749));
        titleBar.setCenterText("红包详情", R.color.white);
        titleBar.setTitleBarCall(this);
        this.setStatusBar(getResources().getColor(R.color.base_color_eb2749), false);
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.tvWallet.setOnClickListener(view -> {
            RouterUtil.Pay.navPayCenter();
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // onFail is empty, so after an error the screen keeps its layout defaults and shows no
        // message.
        HttpServiceManager.getInstance().redpacketRecord(roomId, id, new ReqCallback<RecordRedPacketBean>() {
            @Override
            public void onSuccess(RecordRedPacketBean bean) {
                setData(bean);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void setData(RecordRedPacketBean bean) {
        if (bean.getPacket_info() != null) {
            mBinding.tvBlessing.setText(StringUtil.show(bean.getPacket_info().getTitle()));
            // Only a positive getNoreceive() fills the personal amount and shows both the wallet
            // link and the receiver view. Zero or a negative value hides both and leaves
            // tvReceiveAmount untouched.
            if (bean.getPacket_info().getNoreceive() > 0) {
                mBinding.tvReceiveAmount.setText(StringUtil.show(bean.getPacket_info().getPersonageMoney() + ""));
                mBinding.tvWallet.setVisibility(View.VISIBLE);
                mBinding.viewReceiver.setVisibility(View.VISIBLE);
            } else {
                mBinding.tvWallet.setVisibility(View.GONE);
                mBinding.viewReceiver.setVisibility(View.GONE);
            }

            // With total 5, money 100 and duration "3分钟", this builds "5个红包共100个金币,3分钟被抢光". An
            // empty duration or the string "0" leaves the line without its suffix.
            String info = bean.getPacket_info().getTotal() + "个红包共" + bean.getPacket_info().getMoney() + "个金币";
            if (!StringUtil.isEmpty(bean.getPacket_info().getDuration()) && !StringUtil.equals("0", bean.getPacket_info().getDuration())) {
                info = info + "," + bean.getPacket_info().getDuration() + "被抢光";
            }

            mBinding.tvInfo.setText(info);
        }

        // Header and name are set only when the bean carries an fuser; otherwise the layout's
        // defaults stay.
        if (bean.getFuser() != null) {
            mBinding.ivHead.loadHead(bean.getFuser().getHeader());
            mBinding.tvName.setText(bean.getFuser().getNickname() + "的红包");
        }

        // Each call to setData builds and installs a new adapter. A null list leaves whatever
        // adapter the RecyclerView already had.
        if (bean.getList() != null) {
            QuickAdapter adapter = new QuickAdapter<RecordRedPacketBean.ListBean>(bean.getList()) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_redpacket_receiver;
                }

                @Override
                public void convert(QuickAdapter.VH holder, RecordRedPacketBean.ListBean bin, int position) {
                    // Nickname and avatar are set only when uinfo exists. A row without it keeps
                    // the holder's current contents, which for a reused holder may belong to an
                    // earlier row.
                    if (bin.getUinfo() != null) {
                        holder.setText(R.id.item_tv_nickname, bin.getUinfo().getNickname());
                        GlideUtils.load((ImageView) holder.getView(R.id.item_iv), bin.getUinfo().getSmallheadpho());
                    }

                    holder.setText(R.id.item_tv_amount, bin.getMoney() + "金币");
                    // The receive time is formatted with the application context rather than the
                    // activity.
                    holder.setText(R.id.item_tv_date, TimeUtil.getTimeStr(BaseAppLication.getContext(), bin.getReceive_time()));
                }
            };
            RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, adapter, -1);
        }
    }
}
