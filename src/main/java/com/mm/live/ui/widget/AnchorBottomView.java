/*
 * Builds the bottom overlay of the anchor's live room. It contains a chat list, gift and noble
 * animation queues, a tab bar with chat, noble, gift and more buttons, a chat input that shows
 * while the soft keyboard is open, a timed "user entered" banner, and an activity carousel.
 * Incoming messages arrive through addChatMessage, addGift, addNobleAnimal, showEnterMsg and
 * setAd. Outgoing actions go to the ILiveAnchorListener from addLiveListener. The entrance banner
 * is hidden by a Runnable posted to the application-wide handler, and that Runnable is removed
 * again when the view detaches.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.ILiveAnchorListener;
import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SoftKeyBoardListener;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.ActivityFloatView;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;
import com.mm.live.adapter.LiveRoomAdapter;
import com.mm.live.adapter.RankAdapter;
import com.mm.live.ui.fragment.AnchorManagerFragment;
import com.mm.live.ui.fragment.LiveUserInfoFragment;
import com.mm.live.ui.widget.gift.doublegift.GiftControl;
import com.mm.live.ui.widget.gift.noble.NobleControl;

import java.util.ArrayList;
import java.util.List;

public class AnchorBottomView extends LinearLayout implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private LinearLayout gift_parent;
    //礼物动画控制器
    private GiftControl giftControl;
    private LinearLayout noble_parent;
    //贵族动画控制器
    private NobleControl nobleControl;
    //聊天列表
    private RecyclerView recycler_chat;
    /**
     * This list is handed to the adapter at construction and later filled by addChatMessage, which
     * then notifies the adapter.
     */
    private List<LiveRoomBean.DataBean> chatList = new ArrayList<>();
    private LiveRoomAdapter chatAdapter;
    private LinearLayoutManager chatManager;

    private View view_tab;
    //聊天
    private View view_chat;
    //贵族
    private View view_nobility;
    //礼物
    private View view_gift;
    //更多
    private View view_more;
    //聊天输入
    private LiveChatInputView liv;
    //弹出消息view
    private TextView tv_enter_info;
    //广告轮播view
    private ActivityFloatView activity_float;
    private ILiveAnchorListener liveAnchorListener;
    /**
     * The entrance banner hides this many milliseconds (3000) after the most recent showEnterMsg
     * call.
     */
    private int enterTime = 3000;

    //延迟消息
    private Runnable enterRunable = new Runnable() {
        @Override
        public void run() {
            dismissEnterMsg();
        }
    };

    public AnchorBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because initData and initListener use the views it finds.
        initView();
        initData();
        initListener();
    }

    public AnchorBottomView(Context context) {
        this(context, null);
    }

    public AnchorBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    /**
     * 初始化布局
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_anchor_bottom, this);

        gift_parent = (LinearLayout) findViewById(R.id.gift_parent);
        noble_parent = (LinearLayout) findViewById(R.id.noble_parent);
        recycler_chat = (RecyclerView) findViewById(R.id.recycler_chat);
        view_tab = findViewById(R.id.view_tab);
        view_chat = findViewById(R.id.view_chat);
        view_nobility = findViewById(R.id.view_nobility);
        view_gift = findViewById(R.id.view_gift);
        view_more = findViewById(R.id.view_more);
        liv = (LiveChatInputView) findViewById(R.id.liv);
        tv_enter_info = (TextView) findViewById(R.id.tv_enter_info);
        activity_float = (ActivityFloatView) findViewById(R.id.activity_float);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        initAdapterChat();
        // 加载礼物view
        giftControl = new GiftControl(getContext());
        giftControl.setGiftLayout(gift_parent, 2);

        // 加载贵族view
        nobleControl = new NobleControl(getContext());
        nobleControl.setGiftLayout(noble_parent, 1);
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
        view_chat.setOnClickListener(this);
        view_nobility.setOnClickListener(this);
        view_gift.setOnClickListener(this);
        view_more.setOnClickListener(this);

        // Only the reply text is forwarded; the danmu flag is not passed on.
        liv.setLiveSendChatInputListener((isSendDanmu, reply) -> {
            if (liveAnchorListener != null) {
                liveAnchorListener.sendTextMessage(reply);
            }
        });
    }

    /**
     * 初始化聊天列表
     */
    private void initAdapterChat() {
        chatManager = new LinearLayoutManager(getContext());
        recycler_chat.setLayoutManager(chatManager);

        chatAdapter = new LiveRoomAdapter(getContext(), chatList);
        chatAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                List<LiveRoomBean.DataBean> listBean = chatAdapter.getList();
                // Rejects positions outside the list. For example, with 5 items, position 5 fails
                // because 5 - 1 < 5.
                if (listBean == null || position < 0 || listBean.size() - 1 < position) {
                    return;
                }
                LiveRoomBean.DataBean bean = listBean.get(position);
                if (bean == null) return;

                LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), bean.getSendUserId());
            }
        });
        recycler_chat.setAdapter(chatAdapter);
    }

    /**
     * 添加到聊天列表
     */
    public void addChatMessage(LiveRoomBean.DataBean bean) {
        // A new chat line hides any entrance banner immediately instead of waiting for the timer.
        dismissEnterMsg();
        chatList.add(bean);
        addChatMessagescrollToBottom();
    }

    /**
     * 添加礼物动画
     */
    public void addGift(LiveMsgGiftBean bean) {
        if (giftControl != null && bean != null) {
            // The combo count is set to the gift quantity before the bean is queued for animation.
            bean.setJumpCombo(bean.getGiftnum());
            giftControl.loadGift(bean);
        }
    }

    /**
     * 添加贵族动画
     */
    public void addNobleAnimal(LiveMsgNobleBean bean) {
        if (nobleControl != null && bean != null) {
            nobleControl.loadGift(bean);
        }
    }

    /**
     * 添加消息到聊天列表底部
     */
    private void addChatMessagescrollToBottom() {
        if (chatAdapter != null && chatManager != null) {
            chatAdapter.notifyDataSetChanged();
            // Scrolls to the last index so the newest message is visible after the full refresh.
            chatManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.view_chat) {
            CommonUtils.showSoftInput(view_chat);
        } else if (i == R.id.view_nobility) {
            if (liveAnchorListener != null) {
                liveAnchorListener.openNoble();
            }
        } else if (i == R.id.view_gift) {
            if (liveAnchorListener != null) {
                liveAnchorListener.showGift();
            }
        } else if (i == R.id.view_more) {
            // Each tap creates a new manager dialog and gives it the current listener, which may
            // still be null.
            AnchorManagerFragment anchorManagerFragment = AnchorManagerFragment.newInstance();
            anchorManagerFragment.addLiveListener(liveAnchorListener);
            anchorManagerFragment.showFragmentDialog();
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Keyboard events are ignored while this overlay is hidden, so they cannot toggle the
        // input for another screen.
        if (this.getVisibility() != View.VISIBLE) return;
        view_tab.setVisibility(View.GONE);
        liv.setVisibility(View.VISIBLE);
        liv.inputFocus();
        // The bottom padding equals the keyboard height, which lifts the input above the keyboard;
        // keyBoardHide resets it to zero.
        liv.setPadding(0, 0, 0, height);
    }

    @Override
    public void keyBoardHide(int height) {
        if (this.getVisibility() != View.VISIBLE) return;
        liv.setVisibility(View.GONE);
        liv.setPadding(0, 0, 0, 0);
        view_tab.setVisibility(View.VISIBLE);
    }

    /**
     * 添加直播监听
     */
    public void addLiveListener(ILiveAnchorListener liveAnchorListener) {
        this.liveAnchorListener = liveAnchorListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (enterRunable != null) {
            // The handler belongs to the application and outlives this view, so the pending hide
            // is removed here.
            BaseAppLication.getContext().getHandler().removeCallbacks(enterRunable);
        }
    }

    /**
     * 显示进房消息提示
     */
    public void showEnterMsg(String userName) {
        tv_enter_info.setText(StringUtil.show(userName));
        tv_enter_info.setVisibility(View.VISIBLE);
        addChatMessagescrollToBottom();

        // The old callback is removed before the new one is posted, so repeated entrances restart
        // the 3000 ms timer rather than stacking hides.
        if (enterRunable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(enterRunable);
            BaseAppLication.getContext().getHandler().postDelayed(enterRunable, enterTime); //延时隐藏
        }
    }

    /**
     * 清除
     */
    public void dismissEnterMsg() {
        tv_enter_info.setVisibility(View.GONE);
    }

    /**
     * 头部广告和轮播数据设置
     */
    public void setAd(List<ActivityFloatBean> list) {
        activity_float.bindData(list);
    }
}
