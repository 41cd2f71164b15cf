/*
 * Shows a three-column grid of suggested users and lets the viewer greet them all at once. The
 * first list arrives as a sticky event delivered on registration, which is then removed, and the
 * refresh area replaces the list from a new request. Sending starts one greeting request per
 * listed user. Shared counters let onSendBack close the page once every request has answered, with
 * a success toast if at least one worked.
 */
package com.mm.home.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.home.RandSendUserBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.home.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 每日打招呼弹框：用户列表由粘性 RandSendUserBean 传入，可换一批，一键向列表里的用户打招呼
 */
@Route(path = ARouterConfig.Home.EVERYDAY_RECOMMEND)
public class SayHiDialogActivity extends MichatBaseActivity implements View.OnClickListener {
    EasyRecyclerView easyrectclerview;
    TextView rbSendmessage;
    ImageView ivClose;
    View refresh_layout;
    ImageView iv_refresh;

    private RecyclerArrayAdapter<RandSendUserBean.DataBean> adapter;
    // 已回复的打招呼请求数、其中成功数
    private int sendCount, successCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_say_hi_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new RecyclerArrayAdapter<RandSendUserBean.DataBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SayHiUserViewHolder(parent);
            }
        };
        easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
        easyrectclerview.setAdapter(adapter);
        rbSendmessage.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        refresh_layout.setOnClickListener(this);
        // 注册即收到 HomeActivity 先发的粘性列表
        EventBus.getDefault().register(this);
    }

    /**
     * Being sticky with MAIN thread mode, a list posted before registration is delivered as soon
     * as the page registers, on the main thread, where the adapter is changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(RandSendUserBean bean) {
        // Removing the sticky event stops a later page from being handed the same list again.
        EventBus.getDefault().removeStickyEvent(bean);
        setData(bean.data);
    }

    private void setData(List<RandSendUserBean.DataBean> list) {
        // Clears first so each call replaces the list. A null list leaves it empty.
        adapter.clear();
        if (list != null) {
            adapter.addAll(list);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.refresh_layout) {
            refresh();
        } else if (id == R.id.rb_sendmessage) {
            sendMessage();
        }
    }

    /**
     * 换一批
     */
    private void refresh() {
        // On failure, the current list is kept and the server message is shown.
        HttpServiceManager.getInstance().getRandsendUsers(0, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean bean) {
                if (bean != null && bean.data != null && !isFinishing()) {
                    setData(bean.data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * 逐个打招呼，全部回复后关闭
     */
    private void sendMessage() {
        // With no users there is nothing to send, so the page closes at once without showing a
        // loading dialog.
        final List<RandSendUserBean.DataBean> users = adapter.getAllData();
        if (users.isEmpty()) {
            finish();
            return;
        }
        showLoading("");
        // Both counters are reset before any request is started. Each reply, success or failure,
        // later adds one to sendCount.
        sendCount = 0;
        successCount = 0;
        for (RandSendUserBean.DataBean user : users) {
            // Requests are sent one after another without waiting. Each callback compares against
            // the size of the captured list, so with 6 users the page closes on the sixth reply.
            HttpServiceManager.getInstance().sendAccostMessage(user.userid, new ReqCallback<SengMessage>() {
                @Override
                public void onSuccess(SengMessage sengMessage) {
                    successCount++;
                    onSendBack(users.size());
                }

                @Override
                public void onFail(int code, String msg) {
                    // Each failure shows its own toast but still counts toward the total, so
                    // failed requests do not keep the page open.
                    ToastUtil.showShortToastCenter(msg);
                    onSendBack(users.size());
                }
            });
        }
    }

    private void onSendBack(int total) {
        sendCount++;
        // The equality test fires once, on the reply that brings the count up to the total. The
        // success toast appears only if at least one request succeeded.
        if (sendCount == total) {
            dismissLoading();
            if (successCount > 0) {
                ToastUtil.showShortToastCenter("打招呼成功");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to a page that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds one user's avatar, passing base_head_default to the image loader along with the photo,
     * and shows the nickname through StringUtil.show.
     */
    static class SayHiUserViewHolder extends BaseViewHolder<RandSendUserBean.DataBean> {
        private ImageView iv_head;
        private TextView tv_name;

        SayHiUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.home_item_say_hi_user);
            iv_head = $(R.id.iv_head);
            tv_name = $(R.id.tv_name);
        }

        @Override
        public void setData(RandSendUserBean.DataBean data) {
            GlideUtils.load(iv_head, data.headpho, R.drawable.base_head_default);
            tv_name.setText(StringUtil.show(data.nickname));
        }
    }
}
