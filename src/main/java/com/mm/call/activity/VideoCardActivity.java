/*
 * Shows the user's video card details, which it fetches from HttpServiceManager on each
 * refreshData. A response whose isvip is 1 shows the card count; any other value shows an open
 * button that routes to the VIP center and closes this screen. Notice lines are joined with line
 * breaks into the tips text.
 */
package com.mm.call.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.view.View;

import com.mm.call.R;
import com.mm.call.databinding.ActivityVideoCardBinding;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.MyFreeVideoCardBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;

/**
 * 视频卡中心
 */
@Route(path = ARouterConfig.Call.MY_VIDEO_CARD)
public class VideoCardActivity extends MvvMBaseActivity<ActivityVideoCardBinding, BaseViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_card;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is supplied; the screen reads its data straight from the HTTP service.
        return null;
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(com.mm.call.R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(com.mm.call.R.color.white);
        titleBar.setCenterText("视频卡", com.mm.call.R.color.black);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBinding.tvCardOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after navigation means the user does not return here from the VIP
                // center.
                RouterUtil.Pay.navVipCenter();
                finish();
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Every refresh issues a new request; responses are applied as they arrive.
        getData();
    }

    private void getData() {
        HttpServiceManager.getInstance().getMyVideoCard(new ReqCallback<MyFreeVideoCardBean>() {
            @Override
            public void onSuccess(MyFreeVideoCardBean myFreeVideoCardBean) {
                setData(myFreeVideoCardBean);
            }

            // Failures are ignored, so the previously shown content stays on screen.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void setData(MyFreeVideoCardBean myFreeVideoCardBean) {
        // A null response leaves all views as they were.
        if (myFreeVideoCardBean == null) {
            return;
        }
        mBinding.tvVideoCard.setText(StringUtil.show(myFreeVideoCardBean.getTitle()));
        mBinding.tvVideoCardTime.setText(StringUtil.show(myFreeVideoCardBean.getSubtitle()));
        // Only isvip equal to 1 shows the count; 0 or any other value shows the open button
        // instead.
        if (myFreeVideoCardBean.getIsvip() == 1) {
            mBinding.viewCardCount.setVisibility(View.VISIBLE);
            mBinding.tvCardOpen.setVisibility(View.GONE);
            // The count is turned into a string because setText with an int would be read as a
            // string resource id.
            mBinding.tvCardCount.setText(myFreeVideoCardBean.getCardnum() + "");
        } else {
            mBinding.viewCardCount.setVisibility(View.GONE);
            mBinding.tvCardOpen.setVisibility(View.VISIBLE);
        }
        mBinding.tvCardHint.setText(StringUtil.show(myFreeVideoCardBean.getLinetext()));
        // Notices ["a", "b", "c"] become "a\nb\nc" with no trailing break; a null or empty list
        // yields "", which clears the tips.
        String notice = "";
        if (myFreeVideoCardBean.getNotice() != null) {
            for (int i = 0; i < myFreeVideoCardBean.getNotice().size(); i++) {
                String text = myFreeVideoCardBean.getNotice().get(i);
                if (i == myFreeVideoCardBean.getNotice().size() - 1) {
                    notice = notice + text;
                } else {
                    notice = notice + text + "\n";
                }
            }
        }
        mBinding.tvUseTips.setText(notice);
    }
}
