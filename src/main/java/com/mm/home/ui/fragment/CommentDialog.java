/*
 * Activity that shows another user's avatar and label list, fetched by the user id from the
 * intent, and offers to follow that user. getIntentData has to run before initData so that
 * friendId is set when the user-info request goes out. A follow request closes the screen on
 * success and only toasts the server message on failure; cancel simply finishes.
 */
package com.mm.home.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.home.R;
import com.mm.home.adapter.UserLabelAdapter;

/**
 * 视频通话结束后的评价弹框：对方头像和标签，可关注对方
 */
@Route(path = ARouterConfig.Home.CommentDialog)
public class CommentDialog extends MichatBaseActivity {
    CircleImageView civFriendhead;
    RelativeLayout rlHeadpho;
    EasyRecyclerView easyrectclerviewHonors;

    private String friendId;
    private UserLabelAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_dialog_comment;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the extra is missing; it is then passed unchanged to both the info request and
        // the follow request.
        friendId = getIntent().getStringExtra(RouterIntentName.FRIEND_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new UserLabelAdapter(this);
        // Horizontal orientation keeps the labels in one scrolling row under the avatar.
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        HttpServiceManager.getInstance().getUserInfo(friendId, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // Drops the response when the activity is already finishing, so the views of a
                // closing screen are not touched after the async call returns.
                if (data == null || isFinishing()) {
                    return;
                }
                GlideUtils.load(civFriendhead, data.headpho, R.drawable.base_head_default);
                // Labels are appended, not replaced, so running initData a second time would show
                // them twice.
                if (data.getLabel_list() != null) {
                    adapter.addAll(data.getLabel_list());
                }
            }

            // On failure the default avatar and an empty label row stay, and no message is shown.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Dispatches by view id; ids other than follow and cancel are ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rb_follow) {
            HttpServiceManager.getInstance().followUser(friendId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("已关注");
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    // The screen stays open on failure, so the user can tap follow again.
                    ToastUtil.showShortToastCenter(msg);
                }
            });
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }
}
