/*
 * Runs a family group chat screen built on the Tencent IM SDK. The launch Intent supplies the room
 * id and name, and refreshData asks FamilyChatModel to join that room. The join result, observed
 * in initObserve, fills in the header, the mute state, the notice, the air drops and the input
 * bar, and then loads the message history. Outgoing messages go through the view model, which
 * reports back through the OnMsgSendChangener callbacks so the adapter can insert each message and
 * later update its state. Incoming messages, revocations, member picks and exit requests arrive as
 * EventBus events on the main thread. Voice messages are recorded while the talk button is held,
 * with a one-second timer that caps a recording at 59 seconds.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageListAdapter;
import com.mm.chat.adpater.GroupMessageListAdapter;
import com.mm.chat.adpater.GroupRemindAdapter;
import com.mm.chat.adpater.GroupSplashAdapter;
import com.mm.chat.databinding.ActivityGroupChatBinding;
import com.mm.chat.emoticons.EmojiBean;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.entiy.EmoticonEntity;
import com.mm.chat.event.ExitFamilyEvent;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.interfaces.EmoticonClickListener;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.ui.dialog.GroupChatUserDialog;
import com.mm.chat.ui.dialog.ReceiveAirDropDialog;
import com.mm.chat.ui.dialog.RedPacketDetailDialog;
import com.mm.chat.ui.dialog.SendAirDropDialog;
import com.mm.chat.ui.dialog.SendRedEnvelopersDialog;
import com.mm.chat.ui.mvp.model.FamilyChatModel;
import com.mm.chat.ui.widget.EmoticonsListView;
import com.mm.chat.ui.widget.FuncLayout;
import com.mm.chat.ui.widget.GroupAtFloatView;
import com.mm.chat.ui.widget.GroupQqEmoticonsKeyBoard;
import com.mm.chat.ui.widget.ItemAnimator.GroupWelcomeAnimator;
import com.mm.chat.ui.widget.PlusView;
import com.mm.chat.ui.widget.SendImageView;
import com.mm.chat.ui.widget.VoiceSendingView;
import com.mm.chat.util.EmojiConstants;
import com.mm.chat.util.FamilyUtil;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.BanChatStatusBean;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.EmoticonListBean;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.GroupGameListBean;
import com.mm.framework.data.chat.JoinFamilyBean;
import com.mm.framework.data.chat.JoinRoomBean;
import com.mm.framework.data.chat.MemberControlBean;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.data.chat.MemberRemoveBean;
import com.mm.framework.data.chat.MsgCustomAirDropBean;
import com.mm.framework.data.chat.MsgCustomGroupMuteBean;
import com.mm.framework.data.chat.MsgCustomGroupNoticeBean;
import com.mm.framework.data.chat.MsgGroupNewUserBean;
import com.mm.framework.data.chat.MsgGroupRedPacketBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.chat.ReceiverAirDropBean;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.live.LiveMsgEnum;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.ui.activity.MvvMGiftActivity;
import com.mm.framework.ui.widget.GiftsViewPager;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.audio.AudioFocusHelper;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MentionEditText;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.dialog.BottomMenuDialog;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mm.opensdk.utils.Log;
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

@Route(path = ARouterConfig.Chat.FAMILY_CHAT_ACTIVITY)
public class FamilyChatActivity extends MvvMGiftActivity<ActivityGroupChatBinding, FamilyChatModel>
        implements FuncLayout.OnFuncKeyBoardListener,
        SendImageView.OnClickImageChangener,
        BaseMessageListAdapter.OnAvatarClickListener,
        BaseMessageListAdapter.OnLoadMoreListener,
        BaseMessageListAdapter.OnMsgClickListener,
        BaseMessageListAdapter.OnMsgLongClickListener,
        BaseMessageListAdapter.OnMsgResendListener,
        OnMsgSendChangener,
        PlusView.OnGameItemClickListener,
        EmoticonsListView.OnEmoticonItemClickListener {
    /**
     * Holds every chat message shown in msgRecycle. It is created in initMessageView, and most
     * callbacks check it for null because events can arrive before it exists.
     */
    private GroupMessageListAdapter msgAdapter;
    public SendImageView sendImageView;
    public PlusView plusView;
    private GiftsViewPager sendGiftsViewPager;//送礼物 view
    /**
     * Scene tag passed to the input bar, gift pagers, red packet dialog and air-drop dialog, so
     * they know they are used inside a family chat.
     */
    private String scene = "family";//用于区分场景
    /**
     * Filled by the generated Autowired injector from the "userId" extra. It stays null if that
     * extra is missing.
     */
    String roomId;
    String roomName;
    private VoiceSendingView voiceSendingView;
    /**
     * Whole seconds recorded so far. startRecordTimer resets it to 0 and the timer task increments
     * it, and the handler and the record result listener both read it.
     */
    private int recordDuration = 0;
    /**
     * Maximum recording length in seconds. When the handler sees recordDuration reach this value,
     * it stops the recorder even if the finger is still down.
     */
    private final int maxRecoadDuration = 59;
    /**
     * Only one Timer is active at a time: startRecordTimer cancels the old one first, and
     * stopRecordTimer cancels it and sets this field to null.
     */
    private Timer recordTimer = null;

    @Override
    protected FamilyChatModel getViewModel() {
        return buildViewModel(FamilyChatModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat;
    }


    @Override
    protected void initView() {
        // The base initView runs before the lines below, since these read mBinding, which the base
        // setup makes available.
        super.initView();
        // Registering here lets the @Subscribe methods receive events; onDestroy unregisters the
        // activity, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        // Closes any other open instance of this activity, so only one family chat screen receives
        // room events at a time.
        AppManager.getInstance().finishOtherSameTypeActivity(this);
        setStatusBar();
        mBinding.tvTopTitle.setText(roomName);
        mBinding.viewAirDrop.setRoomId(roomId);
        // Must be assigned before initMessageView, because the unread-count listener set up there
        // writes to this view.
        tvUnreadCount = findViewById(R.id.tv_unreadCount);
        tvUnreadCount.setOnClickListener(v -> {
            msgAdapter.scrollToBottom(true);
        });
        voiceSendingView = mBinding.voiceSendingView;
        mBinding.ivTopBack.setOnClickListener(v -> {
            finish();
        });
        // All three lists are set up before any data arrives. The keyboard bar is not set up here;
        // it waits for a successful join in the isCenterRoom observer.
        initMessageView();
        initRemindMessage();
        initSplashMessage();


    }

    private GroupSplashAdapter splashAdapter;

    /**
     * The layout manager is shared with GroupSplashAdapter so the adapter can drive scrolling.
     * GroupWelcomeAnimator animates each entry banner that addSplash appends.
     */
    private void initSplashMessage() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        splashAdapter = new GroupSplashAdapter(new ArrayList<>(), linearLayoutManager);

        mBinding.splashRecycler.setLayoutManager(linearLayoutManager);
        mBinding.splashRecycler.setAdapter(splashAdapter);
        mBinding.splashRecycler.setItemAnimator(new GroupWelcomeAnimator());
    }

    private GroupRemindAdapter remindAdapter;

    /**
     * -1 is passed straight to RecyclerViewUtils as its last argument.
     */
    private void initRemindMessage() {
        remindAdapter = new GroupRemindAdapter();
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.remindRecycler, remindAdapter, -1);
    }

    /**
     * Opens a member card for the avatar that was tapped. Tapping your own message, or your own
     * id, goes straight to your profile page. For anyone else, the ban status is fetched first,
     * and the dialog is built only if that request succeeds.
     */
    private void showUserDialog(String userId, V2TIMMessage message) {
        if (message.isSelf() || StringUtil.equals(userId, UserSession.getUserid())) {
            RouterUtil.Mine.navUserInfoDetail(userId);
            return;
        }
        // The loading indicator is dismissed in both onSuccess and onFail. A failed request
        // therefore shows no dialog at all.
        showLoading("");
        HttpServiceManager.getInstance().getFamilyChatBan(message.getGroupID(), userId, new ReqCallback<BanChatStatusBean>() {
            @Override
            public void onSuccess(BanChatStatusBean banChatStatusBean) {
                dismissLoading();
                GroupChatUserDialog about = new GroupChatUserDialog(userId, message);
                about.setOnAboutUserListener(new GroupChatUserDialog.OnAboutUserListener() {
                    @Override
                    public void onAboutUser(String userid, String name) {
                        // Inserts an @ mention for the chosen user into the input field, without
                        // going through the member list picker.
                        mBinding.ekBar.getEtChat().mentionUserNoStart(userid, name);
                    }
                });
                // This gift pager is separate from sendGiftsViewPager. It is pre-targeted at
                // userId, so gifts sent from the card go to that member.
                GiftsViewPager sendGiftsView = new GiftsViewPager(mContext);
                sendGiftsView.addData(mViewModel.giftData.getValue(), userId, roomId, scene);

                about.show(getSupportFragmentManager());
                // The content is added after show, so the dialog is shown first and then given its
                // gift pager and ban status.
                about.addContent(sendGiftsView, banChatStatusBean);


            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    private TextView tvUnreadCount;

    private void initMessageView() {

        // Touching the list collapses the emoji or function panel. Returning false lets the
        // RecyclerView still handle the touch and scroll.
        mBinding.msgRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBinding.ekBar.reset();
                return false;
            }
        });
        msgAdapter = new GroupMessageListAdapter(mContext);
        msgAdapter.setAdapter(mBinding.msgRecycle);
        // The activity itself is passed five times because it implements all five adapter listener
        // interfaces: avatar, load more, click, long click and resend.
        msgAdapter.setListener(this, this, this, this, this);
        msgAdapter.setNewMsgUnLookListener(new BaseMessageListAdapter.OnNewMsgUnLookListener() {
            @Override
            public void onNewMsgUnLook(int newCount) {

                // The adapter reports how many new messages arrived while the user was scrolled
                // away from the latest one. At 0 the badge is hidden; for example, 3 shows the
                // badge with the count 3 in front of the label.
                if (newCount > 0) {
                    tvUnreadCount.setVisibility(View.VISIBLE);
                    tvUnreadCount.setText(newCount + "条新消息");
                } else {
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the input bar. It is called from the isCenterRoom observer, not from initView, so
     * sendGiftsViewPager, sendImageView and plusView only exist after the room has been joined.
     * The giftData and photoList observers write into these views.
     */
    private void initEmoticonsKeyBoardBar() {
        QqEmoticonsUtil.initEmoticonsEditText(mBinding.ekBar.getEtChat());

        mBinding.ekBar.setScene(scene);
        mBinding.ekBar.initEmoticonFuncView(this);
        // emoticonClickListener handles taps on the common emoji grid. Taps on downloaded sticker
        // items come in through onEmoticonItemClick instead.
        mBinding.ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        mBinding.ekBar.addOnFuncKeyBoardListener(this);
        sendGiftsViewPager = new GiftsViewPager(this);
        // The numbers 2, 3 and 5 are the keys the keyboard bar uses for its function panels.
        // showFuncImageView later opens the image panel by passing the view itself.
        mBinding.ekBar.addFuncView(2, sendGiftsViewPager);
        sendImageView = new SendImageView(this, null);
        sendImageView.setOnClickImageChangener(this);
        mBinding.ekBar.addFuncView(3, sendImageView);
        plusView = new PlusView(this, null);
        mBinding.ekBar.addFuncView(5, plusView);
        plusView.init();
        plusView.setGameItemClickListener(this);

        mBinding.ekBar.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyId, KeyEvent keyEvent) {
                // Only the IME Send action is handled: it hides the soft keyboard and sends the
                // text. Returning false for other actions leaves the default editor behaviour in
                // place.
                if (keyId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    String content = textView.getText().toString();
                    sendGroupText(content);
                    return true;
                }
                return false;
            }
        });

        // Callbacks from the keyboard bar's own buttons. Text sent here goes through the same
        // sendGroupText path as the IME Send action.
        mBinding.ekBar.setOnFuncationChangener(new GroupQqEmoticonsKeyBoard.OnFuncationChangener() {
            @Override
            public void sendImage() {
                mBinding.ekBar.showFuncImageView(sendImageView);
            }

            @Override
            public void sendText(String content) {
                sendGroupText(content);
            }

            // Closes the panels, then offers the two red packet kinds in a bottom menu. The first
            // item opens SendRedEnvelopersDialog with type 2 and the second with type 1.
            @Override
            public void sendRedEnvelopers() {
                mBinding.ekBar.reset();
                // The balance is read once when the menu opens and captured by both menu handlers.
                // A change made while the menu is open is not picked up.
                String value = sendGiftsViewPager.getBalance();
                new BottomMenuDialog.Builder(mContext)
                        .addMenuItem("拼手气红包", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sendRedEnvelopersDialog = new SendRedEnvelopersDialog(2, mViewModel.getRoomId(), scene, value);
                                sendRedEnvelopersDialog.show(getSupportFragmentManager());

                            }
                        }).addMenuItem("普通红包", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendRedEnvelopersDialog = new SendRedEnvelopersDialog(1, mViewModel.getRoomId(), scene, value);
                        sendRedEnvelopersDialog.show(getSupportFragmentManager());
                    }
                }).build().show();
            }
        });
        // Press-to-talk gesture. DOWN starts recording, MOVE updates the cancel hint, and UP or
        // CANCEL either sends the recording or drops it. The method always returns true, so the
        // button consumes the whole gesture.
        mBinding.ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording is refused while a call is active. The same check in the UP and
                    // MOVE branches keeps those branches from acting on a recording that never
                    // started.
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                        return true;
                    }
                    // Debounce: a second press within 500 ms of the last accepted press is
                    // rejected. Such a press returns before lastEncRecordTime is updated, so the
                    // 500 ms are measured from the last accepted press.
                    if (System.currentTimeMillis() - lastEncRecordTime < 500) {
                        ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                        return true;
                    }
                    lastEncRecordTime = System.currentTimeMillis();
                    //需要录音权限
                    startSystemSendVoice();
                    // The timer starts even when startSystemSendVoice returned early to ask for
                    // permissions. In that case the counter runs without a recording.
                    startRecordTimer();
                    voiceSendingView.chronometer_timer.setText("00:00");
                    mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    mBinding.ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                    //申请拿到音频焦点
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("聊天页面说话", "focusChange 失去焦点== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                    break;
                            }
                        }
                    });
                    // Resets the cancel hint before a new recording, in case the previous gesture
                    // ended while it was showing.
                    voiceSendingView.showCancel(false);
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).startFocus();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The call state is checked again here. If a call started during the press,
                    // the recording is neither stopped nor sent.
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        return true;
                    }
                    //结束录音
                    if (isCancelled(v, event)) {
                        // A drag-off cancel pauses the recorder and hides the overlay. Only the
                        // other branch goes through endSystemSendVoice, which stops the recorder
                        // so the file reaches recordResultListener.
                        RecordManager.getInstance().pause();
                        voiceSendingView.setVisibility(View.GONE);
                    } else {
                        endSystemSendVoice();
                    }
                    // Runs after either outcome, so the timer never keeps counting once the finger
                    // is lifted.
                    stopRecordTimer();
                    mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    mBinding.ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).stopFocus();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //判断手指是否移出按钮区域
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        return true;
                    }
                    // Re-checked on every move, so sliding back inside the button clears the
                    // cancel hint and restores the release-to-send label.
                    boolean isCanceled = isCancelled(v, event);
                    voiceSendingView.showCancel(isCanceled);
                    if (isCanceled) {
                        mBinding.ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    } else {
                        mBinding.ekBar.getBtnTalk().setText(R.string.chat_release_send);
                    }
                }
                return true;
            }
        });

        // Typing the @ character opens the member list picker. Setting chooseUserUse to "@" first
        // tells onEventBus(MemberListBean.ListBean) to treat the picked member as a mention rather
        // than a gift receiver.
        mBinding.ekBar.getEtChat().setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                chooseUserUse = "@";
                RouterUtil.Chat.navFamilyMemberList(roomId, true);
            }

        });

        // Despite its name, lookMemberList opens the family settings page.
        mBinding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookMemberList(view);
            }
        });

        // The floating @ indicator supplies the sequence number of the message that mentioned the
        // current user; goAtMessage scrolls to it.
        mBinding.viewGroupAtFloat.setOnAtFloatClickListener(new GroupAtFloatView.OnAtFloatClickListener() {
            @Override
            public void navMessageBySeq(long msgSeq, int pos) {
                goAtMessage(msgSeq, pos);
            }
        });

    }

    /**
     * 跳到msgSeq指定的聊天消息
     */
    private void goAtMessage(long seq, int pos) {
        // There are three cases. If the message is already loaded, scroll to it. If the adapter is
        // in old-item mode, scroll anyway. Otherwise, load history around seq and hand it to
        // setOldMessageList.
        if (msgAdapter.isExist(seq)) {
            msgAdapter.scrollToByMsgSeq(seq);
        } else {
            if (msgAdapter.isUseOldItem()) {
                msgAdapter.scrollToByMsgSeq(seq);
            } else {
                // A failed load is ignored, so the list stays where it was.
                mViewModel.getOldGroupMessage(seq, new ReqCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        msgAdapter.setOldMessageList(v2TIMMessages);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        }
    }


    private void sendGroupText(String msg) {
        // Empty text is not sent, but the field is still cleared below.
        if (!TextUtils.isEmpty(msg)) {
            // The text is converted and the mention ids are collected before clear(). Clearing
            // first would lose the mention ranges that getTargetUserList reads.
            String content = mBinding.ekBar.getEtChat().convertMetionString(msg);
            mViewModel.sendTextMsg(content, getTargetUserList(), this);
        }
        mBinding.ekBar.getEtChat().clear();
    }

    /**
     * Collects the user id of each mention range in the input field, in range order. If the text
     * has no mentions, the list is empty.
     */
    private List<String> getTargetUserList() {
        List<String> userList = new ArrayList<>();
        for (MentionEditText.Range range : mBinding.ekBar.getEtChat().getRangeArrayList()) {
            userList.add(range.id);
        }
        return userList;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The IM service is given the room id as its current conversation, and the view model is
        // given it before joinRoom. The join result comes back through the isCenterRoom LiveData.
        TecentIMService.getInstance().setCurrentUserId(roomId);
        mViewModel.setRoomId(roomId);
        mViewModel.joinRoom();

    }

    /**
     * Observers for the view model's LiveData. Most of them touch views, so they rely on the
     * activity's lifecycle for delivery.
     */
    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.giftData.observe(this, new Observer<GiftsListsInfo>() {
            @Override
            public void onChanged(GiftsListsInfo giftsListsInfo) {
                // The null receiver leaves the gift pager without a fixed target. A receiver is
                // set later through setReceiveUser when a member is picked.
                sendGiftsViewPager.addData(giftsListsInfo, null, roomId, scene);
            }
        });
        mViewModel.photoList.observe(this, new Observer<List<PhotoModel>>() {
            @Override
            public void onChanged(List<PhotoModel> photoModels) {
                sendImageView.addData(photoModels, roomId);
            }
        });
        mViewModel.isCenterRoom.observe(this, new Observer<JoinFamilyBean>() {
            @Override
            public void onChanged(JoinFamilyBean familyBean) {
                // A null join result closes the screen, so nothing below runs with missing room
                // data.
                if (familyBean == null) {
                    finish();
                    return;
                }
                // The family notice is shown only when the user has not read it yet and it is not
                // empty.
                if (!StringUtil.isTrue(familyBean.getUser().getNoticeRead())) {
                    String content = familyBean.getData().getNotice();
                    if (!StringUtil.isEmpty(content)) {
                        mBinding.viewNotice.bindData("家族公告", content);
                    }
                }
                // Gifts and photos are requested here, and the input bar is built right after, in
                // the same observer call.
                mViewModel.getGiftList();
                mViewModel.getPhotoList();
                initEmoticonsKeyBoardBar();

                // The whole-group mute and the personal mute are set separately on the input bar.
                // handleMuteMsg later updates each one as mute messages arrive.
                mBinding.ekBar.setGroupMuted(StringUtil.isTrue(familyBean.getData().getMuteall()));
                mBinding.ekBar.setMuted(StringUtil.isTrue(familyBean.getUser().getShutup()));

                // Member count for the title, 0 when the member block is missing. For example, a
                // room named "Home" with 12 members shows "Home(12)".
                int roomCount = 0;
                if (familyBean.getData().getMember() != null) {
                    roomCount = familyBean.getData().getMember().getTotal();
                }
                // A positive @ sequence means an unread mention of this user exists, and the
                // floating indicator is shown with it.
                if (familyBean.getAtMsgSeq() > 0) {
                    mBinding.viewGroupAtFloat.bindAtData(new GroupAtFloatView.AtMessageData(familyBean.getAtMsgSeq(), 1, familyBean.getAtCount()));
                }
                FamilyUtil.setNobleimg(familyBean.getNobleimg());
                mBinding.viewAirDrop.addAirDropList(familyBean.getAirdroplist());
                mBinding.tvTopTitle.setText(familyBean.getData().getName() + "(" + roomCount + ")");
                // The sign-in icon is visible only while today's sign-in has not been done.
                mBinding.ivSign.setVisibility(familyBean.getData().isSignin() ? View.GONE : View.VISIBLE);
                mViewModel.sendEnterMessage(familyBean.getUserinfo());
                // Passing null asks for the newest page of history. The messages arrive through
                // historyMessageList.
                mViewModel.getOldGroupMessage(null);
                TecentIMService.getInstance().setReadGroupMessage(mViewModel.getRoomId());
                // Passes 2 when the family's disturb setting is "on", and 0 otherwise, with no
                // completion callback.
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(mViewModel.getRoomId(), StringUtil.equals("on", familyBean.getDisturb()) ? 2 : 0, null);

            }
        });
        mViewModel.historyMessageList.observe(this, new Observer<List<V2TIMMessage>>() {
            @Override
            public void onChanged(List<V2TIMMessage> v2TIMMessages) {
                if (msgAdapter != null) {
                    Log.e("scrollToBottom", "historyMessageList");
                    // A page of fewer than 20 messages, or none at all, marks the end of history.
                    // For example, a page of 13 stops further load-more calls.
                    if (v2TIMMessages == null || v2TIMMessages.size() < 20) {
                        msgAdapter.setNoMoreData();
                    }
                    msgAdapter.addToEnd(v2TIMMessages);
                    // Only the first load scrolls to the newest message. Pages fetched by
                    // onLoadMore set isLoadMore, so the user's scroll position is kept. The scroll
                    // is posted so it runs after the adapter has laid out the added items.
                    if (!mViewModel.isLoadMore) {
                        Log.e("scrollToBottom", "scrollToBottom");
                        mBinding.msgRecycle.post(new Runnable() {
                            @Override
                            public void run() {
                                msgAdapter.scrollToBottom(true);
                            }
                        });
                    }
                }
            }
        });

        mViewModel.updateMessage.observe(this, new Observer<V2TIMMessage>() {
            @Override
            public void onChanged(V2TIMMessage v2TIMMessage) {
                updateMessageStates(v2TIMMessage);
            }
        });


        // Result of the red packet status query started in onMessageClick. Status 1 goes straight
        // to the detail page; any other status shows the dialog, which can open the packet, send a
        // message with an @ mention, or view details.
        mViewModel.packetSniff.observe(this, packetSniffBean -> {
            if (packetSniffBean != null) {
                if (packetSniffBean.getReceive_status() == 1) {
                    RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                } else {
                    RedPacketDetailDialog detailDialog = new RedPacketDetailDialog(mContext, packetSniffBean);
                    detailDialog.setListener(new RedPacketDetailDialog.RedPacketDialogClickListener() {
                        @Override
                        public void openPacket(String packetId) {
                            // Opening a packet posts its result to receiverPacket, which shows the
                            // dialog again with the new data.
                            mViewModel.receiverRedPacket(packetId, packetSniffBean);
                        }

                        @Override
                        public void sendMsg(String content, String userid, String nickName) {
                            String at_userinfo = MentionEditText.getMentionUserStr(userid, nickName);
                            mViewModel.sendAtTextMsg(at_userinfo + " " + content, FamilyChatActivity.this, userid);

                        }

                        @Override
                        public void lookDeatail() {
                            RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                        }
                    });
                    detailDialog.show();
                }
            }
        });

        // Shows the red packet dialog for an opening result, with the same three actions as the
        // status dialog.
        mViewModel.receiverPacket.observe(this, packetSniffBean -> {
            if (packetSniffBean != null) {
                RedPacketDetailDialog detailDialog = new RedPacketDetailDialog(mContext, packetSniffBean);
                detailDialog.setListener(new RedPacketDetailDialog.RedPacketDialogClickListener() {
                    @Override
                    public void openPacket(String packetId) {
                        mViewModel.receiverRedPacket(packetId, packetSniffBean);
                    }

                    @Override
                    public void sendMsg(String content, String userid, String nickName) {
                        String at_userinfo = MentionEditText.getMentionUserStr(userid, nickName);
                        mViewModel.sendAtTextMsg(at_userinfo + " " + content, FamilyChatActivity.this, userid);

                    }

                    @Override
                    public void lookDeatail() {
                        RouterUtil.Chat.navRedPacketDetail(packetSniffBean.getPacket_id(), roomId);
                    }
                });
                detailDialog.show();
            }
        });
    }

    /**
     * Opening any function panel scrolls the list to the newest message, so it stays visible above
     * the panel.
     */
    @Override
    public void onFuncPop(int i) {
        if (msgAdapter != null) {
            msgAdapter.scrollToBottom();
        }
    }

    @Override
    public void onFuncClose() {
    }


    @Override
    public void photoClick(View view, String url) {
        mViewModel.sendImageMsg(url, this);
    }

    /**
     * If either permission is missing, it requests both and returns without recording. The user
     * has to press again after granting them. Both permission callbacks are empty.
     */
    public void startSystemSendVoice() {
        if (!getRxPermissions().isGranted(Manifest.permission.RECORD_AUDIO) || !getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new ICallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail() {

                }
            }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        // The overlay is shown on the main thread before the recorder starts on a new thread.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        // The directory, the result listener and start() run in order on a background thread, so
        // the listener is set before recording begins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecordManager.getInstance().changeRecordDir(FileUtil.VOICE_PATH);
                initRecoadAudioListener();
                RecordManager.getInstance().start();
            }
        }).start();
    }

    /**
     * Stops the recorder. The finished file is then handled by recordResultListener, which checks
     * the length and sends it.
     */
    public void endSystemSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        RecordManager.getInstance().stop();
    }

    /**
     * The first tick comes 240 ms after start and then every 1000 ms. Each tick increments
     * recordDuration and hands the UI update to mHandler on the main thread. For example, after
     * about 3.24 s the count is 3 and the label shows three seconds.
     */
    public void startRecordTimer() {
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordDuration++;
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    /**
     * Created on the main thread with no explicit Looper. It turns each timer tick into a label
     * update and enforces maxRecoadDuration.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // At 59 the recorder is stopped and the message is sent, without waiting for the
                // finger to lift.
                if (recordDuration >= maxRecoadDuration) {
                    endSystemSendVoice();
                }
                voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt(recordDuration));
            }
        }
    };

    /**
     * A touch counts as cancelled when it is left or right of the button, or more than 40 px above
     * its top edge. Below the button never cancels. For example, with the button's top at y=800, a
     * touch at y=770 is kept and one at y=750 is cancelled.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    /**
     * Safe to call when no timer is running, which is why startRecordTimer calls it first.
     */
    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    // 跳转家族设置页
    public void lookMemberList(View view) {
        RouterUtil.Chat.navFamilySetting(roomId);
    }

    /**
     * Handles room-wide events. It returns at once if the activity is finishing or destroyed, so
     * no views are touched after teardown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent commonEvent) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String tag = commonEvent.getTag();
        // Only CommonEvents with this tag and a MessageNotifyBean payload are treated as incoming
        // messages. Messages for other rooms, or with no V2TIMMessage, are dropped.
        if (StringUtil.equals(tag, "event_family_receive_message")
                && commonEvent.getObj() instanceof MessageNotifyBean) {
            MessageNotifyBean notifyBean = (MessageNotifyBean) commonEvent.getObj();
            if (!StringUtil.equals(notifyBean.getTargetId(), roomId)) {
                return;
            }
            if (notifyBean.getMessage() == null) {
                return;
            }
            V2TIMMessage v2TIMMessage = notifyBean.getMessage();
            // Custom messages are parsed into a type and a JSON payload. Every typed branch
            // returns early except AIR_DROP, so air drops are both shown in the air-drop view and
            // added to the chat list.
            LiveRoomBean.DataBean dataBean = TecentIMService.getInstance()
                    .parseGroupData(v2TIMMessage);
            if (dataBean != null) {
                // Enter messages only add a welcome banner and are never put in the list. The
                // user's own enter message is skipped unless its local custom data is "eventBus".
                if (StringUtil.equals(dataBean.getMsg_type(), LiveMsgEnum.LIVE_ENTER.getEvent())) {
                    JoinRoomBean roomBean = GsonUtil.fromJson(dataBean.getMsg_data(), JoinRoomBean.class);
                    if (roomBean != null) {
                        if (v2TIMMessage.isSelf() && !StringUtil.equals("eventBus", v2TIMMessage.getLocalCustomData())) {
                            return;
                        }
                        addSplash(roomBean);
                    }
                    return;
                } else if (StringUtil.equals(dataBean.getMsg_type(), CustomDescBean.CustomDescEmum.MEMBER_CONTROL.value())) {
                    MemberControlBean memberControlBean = GsonUtil.fromJson(dataBean.getMsg_data(), MemberControlBean.class);
                    if (memberControlBean != null) {
                        // The list is refreshed only when FamilyUtil reports that a role actually
                        // changed, and the refresh is debounced through updateListUserRole.
                        if (FamilyUtil.updateUserRole(memberControlBean.getUserid(), memberControlBean.getRole())) {
                            updateListUserRole();
                        }
                    }
                    return;
                } else if (StringUtil.equals(dataBean.getMsg_type(), CustomDescBean.CustomDescEmum.REMOVE_MEMBER.value())) {
                    MemberRemoveBean memberRemoveBean = GsonUtil.fromJson(dataBean.getMsg_data(), MemberRemoveBean.class);
                    if (memberRemoveBean != null) {
                        // A removal affects this screen only when the removed user is the current
                        // user: it shows the server's text and then leaves the family model.
                        if (StringUtil.equals(UserSession.getUserid(), memberRemoveBean.userid)) {
                            ToastUtil.showShortToastCenter(StringUtil.show(memberRemoveBean.text));
                            FamilyUtil.exitFamilyModel();
                        }
                    }
                    return;
                } else if (StringUtil.equals(dataBean.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_MUTE.value())) {
                    MsgCustomGroupMuteBean muteBean = GsonUtil.fromJson(dataBean.getMsg_data(), MsgCustomGroupMuteBean.class);
                    if (muteBean != null) {
                        handleMuteMsg(muteBean);
                    }
                    return;
                } else if (StringUtil.equals(dataBean.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_NOTICE.value())) {
                    MsgCustomGroupNoticeBean noticeBean = GsonUtil.fromJson(dataBean.getMsg_data(), MsgCustomGroupNoticeBean.class);
                    if (noticeBean != null) {
                        mBinding.viewNotice.bindData(noticeBean.getTitle(), noticeBean.getDesc());
                    }
                    return;
                } else if (StringUtil.equals(dataBean.getMsg_type(), CustomDescBean.CustomDescEmum.AIR_DROP.value())) {
                    MsgCustomAirDropBean airDropBean = GsonUtil.fromJson(dataBean.getMsg_data(), MsgCustomAirDropBean.class);
                    if (airDropBean != null) {
                        mBinding.viewAirDrop.addAirDrop(airDropBean);
                    }
                }
            }

            // Every message that was not handled above is put at the start of the list, marked
            // read and checked for an @ mention of this user.
            if (msgAdapter != null) {
                if (notifyBean != null) {
                    msgAdapter.addToStart(notifyBean.getMessage(), true);
                    mViewModel.setReadMessage(notifyBean.getMessage());
                    handleMessage(notifyBean.getMessage());
                }
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_revoke")) {
            // For revocations the payload is the message id as a String. Messages that are not
            // loaded are ignored.
            String messageSeq = (String) commonEvent.getObj();
            if (msgAdapter != null) {
                int index = msgAdapter.getMessagePositionById(messageSeq);
                if (index >= 0) {
                    V2TIMMessage v2TIMMessage = msgAdapter.getPositionItem(index);
                    if (v2TIMMessage != null) {
                        // Keeps any existing local custom data and only sets its status to 6. If
                        // there is no data, or it cannot be parsed, a fresh CustomMessage with
                        // status 6 is written.
                        String str = v2TIMMessage.getLocalCustomData();
                        CustomMessage customMessage = null;
                        if (!TextUtils.isEmpty(str)) {
                            customMessage = GsonUtil.fromJson(str, CustomMessage.class);
                            if (customMessage != null) {
                                customMessage.setMessageStatus(6);
                            }
                        }
                        if (customMessage == null) {
                            customMessage = new CustomMessage();
                            customMessage.setMessageStatus(6);
                        }
                        // The status is written back into the message's local custom data before
                        // notifyItemChanged, so the redrawn item reads the new status.
                        v2TIMMessage.setLocalCustomData(GsonUtil.toJson(customMessage));
                        msgAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Applies a live mute change to the input bar. The user id is parsed as an int, or -1 if
     * parsing fails, and compared with the id lists in the message.
     */
    private void handleMuteMsg(MsgCustomGroupMuteBean muteBean) {
        int userid = StringUtil.parseInteger(UserSession.getUserid(), -1);
        // For "muteAll", admins in the list stay able to speak. For example, with admins [5, 9],
        // user 9 and operate "mute", the group mute is turned off for this user. Any other operate
        // value lifts the group mute for everyone.
        if (StringUtil.equals("muteAll", muteBean.getType())) {  // 是否是管理员
            boolean inList = false;

            for (Integer user : muteBean.getAdmin()) {
                if (user == userid) {
                    inList = true;
                    break;
                }
            }
            if (StringUtil.equals("mute", muteBean.getOperate())) {  //开启禁言 判断名单
                mBinding.ekBar.setGroupMuted(!inList);
            } else {
                mBinding.ekBar.setGroupMuted(false);
            }
        } else { //专属
            // Per-user mute changes the input bar only if the current user is in the list. "mute"
            // mutes the user, any other value unmutes them, and users not in the list see no
            // change.
            for (Integer user : muteBean.getUserid()) {
                if (user == userid) {
                    if (StringUtil.equals("mute", muteBean.getOperate())) {  //开启禁言时在禁言名单中
                        mBinding.ekBar.setMuted(true);
                    } else {
                        mBinding.ekBar.setMuted(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Debounce flag: true while a list refresh is scheduled but has not run yet.
     */
    private boolean inDelay = false;
    /**
     * Clears the flag first, then redraws all items so changed roles show. It skips the redraw if
     * the activity has gone away by the time it runs.
     */
    private Runnable refreshRunable = new Runnable() {
        @Override
        public void run() {
            inDelay = false;
            if (msgAdapter != null
                    && !isFinishing()
                    && !isDestroyed()) {
                msgAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The first role change schedules one full refresh 2 s later. Changes within that window are
     * dropped, because the scheduled refresh redraws everything anyway.
     */
    private void updateListUserRole() {
        if (inDelay) {
            return;
        }
        inDelay = true;
        // Posted on the application's shared Handler, not a view, which is why onDestroy removes
        // this runnable explicitly.
        BaseAppLication.getContext().getHandler().postDelayed(refreshRunable, 2 * 1000);
    }

    private void addSplash(JoinRoomBean roomBean) {
        // A member with a noble entry effect also gets that SVGA animation queued through the gift
        // animation queue. Everyone gets a welcome banner.
        if (roomBean.getNoble() != null
                && !TextUtils.isEmpty(roomBean.getNoble().getSvga())) {
            addGiftQueue(new SendGiftsEvent.GiftsAnimation(roomBean.getNoble().getSvga(), true));
        }
        splashAdapter.addItem(roomBean);
    }

    /**
     * Moves the floating @ indicator to the newest message that mentions the current user, and
     * raises its count by one. Own messages and messages without mentions are ignored.
     */
    private void handleMessage(V2TIMMessage message) {
        if (message.isSelf()) {
            return;
        }
        if (message.getGroupAtUserList() != null && message.getGroupAtUserList().size() > 0) {
            for (String userId : message.getGroupAtUserList()) {
                if (StringUtil.equals(selfUserId, userId)) {
                    int atCount = mBinding.viewGroupAtFloat.getAtCount() + 1;

                    GroupAtFloatView.AtMessageData atMessageData = new GroupAtFloatView.AtMessageData(message.getSeq(), 0, atCount);
                    mBinding.viewGroupAtFloat.bindAtData(atMessageData);
                    return;
                }
            }
        }
    }


    /**
     * Captured once when the activity is created, and used to spot @ mentions of the current user.
     */
    private String selfUserId = UserSession.getUserid();

    /**
     * Tells the member picker result what it is for. "@" means insert a mention; anything else
     * means set the gift receiver.
     */
    private String chooseUserUse = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MemberListBean.ListBean userBean) {
        if (userBean != null) {
            // The flag is cleared after each pick, so the next pick defaults to setting the gift
            // receiver unless @ is typed again.
            if (StringUtil.equals(chooseUserUse, "@")) {
                mBinding.ekBar.getEtChat().mentionUser(userBean.getUserid(), userBean.getNickname());
            } else {
                sendGiftsViewPager.setReceiveUser(userBean.getUserid(), userBean.getHeadpho());
            }
            chooseUserUse = "";
        }

    }

    @Override
    public void onAvatarClick(V2TIMMessage message) {
        String userid = message.getSender();
        // For new-member system messages the sender is not the member, so the user id is taken
        // from the message payload.
        MsgGroupNewUserBean groupNewUser = TecentIMService.getInstance().parseGroupNewUser(message);
        if (groupNewUser != null) {
            userid = groupNewUser.getUserid();
        }
        showUserDialog(userid, message);

    }

    /**
     * Used only in old-item mode, that is, after jumping to an older message. It fetches messages
     * from the one at position 0 and adds them at the start, the same end where incoming messages
     * are added.
     */
    @Override
    public void onLoadBefore() {
        if (msgAdapter == null) {
            return;
        }
        if (msgAdapter.isUseOldItem()) {
            V2TIMMessage v2TIMMessage = msgAdapter.getPositionItem(0);
            mViewModel.getBeforeGroupMessage(v2TIMMessage, new ReqCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> data) {
                    msgAdapter.addToStart(data);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * Loads older history. The item just above the last visible one is the anchor, which needs
     * lastVisibleItemPosition of at least 2. The page then arrives through historyMessageList.
     */
    @Override
    public void onLoadMore(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (msgAdapter != null) {
            if (lastVisibleItemPosition - 1 > 0) {
                V2TIMMessage v2TIMMessage = msgAdapter.getPositionItem(lastVisibleItemPosition - 1);
                mViewModel.getOldGroupMessage(v2TIMMessage);
            }
        }
    }

    @Override
    public void onMessageClick(V2TIMMessage message) {
        MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(message);
        // Red packets ask the server for their status, and the answer comes back through
        // packetSniff. New-member notices send a welcome message with an @ mention of that member.
        // Air drops are claimed directly.
        if (msgTypeEnum == MsgTypeEnum.RED_PACKET) {
            MsgGroupRedPacketBean redPacket = TecentIMService.getInstance().parseGroupRedPacket(message);
            if (redPacket != null) {
                mViewModel.getRedPacketStatus(redPacket.getPacket_id());
            }
        } else if (msgTypeEnum == MsgTypeEnum.ADD_USER) {
            MsgGroupNewUserBean groupNewUser = TecentIMService.getInstance().parseGroupNewUser(message);
            if (groupNewUser != null) {
                String at_userinfo = MentionEditText.getMentionUserStr(groupNewUser.getUserid(), groupNewUser.getNickname());

                mViewModel.sendAtTextMsg(at_userinfo + " " + groupNewUser.getText(), FamilyChatActivity.this, groupNewUser.getUserid());
            }
        } else if (msgTypeEnum == MsgTypeEnum.AIRDROP) {
            MsgCustomAirDropBean root = TecentIMService.getInstance().parseGroupAirDrop(message);
            if (root != null) {
                showLoading("");
                // On success the air drop is removed from the floating list and the reward dialog
                // is shown. Failure code 1101 opens the air-drop detail page; other failures only
                // hide the loading indicator.
                HttpServiceManager.getInstance().receiverAirDrop(root.getAirdropid(), roomId, new ReqCallback<ReceiverAirDropBean>() {
                    @Override
                    public void onSuccess(ReceiverAirDropBean airDropBean) {
                        dismissLoading();
                        mBinding.viewAirDrop.removeAirDrop(root.getAirdropid());
                        new ReceiveAirDropDialog(mContext, airDropBean).showNow();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        if (code == 1101) {
                            RouterUtil.Chat.navAirDropDetail(root.getAirdropid());
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onMessageLongClick(V2TIMMessage message) {
        MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(message);
        // Recall is allowed for your own messages within 2 minutes. The timestamp is in seconds,
        // so it is scaled to milliseconds. For example, a message sent 90 s ago gives 90000 <
        // 120000, so it can be recalled.
        boolean isCanRecall = message.isSelf() && System.currentTimeMillis() - message.getTimestamp() * 1000 < 2 * 60 * 1000;
        if (TecentIMService.getInstance().isRevoked(message)) {
            isCanRecall = false;
        }

        boolean isCanCopy = false;
        // Only text can be copied. Voice and image keep the recall option, and all other types
        // lose both options.
        switch (msgTypeEnum) {
            case TEXT:
                isCanCopy = true;
                break;
            case VOICE:
            case IMAGE:
                isCanCopy = false;
                break;
            default:
                isCanCopy = false;
                isCanRecall = false;
                break;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (isCanCopy) {
            dialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue,
                    view -> {
                        if (msgTypeEnum == MsgTypeEnum.TEXT) {
                            if (message == null) {
                                return;
                            }
                            if (message.getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_TEXT) {
                                String text = message.getTextElem().getText();
                                // Emoticon codes are removed before copying. If nothing is left,
                                // for example a message made only of emoticons, nothing is copied.
                                List<String> emoticons = QqEmoticonsUtil.getAllSatisfyStr(text);
                                for (String f : emoticons) {
                                    text = text.replace(f, "");
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    ClipboardManagerUtils.copy(BaseAppLication.getContext(), text);
                                }
                            }
                        }
                    });
        }
        if (isCanRecall) {
            dialog.addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue,
                    view -> {
                        mViewModel.revokeMessage(message);
                    });
        }

        // With no options the sheet is not shown at all, so a long press on a system message does
        // nothing.
        if (!isCanCopy && !isCanRecall) {
            return;
        }
        dialog.show();
    }


    /**
     * Resends the same V2TIMMessage object. The send callbacks below then update its row.
     */
    @Override
    public void onMessageResend(V2TIMMessage message) {
        mViewModel.sendGroupMessage(this, message);
    }

    @Override
    public void sending(V2TIMMessage message) {
        if (msgAdapter != null) {
            // A message is added at the start as soon as sending begins. sendError and sendSuccess
            // then update the same row in place.
            msgAdapter.addToStart(message, true, true);
        }
    }

    @Override
    public void sendError(int code, String msg, V2TIMMessage message) {
        updateMessageStates(message);
    }

    @Override
    public void sendSuccess(V2TIMMessage message) {
        updateMessageStates(message);
    }

    /**
     * Shared by the send callbacks and the updateMessage observer. It is a no-op before the
     * adapter exists.
     */
    public void updateMessageStates(V2TIMMessage message) {
        if (msgAdapter != null) {
            msgAdapter.updateMessage(message);
        }

    }

    /**
     * Daily sign-in for this family. On success the icon is hidden and the server's message is
     * shown; on failure only the loading indicator is hidden.
     */
    public void sign(View view) {
        showLoading("");
        HttpServiceManager.getInstance().familySign(roomId, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                mBinding.ivSign.setVisibility(View.GONE);
                dismissLoading();
                ToastUtil.showShortToastCenter(commonResponse.getContent());
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Leaves the room through the view model when another screen posts an ExitFamilyEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ExitFamilyEvent exitFamilyEvent) {
        mViewModel.exitRoom();
    }

    /**
     * Time of the last accepted press on the talk button, used for the 500 ms debounce.
     */
    private long lastEncRecordTime = 0;

    /**
     * Called on the recording thread just before start(), so each recording goes to this
     * activity's listener.
     */
    private void initRecoadAudioListener() {
        RecordManager.getInstance().setRecordResultListener(recordResultListener);
    }

    /**
     * Receives the finished recording file. Anything under 1 counted second, or an empty file, is
     * rejected with a warning; otherwise it is sent as a voice message with recordDuration as its
     * length.
     */
    private RecordResultListener recordResultListener =
            new RecordResultListener() {
                @Override
                public void onResult(File tempFile) {
                    String path = tempFile.getAbsolutePath();
                    if (path == null) {
                        showShortToast("录音文件异常");
                        return;
                    }
                    if (recordDuration < 1 || FileUtil.getFileLen(new File(path)) <= 0) { //   文件大小
                        ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                        return;
                    }
                    mViewModel.sendVoiceMsg(FamilyChatActivity.this, recordDuration, path);
                }
            };

    /**
     * Kept as a field so the red packet menu handlers can assign the dialog they open.
     */
    private SendRedEnvelopersDialog sendRedEnvelopersDialog;

    @Override
    public void onClickGame(GroupGameListBean groupGameListBean) {
        // A game without a link is handled in the app: the "drop" mark opens the air-drop dialog,
        // and any other mark is sent as a small-game message. A game with a link is opened through
        // its web tag.
        if (TextUtils.isEmpty(groupGameListBean.getHref())) {
            if (StringUtil.equals("drop", groupGameListBean.getMark())) {
                SendAirDropDialog.showDelay(FamilyChatActivity.this, scene, roomId);
            } else {
                mViewModel.sendSmallGame(groupGameListBean, this);
            }

        } else {
            PaseJsonData.parseWebViewTag(groupGameListBean.getHref(), mContext);
        }
    }


    /**
     * 表情按钮监听事件
     */
    EmoticonClickListener emoticonClickListener =
            new EmoticonClickListener() {
                // The delete key removes the character or emoji before the cursor. Big-image
                // stickers are ignored. Plain emoji text is inserted at the cursor, and empty
                // content is skipped.
                @Override
                public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                    if (isDelBtn) {
                        QqEmoticonsUtil.delClick(mBinding.ekBar.getEtChat());
                    } else {
                        if (o == null) {
                            return;
                        }
                        if (actionType == EmojiConstants.EMOTICON_CLICK_BIGIMAGE) {  //网络表情包
                            if (o instanceof EmoticonEntity) {
                            }
                        } else { //普通表情
                            String content = null;
                            if (o instanceof EmojiBean) {
                                content = ((EmojiBean) o).emoji;
                            } else if (o instanceof EmoticonEntity) {
                                content = ((EmoticonEntity) o).getContent();
                            }
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }
                            // Inserts at the selection start, so an emoji typed in the middle of
                            // the text stays at the cursor.
                            int index = mBinding.ekBar.getEtChat().getSelectionStart();
                            Editable editable = mBinding.ekBar.getEtChat().getText();
                            editable.insert(index, content);
                        }
                    }
                }
            };

    /**
     * A sticker from the emoticon list is sent at once as its own message, without going through
     * the input field.
     */
    @Override
    public void onEmoticonItemClick(EmoticonListBean emoticonItem) {
        mViewModel.sendEmoticon(emoticonItem, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending role refresh and the recorder listener, since both hold this
        // activity after it is destroyed. Playback is also stopped, and EventBus is unregistered
        // to match initView.
        BaseAppLication.getContext().getHandler().removeCallbacks(refreshRunable);
        AudioPlayManager.getInstance(true).stopPlay();
        RecordManager.getInstance().setRecordResultListener(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The layout draws its own header with a back button and title, so the base title bar is
     * turned off.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
