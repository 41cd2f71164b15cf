package com.mm.chat.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mm.chat.R;
import com.mm.chat.interfaces.OnMessageItemChangener;
import com.mm.chat.ui.mvp.contract.IMessageContract;
import com.mm.chat.ui.mvp.presenter.MessagePresenter;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.rom.BadgeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息 tab：按初始化参数 messagemenu 分成会话、好友、亲密、通话记录几页，
 * 未读消息总数通过 RefreshUnReadEvent 通知首页
 */
public class MessageFragment extends MichatBaseFragment<IMessageContract.IMessageView, IMessageContract.IMessagePresenter>
        implements IMessageContract.IMessageView, OnMessageItemChangener {
    private static final String BUNDLE_MENU = "menu";

    // messagemenu 的 type
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_FRIEND = "friend";
    public static final String TYPE_INTIMATE = "intimate";
    public static final String TYPE_CALL = "call";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static MessageFragment newInstance(ArrayList<InitParamBean.MenuBean> menus) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_MENU, menus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IMessageContract.IMessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_fragment_message;
    }

    @Override
    protected void initView() {
        tabLayout = rootLayout.findViewById(R.id.tabLayout);
        viewPager = rootLayout.findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<InitParamBean.MenuBean> menus = getArguments().getParcelableArrayList(BUNDLE_MENU);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (menus != null) {
            for (InitParamBean.MenuBean menu : menus) {
                if (menu == null) continue;
                Fragment fragment = createPage(menu.type);
                if (fragment != null) {
                    titles.add(StringUtil.show(menu.titlename));
                    fragments.add(fragment);
                }
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // 所有页面一次创建，切换 tab 时页面已准备好
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tabLayout.setupWithViewPager(viewPager);
        // 只有一页时不显示 tab
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 按 type 创建一页，未知的 type 不显示
     */
    private Fragment createPage(String type) {
        if (StringUtil.equals(type, TYPE_MESSAGE)) {
            return SessionFragment.newInstance();
        } else if (StringUtil.equals(type, TYPE_FRIEND)) {
            return SessionFriendFragment.newInstance();
        } else if (StringUtil.equals(type, TYPE_INTIMATE)) {
            return SessionIntimateFragment.newInstance(TabMessageEnum.INTIMATE, this);
        } else if (StringUtil.equals(type, TYPE_CALL)) {
            return CallHistoryFragment.newInstance();
        }
        return null;
    }

    @Override
    protected void lazyFetchData() {
        // 好友、亲密好友缓存用于会话标记和新消息过滤
        mPresenter.getFriendList();
        mPresenter.getIntimateList();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.getTotalUnreadMessageCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        // 新消息、已读、清空后刷新未读总数
        if (StringUtil.equals(tag, "event_chat_receive_message")
                || StringUtil.equals(tag, "event_chat_receive_message_read")
                || StringUtil.equals(tag, "event_chat_all_read")
                || StringUtil.equals(tag, "event_chat_clean_all_message")) {
            if (mPresenter != null) {
                mPresenter.getTotalUnreadMessageCount();
            }
        }
    }

    @Override
    public void getTotalUnreadMessageCount(Long count) {
        int unread = count == null ? 0 : count.intValue();
        BadgeUtil.setUnReadCount(unread);
        EventBus.getDefault().post(new RefreshUnReadEvent(RefreshUnReadEvent.UnReadType.CHAT_MESSAGE, unread));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
