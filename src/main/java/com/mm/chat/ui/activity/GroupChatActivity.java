/*
 * Runs a group chat screen: the injected room id and name drive the view model, which joins the
 * room and loads gifts, photos and history, and LiveData observers push those results into the
 * message list, the gift pager and the image picker. Outgoing text, image, voice and red packet
 * messages go through the view model with this activity as send listener, and its
 * sending/sendError/sendSuccess callbacks add or refresh rows. Incoming group messages, revoke
 * notices and member picks arrive over EventBus; messages for other rooms are dropped. Voice
 * recording is press-and-hold: a worker thread starts the recorder, a Timer counts seconds, and a
 * result listener sends the file, all kept in step by recordLock and the
 * recordStarted/recordStopped/isPause flags.
 */
package com.mm.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageListAdapter;
import com.mm.chat.adpater.GroupMessageListAdapter;
import com.mm.chat.adpater.GroupRemindAdapter;
import com.mm.chat.adpater.GroupSplashAdapter;
import com.mm.chat.databinding.ActivityGroupChatBinding;
import com.mm.chat.emoticons.EmojiBean;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.entiy.EmoticonEntity;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.interfaces.EmoticonClickListener;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.ui.dialog.GroupChatUserDialog;
import com.mm.chat.ui.dialog.RedPacketDetailDialog;
import com.mm.chat.ui.dialog.SendRedEnvelopersDialog;
import com.mm.chat.ui.mvp.model.GroupChatModel;
import com.mm.chat.ui.widget.FuncLayout;
import com.mm.chat.ui.widget.GroupQqEmoticonsKeyBoard;
import com.mm.chat.ui.widget.ItemAnimator.GroupWelcomeAnimator;
import com.mm.chat.ui.widget.PlusView;
import com.mm.chat.ui.widget.SendImageView;
import com.mm.chat.ui.widget.VoiceSendingView;
import com.mm.chat.util.EmojiConstants;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.JoinRoomBean;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.data.chat.MsgGroupRedPacketBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.live.LiveMsgEnum;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.ui.activity.MvvMGiftActivity;
import com.mm.framework.ui.widget.GiftsViewPager;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.audio.AudioFocusHelper;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MentionEditText;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.dialog.BottomMenuDialog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 群聊天界面
 */
@Route(path = ARouterConfig.Chat.GROUP_CHAT_ACTIVITY)
public class GroupChatActivity extends MvvMGiftActivity<ActivityGroupChatBinding, GroupChatModel>
        implements FuncLayout.OnFuncKeyBoardListener, SendImageView.OnClickImageChangener,
        BaseMessageListAdapter.OnAvatarClickListener, BaseMessageListAdapter.OnLoadMoreListener, BaseMessageListAdapter.OnMsgClickListener
        , BaseMessageListAdapter.OnMsgLongClickListener, BaseMessageListAdapter.OnMsgResendListener, OnMsgSendChangener {
    /**
     * Seconds counted for the current recording. startRecordTimer resets it to 0 and the timer
     * thread increments it. The handler reads it to enforce the limit and update the display, and
     * the result listener reads it to reject short clips and to report the length sent.
     * stopRecordTimer does not reset it.
     */
    private int recordDuration = 0;
    /**
     * Limit in seconds. Once the handler sees recordDuration reach 59, it ends the recording
     * exactly as a normal release would.
     */
    private final int maxRecoadDuration = 59;
    /**
     * The running tick timer. It is null whenever nothing is being timed, so stopRecordTimer can
     * be called at any point.
     */
    private Timer recordTimer = null;
    public SendImageView sendImageView;
    public PlusView plusView;
    /**
     * Time in ms of the last press on the talk button that was accepted. Presses less than 500 ms
     * after it are refused with a toast.
     */
    long lastEncRecordTime = 0;
    private GroupMessageListAdapter msgAdapter;
    /**
     * Banner showing the count the adapter reports as unseen new messages. Tapping it scrolls the
     * list to the bottom.
     */
    private TextView tvUnreadCount;
    /**
     * Gift panel registered as function page 2 of the keyboard bar. It supplies the balance shown
     * in the red packet dialogs and receives the gift target picked from the member list.
     */
    private GiftsViewPager sendGiftsViewPager;

    /**
     * Returning false declines the base class title bar, because the layout has its own top bar
     * with ivTopBack and tvTopTitle.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Recording overlay that holds the elapsed-time text and the cancel hint.
     */
    private VoiceSendingView voiceSendingView;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With a 240 ms first delay and a 1 s period, the count reaches 59 about 58.24 s
                // after the press. At that point the timer and recorder stop as on release, so the
                // clip is sent without the user lifting the finger.
                if (recordDuration >= maxRecoadDuration) {
                    stopRecordTimer();
                    endSystemSendVoice();
                }
                // Runs on every tick, including the tick that ended the recording, so the last
                // count stays visible.
                voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt(recordDuration));
            }
        }
    };
    /**
     * Holds the last red packet dialog opened from the menu. Each menu choice replaces it.
     */
    private SendRedEnvelopersDialog sendRedEnvelopersDialog;
    /**
     * Feeds the welcome strip of users entering the room. addSplash appends to it.
     */
    private GroupSplashAdapter splashAdapter;
    private GroupRemindAdapter remindAdapter;

    @Override
    protected GroupChatModel getViewModel() {
        return buildViewModel(GroupChatModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    /**
     * Filled from the "userId" extra by the generated injector. It is the id passed to the view
     * model, the IM service, the member list and the red packet detail route.
     */
    @Autowired(name = "userId")
    String roomId;
    /**
     * Filled from the "name" extra. It is shown only as the top title.
     */
    @Autowired(name = "name")
    String roomName;
    /**
     * Fixed scene value handed to SendRedEnvelopersDialog.
     */
    private String scene = "group";
    /**
     * Set when a recording that had really started is cancelled. The next result callback clears
     * it and drops that file instead of sending it.
     */
    private boolean isPause = false;
    /**
     * Guards recordStarted, recordStopped and the recorder's start and stop calls, so a fast
     * release cannot leave the worker thread starting a recording after the stop was already
     * issued.
     */
    private final Object recordLock = new Object();
    /**
     * True once the worker thread has actually called RecordManager.start for the current press.
     */
    private boolean recordStarted = false;
    /**
     * True whenever no recording is wanted. It starts true, is cleared at each press and set again
     * on release, cancel or the time limit. The worker thread reads it before starting.
     */
    private boolean recordStopped = true;

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        mBinding.tvTopTitle.setText(roomName);
        tvUnreadCount = findViewById(R.id.tv_unreadCount);
        // msgAdapter is created later in initMessageView, but the lambda only reads it when the
        // banner is tapped.
        tvUnreadCount.setOnClickListener(v -> msgAdapter.scrollToBottom(true));
        // Registered here and unregistered in onDestroy. The two @Subscribe methods below receive
        // group messages, revokes and member picks while the activity lives.
        EventBus.getDefault().register(this);
        voiceSendingView = mBinding.voiceSendingView;
        mBinding.ivTopBack.setOnClickListener(v -> finish());
        initEmoticonsKeyBoardBar();
        initMessageView();
        initRemindMessage();
        initSplashMessage();

    }

    /**
     * 欢迎
     */
    private void initSplashMessage() {
        // The adapter is given the same LinearLayoutManager instance that the RecyclerView uses.
        // Entries added by addSplash are animated by GroupWelcomeAnimator.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        splashAdapter = new GroupSplashAdapter(new ArrayList<>(),linearLayoutManager);
        mBinding.splashRecycler.setLayoutManager(linearLayoutManager);
        mBinding.splashRecycler.setAdapter(splashAdapter);
        mBinding.splashRecycler.setItemAnimator(new GroupWelcomeAnimator());
    }

    private void initRemindMessage() {
       remindAdapter = new GroupRemindAdapter();
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.remindRecycler, remindAdapter, -1);
    }

    /**
     * 群成员弹窗
     *
     * @param userId 群成员ID
     */
    private void showUserDialog(String userId, V2TIMMessage message) {
        // Opens the member dialog for a message's sender. Its about-user action inserts a mention
        // for that id and name into the input. A new GiftsViewPager aimed at userId is added with
        // addContent after the dialog is shown.
        GroupChatUserDialog groupChatUserDialog = new GroupChatUserDialog(userId, message);
        groupChatUserDialog.setOnAboutUserListener(new GroupChatUserDialog.OnAboutUserListener() {
            @Override
            public void onAboutUser(String id, String name) {
              // Unlike the member-list path, which follows a typed @ and calls mentionUser, this
              // path starts without any typed character.
              mBinding.ekBar.getEtChat().mentionUserNoStart(id,name);
            }
        });
        GiftsViewPager giftsViewPager = new GiftsViewPager(mContext);
        // Takes the gift list the view model holds right now. The pager is not observed, so a
        // later gift load does not reach it.
        giftsViewPager.addData(mViewModel.giftData.getValue(), userId, roomId, "group");
        groupChatUserDialog.show(getSupportFragmentManager());
        groupChatUserDialog.addContent(giftsViewPager);
    }


    private void initMessageView() {
        // Touching the message list collapses the keyboard bar. Returning false leaves the touch
        // unconsumed, so the list still scrolls.
        mBinding.msgRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBinding.ekBar.reset();
                return false;
            }
        });
        msgAdapter = new GroupMessageListAdapter(mContext);
        msgAdapter.setAdapter(mBinding.msgRecycle);
        // The activity implements all five adapter listener interfaces and is passed for each of
        // them.
        msgAdapter.setListener(this, this, this, this, this);
        msgAdapter.setNewMsgUnLookListener(new BaseMessageListAdapter.OnNewMsgUnLookListener() {
            @Override
            public void onNewMsgUnLook(int unLookCount) {
                // Example: 3 unseen messages make the banner visible with "3条新消息"; a count of 0
                // hides it.
                if (unLookCount > 0) {
                    tvUnreadCount.setVisibility(View.VISIBLE);
                    tvUnreadCount.setText(unLookCount + "条新消息");
                } else {
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 表情键盘处理
     * <p>
     * 1) 初始化表情键盘事件 包括点击回调 和 删除键的删除回调
     * 2) 往功能键盘床添加礼物数据
     * 3）处理键盘的发送功能
     */
    private void initEmoticonsKeyBoardBar() {
        // Function pages are registered by index: 2 is the gift pager, 3 the image picker and 5
        // the plus view.
        QqEmoticonsUtil.initEmoticonsEditText(mBinding.ekBar.getEtChat());
        mBinding.ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        mBinding.ekBar.addOnFuncKeyBoardListener(this);
        sendGiftsViewPager = new GiftsViewPager(this);
        mBinding.ekBar.addFuncView(2, sendGiftsViewPager);
        sendImageView = new SendImageView(this, null);
        sendImageView.setOnClickImageChangener(this);
        mBinding.ekBar.addFuncView(3, sendImageView);
        plusView = new PlusView(this, null);
        mBinding.ekBar.addFuncView(5, plusView);
        // The soft keyboard's send action hides the IME and sends the text. Returning true
        // consumes the action; other actions return false and keep their default handling.
        mBinding.ekBar.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    sendGroupText(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mBinding.ekBar.setOnFuncationChangener(new GroupQqEmoticonsKeyBoard.OnFuncationChangener() {
            @Override
            public void sendImage() {
                mBinding.ekBar.showFuncImageView(sendImageView);
            }

            @Override
            public void sendText(String text) {
                sendGroupText(text);
            }

            @Override
            public void sendRedEnvelopers() {
                // Collapses the keyboard and reads the balance once, when the menu opens. The item
                // picked then opens SendRedEnvelopersDialog with type 2 for 拼手气红包 or 1 for 普通红包,
                // plus the view model's room id, the scene and that balance.
                mBinding.ekBar.reset();
                String balance = sendGiftsViewPager.getBalance();
                BottomMenuDialog dialog = new BottomMenuDialog.Builder(mContext)
                        .addMenuItem("拼手气红包", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            sendRedEnvelopersDialog = new SendRedEnvelopersDialog(2, mViewModel.getRoomId(), scene, balance);
                            sendRedEnvelopersDialog.show(getSupportFragmentManager());
                        })
                        .addMenuItem("普通红包", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            sendRedEnvelopersDialog = new SendRedEnvelopersDialog(1, mViewModel.getRoomId(), scene, balance);
                            sendRedEnvelopersDialog.show(getSupportFragmentManager());
                        })
                        .build();
                dialog.show();
            }

        });
        mBinding.ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press-and-hold recording: DOWN starts the recorder and timer, MOVE toggles the
                // cancel hint, and UP or CANCEL either discards or finishes. Every path returns
                // true, so the button keeps receiving the rest of the gesture.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any call state other than Leave blocks recording. The same check on MOVE
                        // and UP keeps those phases from acting on a press that never started
                        // recording.
                        if (CallConfig.callState != CallConfig.CallState.Leave) {
                            ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                            return true;
                        }
                        // 防止频繁按键
                        if ((System.currentTimeMillis() - lastEncRecordTime) < 500L) {
                            ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                            return true;
                        }
                        // Only accepted presses update the timestamp. Example: presses at 0 ms and
                        // 300 ms, so the second is refused; a press at 600 ms is accepted because
                        // 600 − 0 ≥ 500.
                        lastEncRecordTime = System.currentTimeMillis();
                        // Recording, the timer and the reset of the display to 00:00 all begin on
                        // the press. When permissions are missing, startSystemSendVoice only
                        // requests them and shows no overlay.
                        startSystemSendVoice();
                        startRecordTimer();
                        voiceSendingView.chronometer_timer.setText("00:00");
                        mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        mBinding.ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                        // The focus-change listener is set before startFocus is requested. It only
                        // logs each change.
                        AudioFocusHelper.getInstance(BaseAppLication.getContext()).setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int i) {
                                switch (i) {
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + i);
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        KLog.d("聊天页面说话", "focusChange 失去焦点== " + i);
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + i);
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + i);
                                        break;
                                }
                            }
                        });
                        voiceSendingView.showCancel(false);
                        AudioFocusHelper.getInstance(BaseAppLication.getContext()).startFocus();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        if (CallConfig.callState != CallConfig.CallState.Leave) {
                            return true;
                        }
                        // A release in the cancel zone (see isCancelled) discards the clip:
                        // pauseSystemSendVoice makes the result get dropped, and the overlay is
                        // hidden here. Any other release goes through endSystemSendVoice, whose
                        // clip is then sent by recordResultListener.
                        if (isCancelled(view, motionEvent)) {
                            pauseSystemSendVoice();
                            voiceSendingView.setVisibility(View.GONE);
                        } else {
                            endSystemSendVoice();
                        }
                        // The timer stops but recordDuration keeps its final count, which the
                        // result listener still needs. Only the next startRecordTimer resets it.
                        stopRecordTimer();
                        mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        mBinding.ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                        AudioFocusHelper.getInstance(BaseAppLication.getContext()).stopFocus();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (CallConfig.callState != CallConfig.CallState.Leave) {
                            return true;
                        }
                        // Gives live feedback only: the overlay and the button text switch between
                        // the cancel state and the release-to-send state. The real decision is
                        // made again on UP or CANCEL.
                        boolean isCancel = isCancelled(view, motionEvent);
                        voiceSendingView.showCancel(isCancel);
                        if (isCancel) {
                            mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        } else {
                            mBinding.ekBar.getBtnTalk().setText(R.string.chat_release_send);
                        }
                        break;
                }
                return true;
            }
        });

        // Typing @ marks the next member pick as a mention and opens the room's member list with
        // true, whereas lookMemberList passes false. The picked member comes back through
        // onEventBus(MemberListBean.ListBean).
        mBinding.ekBar.getEtChat().setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                chooseUserUse = "@";
                RouterUtil.Chat.navGroupChatMailList(roomId, true);
            }
        });
    }

    /**
     * Emoticon panel taps: the delete key removes input through QqEmoticonsUtil, and a null bean
     * is ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object bean, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(mBinding.ekBar.getEtChat());
            } else {
                if (bean == null) {
                    return;
                }
                if (actionType == EmojiConstants.EMOTICON_CLICK_BIGIMAGE) {
                    if (bean instanceof EmoticonEntity) {
                    }
                } else {
                    // EmojiBean supplies its emoji field and EmoticonEntity its content. Any other
                    // type, or empty text, inserts nothing.
                    String content = null;
                    if (bean instanceof EmojiBean) {
                        content = ((EmojiBean) bean).emoji;
                    } else if (bean instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) bean).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start, so text after the cursor is kept. With a
                    // selection active, the selected text remains and the emoji goes in front of
                    // it.
                    int index = mBinding.ekBar.getEtChat().getSelectionStart();
                    Editable editable = mBinding.ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * 发送文本信息
     *
     * @param text
     */
    private void sendGroupText(String text) {
        // Blank text sends nothing but the input is still cleared. Otherwise, mention spans are
        // converted into the message string and the mentioned ids are collected as targets, both
        // before the input is cleared.
        if (!TextUtils.isEmpty(text)) {
            String message = mBinding.ekBar.getEtChat().convertMetionString(text);
            mViewModel.sendTextMsg(message, getTargetUserList(), this);
        }
        mBinding.ekBar.getEtChat().clear();
    }

    /**
     * Returns one id per mention range in the input, in the editor's range order. A user mentioned
     * twice appears twice, and with no mentions the list is empty.
     */
    private List<String> getTargetUserList() {
        List<String> userList = new ArrayList<>();
        List<MentionEditText.Range> ranges = mBinding.ekBar.getEtChat().getRangeArrayList();
        for (MentionEditText.Range range : ranges) {
            userList.add(range.id);
        }
        return userList;
    }

    /**
     * Marks this room as the IM service's current id and sets the room id on the view model before
     * the gift and photo loads and the join start. The join's outcome arrives on isCenterRoom.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        TecentIMService.getInstance().setCurrentUserId(roomId);
        mViewModel.setRoomId(roomId);
        mViewModel.getGiftList();
        mViewModel.getPhotoList();
        mViewModel.joinRoom();
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        // Every gift list delivered fills the keyboard's gift pager with no preset receiver. Each
        // photo list fills the image picker for this room.
        mViewModel.giftData.observe(this, giftsListsInfo ->
                sendGiftsViewPager.addData(giftsListsInfo, null, roomId, "group"));
        mViewModel.photoList.observe(this, photoModels ->
                sendImageView.addData(photoModels, roomId));
        // A null join result closes the screen. Otherwise the entry notice is sent, and the first
        // history page is requested with no anchor message (null).
        mViewModel.isCenterRoom.observe(this, joinRoomBean -> {
            if (joinRoomBean == null) {
                finish();
            }else {
                mViewModel.sendEnterMessage(joinRoomBean);
                mViewModel.getGroupMessage(null);
            }
        });
        mViewModel.historyMessageList.observe(this, new Observer<List<V2TIMMessage>>() {
            @Override
            public void onChanged(List<V2TIMMessage> messages) {
                if (msgAdapter != null) {
                    // A null page or one shorter than 20 means there is nothing older, so
                    // load-more is switched off. Example: a page of 12 ends paging, while a full
                    // page of 20 keeps it enabled.
                    if (messages == null || messages.size() < 20) {
                        msgAdapter.setNoMoreData();
                    }
                    msgAdapter.addToEnd(messages);
                    // Only a non-load-more page scrolls to the newest message. A load-more page
                    // leaves the user's scroll position alone.
                    if (!mViewModel.isLoadMore) {
                        msgAdapter.scrollToBottom(true);
                    }
                }
            }
        });
        mViewModel.updateMessage.observe(this, new Observer<V2TIMMessage>() {
            @Override
            public void onChanged(V2TIMMessage message) {
                updateMessageStates(message);
            }
        });

        // Answer to getRedPacketStatus after a tap on a red packet. receive_status 1 opens the
        // detail page directly; any other status shows RedPacketDetailDialog, whose open action
        // calls receiverRedPacket with the entered password.
        mViewModel.packetSniff.observe(this, packetSniffBean -> {
            if (packetSniffBean != null) {
                if (packetSniffBean.getReceive_status() == 1) {
                    RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                } else {
                    new RedPacketDetailDialog(mContext, packetSniffBean).setListener(new RedPacketDetailDialog.RedPacketDialogClickListener() {
                        @Override
                        public void openPacket(String password) {
                            mViewModel.receiverRedPacket(password, packetSniffBean);
                        }

                        @Override
                        public void sendMsg(String msg, String roomId, String packetSniffBeanName) {
                            // Sent as a plain group text with no mention targets.
                            mViewModel.sendTextMsg(msg, null, GroupChatActivity.this);
                        }

                        @Override
                        public void lookDeatail() {
                            RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                        }
                    }).show();
                }
            }
        });
        // Shows the packet dialog again with the bean delivered by receiverRedPacket, offering the
        // same open, message and detail actions.
        mViewModel.receiverPacket.observe(this, packetSniffBean -> {
            if (packetSniffBean != null) {
                new RedPacketDetailDialog(mContext, packetSniffBean).setListener(new RedPacketDetailDialog.RedPacketDialogClickListener() {
                    @Override
                    public void openPacket(String password) {
                        mViewModel.receiverRedPacket(password, packetSniffBean);
                    }

                    @Override
                    public void sendMsg(String msg, String roomId, String packetSniffBeanName) {
                        mViewModel.sendTextMsg(msg, null, GroupChatActivity.this);
                    }

                    @Override
                    public void lookDeatail() {
                        RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                    }
                }).show();
            }
        });
    }

    /**
     * Receives the finished file from the recorder. A pending isPause is consumed and the file
     * dropped. Clips with recordDuration below 1, or empty files, get the too-short toast.
     * Anything else is sent with recordDuration as its length in seconds.
     */
    private RecordResultListener recordResultListener = new RecordResultListener() {
        @Override
        public void onResult(File result) {
            if (isPause) {
                isPause = false;
                return;
            }
            String filePath = result.getAbsolutePath();
            if (filePath == null) {
                showShortToast("录音文件异常");
                return;
            }
            // Example: the first tick comes at 240 ms, so a release at 200 ms leaves
            // recordDuration at 0 and is rejected, while a release at 800 ms has a count of 1 and
            // is sent.
            if (recordDuration < 1 || FileUtil.getFileLen(new File(filePath)) <= 0) {
                ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                return;
            }
            mViewModel.sendVoiceMsg(GroupChatActivity.this, recordDuration, filePath);
        }
    };

    /**
     * 开始录音（一按下就开始录音）
     */
    public void startSystemSendVoice() {
        // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must be granted. If not, this press only
        // requests them and records nothing.
        if (getRxPermissions().isGranted(Manifest.permission.RECORD_AUDIO)
                && getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            // The flags are reset under the lock before the worker starts. A release that comes
            // before the worker runs sets recordStopped, and the worker then skips starting.
            synchronized (recordLock) {
                recordStarted = false;
                recordStopped = false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checking recordStopped and calling start() inside the same lock used by the
                    // pause and end paths means a stop cannot fall between the check and the
                    // start.
                    synchronized (recordLock) {
                        if (recordStopped) {
                            return;
                        }
                        RecordManager.getInstance().changeRecordDir(FileUtil.VOICE_PATH);
                        RecordManager.getInstance().start();
                        recordStarted = true;
                    }
                }
            }).start();
        } else {
            requestPermissions(new ICallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail() {

                }
            }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Discards the current press: the recording stops and nothing is sent.
     */
    public void pauseSystemSendVoice() {
        // Set before stop() so the result callback already sees it; only a running recording
        // delivers a result.
        synchronized (recordLock) {
            if (recordStarted && !recordStopped) {
                isPause = true;
            }
            // Set even when the worker has not run yet, so it will skip starting. In that case
            // isPause stays false.
            recordStopped = true;
            RecordManager.getInstance().stop();
        }
    }

    /**
     * 结束录音（关闭录音框/发送录音文件）
     */
    public void endSystemSendVoice() {
        // Finishes a press that should send: it releases and hides the overlay, then stops the
        // recorder under the lock. It leaves isPause untouched, so the result listener goes on to
        // send. This is reached on a normal release and from the handler at the time limit.
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        synchronized (recordLock) {
            recordStopped = true;
            RecordManager.getInstance().stop();
        }
    }

    /**
     * Scrolls the list to the bottom whenever a function panel of the keyboard bar pops up.
     */
    @Override
    public void onFuncPop(int height) {
        if (msgAdapter != null) {
            msgAdapter.scrollToBottom(true);
        }
    }

    @Override
    public void onFuncClose() {

    }

    /**
     * A photo picked in the image panel is sent at once as an image message, with this activity as
     * the send listener.
     */
    @Override
    public void photoClick(View view, String path) {
        mViewModel.sendImageMsg(path, this);
    }

    /**
     * the record timer
     */
    public void startRecordTimer() {
        // Cancels any earlier timer first so two timers never tick together, then resets the count
        // and ticks every 1000 ms after a 240 ms delay. Example: the count is 1 at 240 ms and 2 at
        // 1240 ms.
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Incremented on the timer thread. The main thread reads it when the handler
                // processes message 0.
                recordDuration++;
                mHandler.sendEmptyMessage(0);
            }
        }, 240L, 1000L);
    }

    /**
     * The cancel zone is left or right of the button's on-screen bounds, or more than 40 px above
     * its top edge; anywhere below the button still counts as send. Example: a button spanning x
     * 100–400 with its top at y 1800 cancels at rawY 1750 but not at rawY 1770.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    /**
     * cancel the record timer
     */
    public void stopRecordTimer() {
        // Does nothing when no timer exists. Nulling the field keeps a repeated call, such as the
        // one in startRecordTimer, harmless.
        if (null != recordTimer) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * This activity's result listener is set again on the shared RecordManager instance each time
     * the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initRecoadAudioListener();
    }

    private void initRecoadAudioListener() {
        RecordManager.getInstance().setRecordResultListener(recordResultListener);
    }

    /**
     * Unregisters the EventBus subscriber that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the member list with false. chooseUserUse stays empty, so a member picked there
     * becomes the gift receiver in onEventBus(MemberListBean.ListBean).
     */
    public void lookMemberList(View view) {
        RouterUtil.Chat.navGroupChatMailList(roomId, false);
    }

    /**
     * 接收群消息及撤回通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent commonEvent) {
        // Handles two tags on the main thread. "event_group_receive_message" carries a
        // MessageNotifyBean and is ignored unless it targets this room and has a message.
        // "event_chat_receive_revoke" carries the id of the revoked message.
        String tag = commonEvent.getTag();
        if (StringUtil.equals(tag, "event_group_receive_message") && commonEvent.getObj() instanceof MessageNotifyBean) {
            MessageNotifyBean messageNotityBean = (MessageNotifyBean) commonEvent.getObj();
            if (!StringUtil.equals(messageNotityBean.getTargetId(), roomId)) {
                return;
            }
            if (null == messageNotityBean.getMessage()) {
                return;
            }
            V2TIMMessage elem = messageNotityBean.getMessage();
            LiveRoomBean.DataBean dataBean = TecentIMService.getInstance().parseGroupData(elem);
            // Enter-room events never reach the message list; they feed the welcome strip instead.
            // The user's own enter events are skipped unless their local custom data equals
            // "eventBus".
            if (dataBean != null && StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_ENTER.getEvent())) {
                JoinRoomBean joinRoomBean = GsonUtil.fromJson(dataBean.getMsg_data(), JoinRoomBean.class);
                if (joinRoomBean != null) {
                    if (elem.isSelf()&&!StringUtil.equals("eventBus",elem.getLocalCustomData())) {
                        return;
                    }
                    addSplash(joinRoomBean);
                }
                return;
            }
            // Every other message for this room is added with addToStart(message, true), the same
            // call used for outgoing messages in sending.
            if (null != msgAdapter && null != messageNotityBean) {
                msgAdapter.addToStart(messageNotityBean.getMessage(), true);
                handleMessage(messageNotityBean.getMessage());
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_revoke")) {
            String msgId = (String) commonEvent.getObj();
            if (null != msgAdapter) {
                // Ids not found in the adapter (position < 0) are ignored. For a found row,
                // message status 6 is written into its local custom data JSON, keeping the other
                // fields already parsed there; empty custom data, or data that parses to null,
                // gets a new CustomMessage with just that status. The row is then redrawn.
                int position = msgAdapter.getMessagePositionById(msgId);
                if (position >= 0) {
                    V2TIMMessage elem = msgAdapter.getPositionItem(position);
                    if (elem != null) {
                        String localCustomData = elem.getLocalCustomData();
                        CustomMessage customMessage = null;
                        if (!TextUtils.isEmpty(localCustomData)) {
                            customMessage = GsonUtil.fromJson(localCustomData, CustomMessage.class);
                            if (customMessage != null) {
                                customMessage.setMessageStatus(6);
                            }
                        }
                        if (null == customMessage) {
                            customMessage = new CustomMessage();
                            customMessage.setMessageStatus(6);
                        }
                        elem.setLocalCustomData(GsonUtil.toJson(customMessage));
                        msgAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * An entry whose noble has a non-empty svga value also queues a gift animation for that file.
     * Every entry is appended to the welcome list.
     */
    private void addSplash(JoinRoomBean joinRoomBean) {
        if (joinRoomBean.getNoble() != null && !TextUtils.isEmpty(joinRoomBean.getNoble().getSvga())) {
            SendGiftsEvent.GiftsAnimation giftsAnimation = new SendGiftsEvent.GiftsAnimation(joinRoomBean.getNoble().getSvga(), true);
            addGiftQueue(giftsAnimation);
        }
        splashAdapter.addItem(joinRoomBean);
    }

    /**
     * Set to "@" when a mention starts. It decides whether the next member pick becomes a mention
     * or the gift receiver, and is reset after each non-null pick.
     */
    private String chooseUserUse = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MemberListBean.ListBean listBean) {
        // A null bean is ignored and leaves chooseUserUse as it was. A mention pick inserts the
        // member's id and nickname; any other pick sets the gift pager's receiver id and avatar.
        if (null != listBean) {
            if (StringUtil.equals(chooseUserUse, "@")) {
                mBinding.ekBar.getEtChat().mentionUser(listBean.getUserid(), listBean.getNickname());
            } else {
                sendGiftsViewPager.setReceiveUser(listBean.getUserid(), listBean.getHeadpho());
            }
            chooseUserUse = "";
        }
    }

    @Override
    public void onAvatarClick(V2TIMMessage message) {
        showUserDialog(message.getSender(), message);
    }

    /**
     * Uses the item just before position as the anchor for the next older page. Example: position
     * 21 anchors on item 20; position 0 or 1 gives end ≤ 0, so no request is made.
     */
    @Override
    public void onLoadMore(int loadTimes, int position) {
        if (msgAdapter != null) {
            int end = position - 1;
            if (end > 0) {
                V2TIMMessage endMsg = msgAdapter.getPositionItem(end);
                mViewModel.getGroupMessage(endMsg);
            }
        }
    }

    /**
     * Only red packet messages react. Their packet id goes to getRedPacketStatus, whose answer
     * arrives on packetSniff; a packet that fails to parse does nothing.
     */
    @Override
    public void onMessageClick(V2TIMMessage message) {
        MsgTypeEnum type = TecentIMService.getInstance().getMsgType(message);
        if (type == MsgTypeEnum.RED_PACKET) {
            MsgGroupRedPacketBean packetBean = TecentIMService.getInstance().parseGroupRedPacket(message);
            if (packetBean != null) {
                mViewModel.getRedPacketStatus(packetBean.getPacket_id());
            }
        }
    }

    /**
     * Builds an action sheet offering 复制 for text and 撤回 for the user's own non-revoked messages
     * younger than 120000 ms. When neither applies, nothing is shown. Example: an own text sent 90
     * s ago gets both items, while another user's image gets neither.
     */
    @Override
    public void onMessageLongClick(V2TIMMessage message) {
        MsgTypeEnum type = TecentIMService.getInstance().getMsgType(message);
        boolean isSelf = message.isSelf();
        boolean enableResend = false;
        long currentTime = System.currentTimeMillis();
        // The IM timestamp is in seconds, so it is scaled to ms before comparing it with
        // currentTimeMillis.
        long sendTime = message.getTimestamp() * 1000L;
        if (isSelf && (currentTime - sendTime) < 120000 && !TecentIMService.getInstance().isRevoked(message)) {
            enableResend = true;
        }
        boolean enableCopy = false;
        // Only text enables 复制. Types other than text, image and voice also turn off 撤回.
        switch (type) {
            case TEXT:
                enableCopy = true;
                break;
            case IMAGE:
            case VOICE:
                break;
            default:
                enableResend = false;
                break;
        }
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (enableCopy) {
            actionSheetDialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, which -> {
                if (type == MsgTypeEnum.TEXT) {
                    if (message == null) {
                        return;
                    }
                    // Copies only when the element is really a text element with non-empty text.
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        String copyContent = message.getTextElem().getText();
                        if (!TextUtils.isEmpty(copyContent)) {
                            ClipboardManagerUtils.copy(BaseAppLication.getContext(), copyContent);
                        }
                    }
                }
            });
        }
        if (enableResend) {
            actionSheetDialog.addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, which -> {
                mViewModel.revokeMessage(message);
            });
        }
        if (enableCopy || enableResend) {
            actionSheetDialog.show();
        }
    }

    /**
     * Sends the existing message object again through the view model, with this activity receiving
     * the send callbacks.
     */
    @Override
    public void onMessageResend(V2TIMMessage message) {
        mViewModel.sendGroupMessage(this, message);
    }

    /**
     * A message being sent is shown at once at the start of the list. sendError and sendSuccess
     * later refresh it through updateMessageStates.
     */
    @Override
    public void sending(V2TIMMessage message) {
        if (null != msgAdapter) {
            msgAdapter.addToStart(message, true);
        }
    }

    @Override
    public void sendError(int code, String desc, V2TIMMessage message) {
        updateMessageStates(message);
    }

    @Override
    public void sendSuccess(V2TIMMessage message) {
        updateMessageStates(message);
    }

    /**
     * Shared by the view model's updateMessage LiveData and both send outcomes. It does nothing
     * until msgAdapter exists.
     */
    public void updateMessageStates(V2TIMMessage message) {
        if (null != msgAdapter) {
            msgAdapter.updateMessage(message);
        }
    }

    private void handleMessage(V2TIMMessage message) {
    }

}
