/*
 * Bottom overlay for a spectator in a live room. It holds the chat list, a horizontal row of quick
 * topic phrases, the gift and noble animation areas, the tab of action buttons, the chat input, a
 * follow prompt that slides in and out, and a short notice for entering users. The constructor
 * looks up views, then builds the chat adapter and animation controllers, then registers clicks;
 * the later steps use the views found first. User actions go out through the
 * ILiveSpectatorListener and swipe callbacks given to addLiveListener, while messages, gifts and
 * keyboard changes come in through the public methods.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.ILiveSpectatorListener;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.framework.data.live.LiveMsgNobleBean;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SoftKeyBoardListener;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ActivityFloatView;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.adapter.LiveRoomAdapter;
import com.mm.live.adapter.RankAdapter;
import com.mm.live.adapter.TopicAdapter;
import com.mm.live.ui.fragment.LiveUserInfoFragment;
import com.mm.live.ui.fragment.SpectatorManagerFragment;
import com.mm.live.ui.widget.gift.doublegift.GiftControl;
import com.mm.live.ui.widget.gift.noble.NobleControl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;

public class SpectatorBottomView extends LinearLayout implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    private LinearLayout gift_parent, noble_parent;
    private View view_tab, view_chat, view_nobility, view_gift, view_more;
    private RecyclerView rv_topic;
    private TextView tv_unread, tv_enter_info, tv_nickname, tv_follow;
    private LiveChatInputView liv;
    private ActivityFloatView activity_float;
    private View view_float_follow, view_session;
    private LinearLayoutManager chatManager, topicManager;
    private RoomRecyclerView recycler_chat;
    private TopicAdapter topicAdapter;
    /**
     * Passed to LiveRoomAdapter on creation; addChatMessage and clearMsgAdapter edit this list and
     * then notify the adapter.
     */
    private List<LiveRoomBean.DataBean> chatList = new ArrayList<>();
    private LiveRoomAdapter chatAdapter;
    private GiftControl giftControl;
    private NobleControl nobleControl;
    private CircleImageView iv_head;
    private ILiveSpectatorListener liveSpectatorListener;
    private LiveSpectatorListView.IVideoControllerChangener iVideoControllerChangener;
    /**
     * Follow state from initFloatFollow; openFloatFollow shows the prompt only when
     * StringUtil.isTrue rejects this value.
     */
    private String isFollow;

    public SpectatorBottomView(Context context) {
        this(context, null);
    }

    public SpectatorBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SpectatorBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_bottom, this);
        gift_parent = findViewById(R.id.gift_parent);
        noble_parent = findViewById(R.id.noble_parent);
        recycler_chat = findViewById(R.id.recycler_chat);
        view_tab = findViewById(R.id.view_tab);
        view_chat = findViewById(R.id.view_chat);
        view_nobility = findViewById(R.id.view_nobility);
        view_gift = findViewById(R.id.view_gift);
        view_more = findViewById(R.id.view_more);
        view_session = findViewById(R.id.view_session);
        tv_unread = findViewById(R.id.tv_unread);
        liv = findViewById(R.id.liv);
        tv_enter_info = findViewById(R.id.tv_enter_info);
        rv_topic = findViewById(R.id.rv_topic);
        activity_float = findViewById(R.id.activity_float);
        view_float_follow = findViewById(R.id.view_float_follow);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_follow = findViewById(R.id.tv_follow);
        iv_head = findViewById(R.id.iv_head);
    }

    protected void initData() {
        initAdapterChat();
        giftControl = new GiftControl(getContext());
        // gift_parent and noble_parent host the animations that addGift and addNobleAnimal feed in
        // later.
        giftControl.setGiftLayout(gift_parent, 2);
        nobleControl = new NobleControl(getContext());
        nobleControl.setGiftLayout(noble_parent, 1);

    }

    protected void initListener() {
        view_chat.setOnClickListener(this);
        view_nobility.setOnClickListener(this);
        view_gift.setOnClickListener(this);
        view_more.setOnClickListener(this);
        view_session.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        // The position argument is ignored and only the text is forwarded; nothing goes out this
        // way until a spectator listener is set.
        liv.setLiveSendChatInputListener((position, text) -> {
            if (liveSpectatorListener != null) {
                liveSpectatorListener.sendTextMessage(text);
            }
        });
        // Swipe detection on the chat list compares the x travel from down to up with 200 pixels
        // each way. Example: down at x=600 and up at x=350 gives toLeft=250, so leftScroll(250) is
        // called; a travel of 150 either way calls neither.
        recycler_chat.setOnTouchListener(new OnTouchListener() {
            private float startX, startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveX = motionEvent.getX();
                        float toLeft = startX - moveX;
                        float toRight = moveX - startX;
                        if (toLeft > 200) {
                            if (iVideoControllerChangener != null) {
                                iVideoControllerChangener.leftScroll(toLeft);
                            }
                        } else if (toRight > 200) {
                            if (iVideoControllerChangener != null) {
                                iVideoControllerChangener.rightScroll(toRight);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still gets it and
                // scrolls normally.
                return false;
            }
        });
    }

    private void initAdapterChat() {
        chatManager = new LinearLayoutManager(getContext());
        recycler_chat.setLayoutManager(chatManager);
        chatAdapter = new LiveRoomAdapter(getContext(), chatList);

        chatAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                List<LiveRoomBean.DataBean> list = chatAdapter.getList();
                // Only positions 0 to size-1 are accepted; for a list of size 3 that is 0, 1 and
                // 2.
                if (list != null && position >= 0 && list.size() - 1 >= position) {
                    LiveRoomBean.DataBean roomMessageBean = list.get(position);
                    if (roomMessageBean != null) {
                        String uid = roomMessageBean.getSendUserId();
                        // Opens the sender's user-info dialog on the fragment manager supplied by
                        // BaseLoadingDialogFragemnt.
                        LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), uid);
                    }
                }
            }
        });
        recycler_chat.setAdapter(chatAdapter);
    }

    /**
     * Each call builds a new layout manager and adapter, so calling it again replaces the whole
     * topic row.
     */
    public void initAdapterTopic(List<String> list) {
        topicManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_topic.setLayoutManager(topicManager);
        topicAdapter = new TopicAdapter(list);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> topics = topicAdapter.getData();
            if (topics != null && position >= 0 && topics.size() - 1 >= position) {
                String content = topics.get(position);
                if (!StringUtil.isEmpty(content)) {
                    if (liveSpectatorListener != null) {
                        // A tapped non-empty topic is sent as chat text through the same listener
                        // call as typed input.
                        liveSpectatorListener.sendTextMessage(topics.get(position));
                    }
                }
            }
        });
        rv_topic.setAdapter(topicAdapter);
    }

    public void clearMsgAdapter() {
        if (chatAdapter != null && chatList != null) {
            chatList.clear();
        }
        chatAdapter.notifyDataSetChanged();
    }


    public int getMsgSize() {
        // Counts the adapter's own list rather than chatList, and returns 0 when the adapter or
        // its list is missing.
        if (chatAdapter == null || chatAdapter.getList() == null) {
            return 0;
        }
        return chatAdapter.getList().size();
    }

    /**
     * Fills the follow prompt but does not show it; openFloatFollow(true) does that.
     */
    public void initFloatFollow(String nickName, String headUrl, String isFollow) {
        GlideUtils.load(iv_head, headUrl);
        tv_nickname.setText(StringUtil.show(nickName));
        this.isFollow = isFollow;
    }

    /**
     * Each call builds fresh animations. The end of the in-animation posts openFloatFollow(false)
     * six seconds later on the app handler, so a shown prompt hides itself. The end of the
     * out-animation sets the prompt GONE.
     */
    public void openFloatFollow(boolean isOpen) {
        if (view_float_follow == null) return;
        Log.e("CustomHandler", "执行2");
        Animation anim_in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_in);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This posted call is never removed. If a follow tap already hid the prompt, the
                // later call finds it GONE and does nothing.
                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFloatFollow(false);
                    }
                }, 6000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation anim_out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_out);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_float_follow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (isOpen) {
            // Shows only from GONE and only for a user not yet following, so repeated open calls
            // while it is on screen do not restart the slide-in.
            if (view_float_follow.getVisibility() == View.GONE && !StringUtil.isTrue(isFollow)) {
                view_float_follow.setVisibility(View.VISIBLE);
                view_float_follow.startAnimation(anim_in);
                Log.e("CustomHandler", "执行3");
            }
        } else {
            // The prompt stays VISIBLE until anim_out ends, so a second hide call during the
            // slide-out starts it again.
            if (view_float_follow.getVisibility() == View.VISIBLE) {
                view_float_follow.startAnimation(anim_out);
            }
        }
    }

    public void addChatMessage(LiveRoomBean.DataBean entity) {
        // A new chat message hides the entering notice at once instead of waiting for its timer.
        dismissEnterMsg();
        chatList.add(entity);
        addChatMessagescrollToBottom();
    }

    public void addGift(LiveMsgGiftBean giftBean) {
        if (giftControl != null && giftBean != null) {
            // Writes the gift count into the bean's jump combo field, changing the caller's object
            // before GiftControl gets it.
            giftBean.setJumpCombo(giftBean.getGiftnum());
            giftControl.loadGift(giftBean);
        }
    }

    public void addNobleAnimal(LiveMsgNobleBean liveMsgNobleBean) {
        if (nobleControl != null && liveMsgNobleBean != null) {
            nobleControl.loadGift(liveMsgNobleBean);
        }
    }

    public void setMsgUnReadCount(int count) {
        tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        // Counts above 99 show as 99+, e.g. 150 gives "99+". Zero or negative counts hide the
        // badge with INVISIBLE, so it keeps its space.
        tv_unread.setText(count > 99 ? "99+" : "" + count);
    }

    private void addChatMessagescrollToBottom() {
        if (chatAdapter != null && chatManager != null) {
            chatAdapter.notifyDataSetChanged();
            // The whole list is refreshed on every call, then the view jumps to the last index,
            // getItemCount() - 1.
            chatManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_chat) {
            // Only asks for the soft keyboard here; the input view itself is made visible in
            // keyBoardShow.
            CommonUtils.showSoftInput(view_chat);
        } else if (viewId == R.id.view_nobility) {
            if (liveSpectatorListener != null) {
                liveSpectatorListener.openNoble();
            }
        } else if (viewId == R.id.view_gift) {
            if (liveSpectatorListener != null) {
                liveSpectatorListener.showGift();
            }
        } else if (viewId == R.id.view_more) {
            // The more menu is created anew on each tap and receives the spectator listener
            // without a null check.
            SpectatorManagerFragment fragment = SpectatorManagerFragment.newInstance();
            fragment.addLiveListener(liveSpectatorListener);
            fragment.showFragmentDialog();
        } else if (viewId == R.id.view_session) {
            if (liveSpectatorListener != null) {
                liveSpectatorListener.showSessionList();
            }
        } else if (viewId == R.id.tv_follow) {
            // Hides the prompt before reporting the follow.
            openFloatFollow(false);
            if (liveSpectatorListener != null) {
                liveSpectatorListener.follow();
            }
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Keyboard changes are ignored while this view is not VISIBLE, so the tab and input are
        // swapped only while this overlay is on screen.
        if (getVisibility() != VISIBLE) return;
        view_tab.setVisibility(View.GONE);
        liv.setVisibility(View.VISIBLE);
        liv.inputFocus();
        // Bottom padding equal to the keyboard height lifts the input content above the keyboard;
        // keyBoardHide resets it to 0.
        liv.setPadding(0, 0, 0, height);
    }

    @Override
    public void keyBoardHide(int height) {
        if (getVisibility() != VISIBLE) return;
        liv.setVisibility(View.GONE);
        liv.setPadding(0, 0, 0, 0);
        view_tab.setVisibility(View.VISIBLE);
    }

    //-----------------------------------------------------------------------------------
    //                  #改变进入直播间提示部分#
    //-----------------------------------------------------------------------------------
    private int enterTime = 3000;
    /**
     * Hides the entering notice; showEnterMsg posts it with the enterTime delay of 3000 ms.
     */
    private Runnable enterRunable = new Runnable() {
        @Override
        public void run() {
            dismissEnterMsg();
        }
    };

    /**
     * Either listener may be null. Each use of the swipe callback is null-checked, and so is each
     * use of the spectator listener except the more menu.
     */
    public void addLiveListener(ILiveSpectatorListener liveSpectatorListener, LiveSpectatorListView.IVideoControllerChangener iVideoControllerChangener) {
        this.liveSpectatorListener = liveSpectatorListener;
        this.iVideoControllerChangener = iVideoControllerChangener;
    }

    public void showEnterMsg(String uName) {
        tv_enter_info.setText(StringUtil.show(uName));
        tv_enter_info.setVisibility(View.VISIBLE);
        addChatMessagescrollToBottom();
        // Removing before posting restarts the timer, so back-to-back entries keep the notice up
        // until 3 seconds after the last one.
        if (enterRunable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(enterRunable);
            BaseAppLication.getContext().getHandler().postDelayed(enterRunable, enterTime);
        }
    }

    public void dismissEnterMsg() {
        tv_enter_info.setVisibility(View.GONE);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending hide so it does not run on the app-wide handler after this view leaves
        // the window.
        if (enterRunable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(enterRunable);
        }
    }

    /**
     * 直播间有用户进入
     */
    public void sendEnterMsg() {
        // The text is the current user name plus a fixed suffix. The notice is shown locally only
        // after the group send succeeds, and errors are ignored.
        String msg_data = UserSession.getUserName() + " 来了";
        V2TIMMessage msg = TecentIMService.getInstance().obtainGroupLiveEnterMsg(msg_data);
        if (msg != null) {
            // Sent to the group id held by LiveConfig.
            TecentIMService.getInstance().sendGroupMsg(LiveConfig.getLiveGroupId(), msg, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    showEnterMsg(msg_data);
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i) {

                }
            });
        }
    }

    public void setAd(List<ActivityFloatBean> ads) {
        // The ad list goes unchanged to ActivityFloatView.bindData.
        activity_float.bindData(ads);
    }
}
