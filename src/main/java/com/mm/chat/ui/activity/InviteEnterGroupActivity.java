/*
 * Lets the user pick users across three tabs (recent chats, friends and fans), then either invites
 * them into the family or shares the family to them, depending on scene. Each tab is an
 * InviteEnterGroupFragment inside a ViewPager2, and the tab bar and pager follow each other's
 * position through two listeners. On confirm, the selections of every such fragment the fragment
 * manager holds are merged, combined with a comma separator and sent in a single request.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mm.chat.R;
import com.mm.chat.databinding.ActivityInviteEnterGroupBinding;
import com.mm.chat.ui.fragment.InviteEnterGroupFragment;
import com.mm.chat.ui.mvp.model.InviteEnterGroupModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请入群
 */
@Route(path = ARouterConfig.Chat.INVITE_ENTER_GROUP)
public class InviteEnterGroupActivity extends MvvMBaseActivity<ActivityInviteEnterGroupBinding, InviteEnterGroupModel> {

    String familyId;
    /**
     * "share" selects sharing for both the button label and confirm; any other value means
     * inviting.
     */
    String scene;

    /**
     * The order matches the tab entries, so a tab index and a pager position refer to the same
     * fragment.
     */
    private List<InviteEnterGroupFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("邀请新成员");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_enter_group;
    }

    @Override
    protected InviteEnterGroupModel getViewModel() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        initTabLayout();

        mBinding.tvConfirm.setText(StringUtil.equals("share", scene) ? "立即分享" : "立即邀请");
    }

    public void confirm(View view) {
        List<String> allSelect = new ArrayList<>();
        // Only fragments the manager currently holds are read, so a tab whose fragment was never
        // created contributes nothing.
        for (Fragment fragment: getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InviteEnterGroupFragment) {
                allSelect.addAll(((InviteEnterGroupFragment) fragment).getSelectList());
            }
        }
        if (allSelect.size() <= 0) {
            ToastUtil.showShortToastCenter("请选择至少一名用户~");
        } else {
            if (StringUtil.equals("share", scene)) {
                sendShare(StringUtil.dataToString(allSelect, ","));
            } else {
                sendInvite(StringUtil.dataToString(allSelect, ","));
            }
        }
    }

    /**
     * 发送邀请（分享）
     * @param userId
     */
    private void sendShare(String userId) {
        showActionLoading("分享中...");
        // Type "1" goes with user ids here, while GroupChatListActivity sends "2" with group ids.
        HttpServiceManager.getInstance().sendFamilyShare(userId, familyId, "1", new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The loading dialog is dismissed on either outcome, but only success shows a
                // toast and closes the screen.
                dismissLoading();
                ToastUtil.showShortToastCenter("分享成功~");
                finish();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoading();
            }
        });
    }

    /**
     * 发送入群邀请
     * @param userId
     */
    private void sendInvite(String userId) {
        showActionLoading("发送邀请中...");
        // An invitation sends only the user ids and the family id, with no type argument.
        HttpServiceManager.getInstance().sendFamilyInvitation(userId, familyId, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                dismissLoading();
                ToastUtil.showShortToastCenter("发送邀请成功~");
                finish();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoading();
            }
        });
    }

    private void initTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("最近聊天"));
        // Each fragment receives its tab's title through getInstance, which keeps the two paired.
        fragmentList.add(InviteEnterGroupFragment.getInstance("最近聊天"));
        mTabEntities.add(new TabEntity("好友"));
        fragmentList.add(InviteEnterGroupFragment.getInstance("好友"));
        mTabEntities.add(new TabEntity("粉丝"));
        fragmentList.add(InviteEnterGroupFragment.getInstance("粉丝"));
        mBinding.tablayout.setTabData(mTabEntities);

        initViewPager2();
    }

    private void initViewPager2() {
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built in initTabLayout. Confirm reads selections from the
                // fragments the fragment manager holds, which the pager displays.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        // A limit of 3 with three pages keeps all fragments created and retained, so confirm can
        // collect selections from tabs the user never opened.
        mBinding.viewpager2.setOffscreenPageLimit(3);
        mBinding.viewpager2.setAdapter(adapter);

        mBinding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager and page swipes update the tab bar below, so each
                // control keeps the other in step.
                mBinding.viewpager2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mBinding.viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBinding.tablayout.setCurrentTab(position);
            }
        });
    }
}
