/*
 * Shows a one-to-one chat with a single user: the message list, a header with that user's name and
 * avatar, and an input bar for text, emoji, images, gifts, hold-to-talk voice and audio or video
 * calls. initView binds the views, registers for EventBus and builds the adapter. initData then
 * gives the user id to TecentIMService and the presenter and starts loading the user, the first
 * page of local messages, gifts, photos and floating activity items. The presenter reports results
 * back through the IChatView callbacks. Incoming messages, revokes, read receipts and unread
 * counts arrive as EventBus events on the main thread, filtered by the current userid. Voice
 * recording shares recordDuration, recordTimer and isPause across the touch listener, a Timer,
 * mHandler and the RecordManager result listener.
 */
package com.mm.chat.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageListAdapter;
import com.mm.chat.adpater.IntimacyAdapter;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.emoticons.EmojiBean;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.entiy.EmoticonEntity;
import com.mm.chat.entiy.UserInfoAndTipsBean;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.interfaces.EmoticonClickListener;
import com.mm.chat.ui.mvp.contract.IChatContract;
import com.mm.chat.ui.mvp.presenter.ChatPresenter;
import com.mm.chat.ui.widget.FuncLayout;
import com.mm.chat.ui.widget.GuideAccostCallView;
import com.mm.chat.ui.widget.MessageRecycleView;
import com.mm.chat.ui.widget.PlusView;
import com.mm.chat.ui.widget.QqEmoticonsKeyBoard;
import com.mm.chat.ui.widget.SendImageView;
import com.mm.chat.ui.widget.VoiceSendingView;
import com.mm.chat.util.EmojiConstants;
import com.mm.chat.util.EmoticonsKeyboardUtils;
import com.mm.chat.util.IntelligentCleanUtil;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.common.dialog.PermissionDialog;
import com.mm.common.widget.HomeMessageFloatView;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.GuideAccostCallBean;
import com.mm.framework.data.chat.IntimacyChangeBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.chat.event.AddFriendEvent;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.convasation.CallConversationUtil;
import com.mm.framework.data.home.FriendInfo;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.router.provider.HomeProvider;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.ui.widget.GiftsViewPager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.audio.AudioFocusHelper;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ActivityFloatView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterConfig.Chat.CHAT_ACTIVITY)
public class ChatActivity extends GiftBaseActivity<IChatContract.IChatView, IChatContract.IChatPresenter> implements IChatContract.IChatView,
        FuncLayout.OnFuncKeyBoardListener,
        SendImageView.OnClickImageChangener,
        BaseMessageListAdapter.OnLoadMoreListener,
        BaseMessageListAdapter.OnMsgClickListener, BaseMessageListAdapter.OnMsgLongClickListener,
        BaseMessageListAdapter.OnAvatarClickListener, BaseMessageListAdapter.OnMsgResendListener {

    private MessageRecycleView msgRecycleView;
    private View rl_top_info;
    private TextView tv_msg;
    private TextView tv_name;
    private CircleImageView civ_start;
    private ImageView iv_back;
    private ImageView iv_more;
    private QqEmoticonsKeyBoard ekBar;
    private ImageView iv_icon;
    public SendImageView sendImageView;//选择图片
    private GiftsViewPager sendGiftsViewPager;//发送礼物
    public PlusView plusView;//加号
    private VoiceSendingView voiceSendingView;
    private LinearLayout ll_loading_more;
    private MessageListAdapter msgAdapter;
    private View view_start_online;
    private GuideAccostCallView guideAccostCallView;
    private ActivityFloatView activityFloat;
    public HomeMessageFloatView message_float;
    /**
     * Raw JSON of an OtherUserInfoReqParam taken from the "data" extra; initData parses it into
     * data.
     */
    @Autowired(name = "data")
    String dataJson;
    /**
     * User info currently shown in the header. It stays null until dataJson parses or
     * getUserInfoSuccess delivers a fetched value; setUserData and the AddFriendEvent handler both
     * read it.
     */
    OtherUserInfoReqParam data;
    @Autowired(name = "userId")
    String userid;
    @Autowired(name = "name")
    String userName;
    @Autowired(name = "head")
    String userHead;

    private CustomPopWindow customPopWindow;
    private View intimacyItem;
    private TextView tv_intimacy;


    /**
     * Whole seconds counted by the record timer. startRecordTimer resets it to 0, and the value is
     * sent as the voice message length.
     */
    private int recordDuration = 0;//录音时长
    /**
     * When the timer tick brings recordDuration to this value, mHandler ends the recording, and
     * the normal send path runs.
     */
    private final int maxRecoadDuration = 59;
    private Timer recordTimer = null;
    /**
     * Time of the last accepted press on the talk button; a new press within 500 ms of it is
     * rejected.
     */
    long lastEncRecordTime = 0;//最近一次点击发出语音按键的时间

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_chat;
    }

    @Override
    public IChatContract.IChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Set before any loading, so that the IM service and the presenter refer to the same chat
        // partner; onDestroy clears it to null.
        TecentIMService.getInstance().setCurrentUserId(userid);
        mPresenter.setUserId(userid);
        // If parsing yields null, the header falls back to the name and head extras, with a
        // loading placeholder when the name is empty, and the user is fetched over HTTP.
        // getUserInfoSuccess then fills data and the header.
        data = GsonUtil.fromJson(dataJson, OtherUserInfoReqParam.class);
        if (data != null) {
            mPresenter.setUserInfo(data);
            setUserData();
        } else {
            tv_name.setText(TextUtils.isEmpty(userName) ? "加载中..." : userName);
            if (!TextUtils.isEmpty(userHead)) {
                civ_start.loadHead(userHead);
            }
            mPresenter.getHttpUserInfo(userid);
        }
        // Null asks for the newest page; onLoadMore later passes the oldest message shown as the
        // anchor for older pages.
        mPresenter.getLocalMessage(null);
        mPresenter.getGiftList();
        mPresenter.getPhotoList();
        // The input bar is hidden for a system user and while the app is in examine mode.
        ekBar.goneView(mPresenter.isSystemUser() || BaseAppLication.isAppExamine());
        // A system user gets only the name in the header: no more-menu, no avatar and no intimacy
        // icon.
        if (mPresenter.isSystemUser()) {
            iv_more.setVisibility(View.GONE);
            civ_start.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
        }
        mPresenter.getActivityFloatView();
        message_float.notifyMessageData();
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        // Paired with the unregister in onDestroy. onNewIntent reruns initAdapter and initData but
        // not initView, so the activity is registered only once.
        EventBus.getDefault().register(this);
        CallConversationUtil.updateUnReadCall(userid);
        msgRecycleView = (MessageRecycleView) findViewById(R.id.msg_recycle);
        rl_top_info = findViewById(R.id.rl_top_info);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        civ_start = (CircleImageView) findViewById(R.id.civ_start);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        ekBar = (QqEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voiceSendingView);
        ll_loading_more = (LinearLayout) findViewById(R.id.ll_loading_more);
        guideAccostCallView = (GuideAccostCallView) findViewById(R.id.guideAccostCallView);
        activityFloat = (ActivityFloatView) findViewById(R.id.activityFloat);
        message_float = (HomeMessageFloatView) findViewById(R.id.message_float);
        initEmoticonsKeyBoardBar();//初始化键盘
        initAdapter();
    }

    private void initAdapter() {
        // A fresh adapter replaces any earlier one, and onNewIntent relies on this to drop the
        // previous chat's rows. Passing this five times wires the load-more, click, long-click,
        // avatar and resend callbacks to this activity.
        msgAdapter = new MessageListAdapter(this);
        msgAdapter.setListener(this,
                this, this, this, this);
        msgAdapter.setAdapter(msgRecycleView);
        msgRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (msgAdapter.getItemCount() > 0) {
                        if (!mPresenter.isSystemUser() && System.currentTimeMillis() - lastTime > DELAYED_TIME) {
                            lastTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        });
        msgRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the keyboard and the function panels on
                // ACTION_DOWN. Returning false leaves the RecyclerView free to scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ekBar.reset();
                }
                return false;
            }
        });

    }

    long lastTime = 0;
    final long DELAYED_TIME = 1000;

    private void initEmoticonsKeyBoardBar() {//初始化键盘
        // Sets up the emoji edit field and the emoji grid, then attaches the gift, image and plus
        // panels that the input bar switches between.
        QqEmoticonsUtil.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        sendGiftsViewPager = new GiftsViewPager(this);
        ekBar.addFuncView(QqEmoticonsKeyBoard.FUNC_TYPE_GIFT, sendGiftsViewPager);
        sendImageView = new SendImageView(this, null);
        sendImageView.setOnClickImageChangener(this);
        ekBar.addFuncView(3, sendImageView);
        plusView = new PlusView(this, null);
        ekBar.addFuncView(QqEmoticonsKeyBoard.FUNC_TYPE_PLUS, plusView);
        ekBar.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send key hides the soft keyboard and then sends through the same
                // setText path as the send button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    setText();
                    return true;
                }
                return false;
            }
        });
        // Both call buttons go through addListener, so they run the same permission check as
        // tapping a call message in the list.
        ekBar.setOnFuncationChangener(new QqEmoticonsKeyBoard.OnFuncationChangener() {
            @Override
            public void sendImage() {
                ekBar.showFuncImageView(sendImageView);
            }

            @Override
            public void sendText() {
                setText();
            }

            @Override
            public void callAudio() {
                addListener(MsgTypeEnum.CALL_AUDIO);
            }

            @Override
            public void callVideo() {
                addListener(MsgTypeEnum.CALL_VIDEO);
            }
        });
        ll_loading_more.setVisibility(View.GONE);
        ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording is refused whenever the call state is anything other than Leave,
                    // and returning true consumes the press.
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                        return true;
                    }
                    // For example, if the last accepted press was at 700 ms and this one is at
                    // 1000 ms, the gap of 300 ms is under 500, so the press is rejected and
                    // lastEncRecordTime stays at 700.
                    if (System.currentTimeMillis() - lastEncRecordTime < 500) {
                        ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                        return true;
                    }
                    // Only an accepted press updates the timestamp. The recorder, the timer and
                    // the on-screen 00:00 clock then start together.
                    lastEncRecordTime = System.currentTimeMillis();
                    startSystemSendVoice();
                    startRecordTimer();
                    voiceSendingView.chronometer_timer.setText("00:00");
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int i) {

                        }
                    });
                    // Each new recording starts in the "slide up to cancel" state, not the cancel
                    // state, and audio focus is taken for its duration.
                    voiceSendingView.showCancel(false);
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).startFocus();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        return true;
                    }
                    // On release or cancel, a finger still over the button ends and sends the
                    // recording. A finger dragged out pauses it, so the result is discarded.
                    if (isCancelled(v, event)) {
                        pauseSystemSendVoice();
                    } else {
                        endSystemSendVoice();
                    }
                    AudioFocusHelper.getInstance(BaseAppLication.getContext()).stopFocus();

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                        return true;
                    }
                    // During a move, the overlay and the button label switch between the cancel
                    // hint and "release to send", depending on where the finger is.
                    boolean cancelled = isCancelled(v, event);
                    voiceSendingView.showCancel(cancelled);
                    if (cancelled) {
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    } else {
                        ekBar.getBtnTalk().setText(R.string.chat_release_send);
                    }
                }

                // The listener always consumes the event, so the MOVE and UP events that follow
                // keep arriving here.
                return true;
            }
        });
    }


    /**
     * The delete key removes the character before the cursor. Any other key with a non-empty emoji
     * or emoticon text inserts that text at the cursor position; a null item, or an item with no
     * text, does nothing.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                QqEmoticonsUtil.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == EmojiConstants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text goes in at getSelectionStart, so an emoji lands at the cursor
                    // rather than being appended at the end.
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    KLog.d("lol>>>content" + content);
                    editable.insert(index, content);
                }
            }
        }
    };


    /**
     * Empty input returns at once and leaves the field untouched. The field is cleared only after
     * sendTextMsg has been called.
     */
    private void setText() {
        String content = ekBar.getEtChat().getText().toString();
        if (!TextUtils.isEmpty(content)) {
            mPresenter.sendTextMsg(content);
        } else {
            return;
        }
        ekBar.getEtChat().setText("");
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void exitActivity() {
        // The soft keyboard is closed through iv_back's window before finishing, so it does not
        // remain open over the previous screen.
        EmoticonsKeyboardUtils.closeSoftKeyboard(iv_back);
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_back.setOnClickListener(view -> exitActivity());

        // tv_msg is the unread-count badge kept up to date by the RefreshUnReadEvent handler;
        // tapping it closes this chat.
        tv_msg.setOnClickListener(view -> finish());


        civ_start.setOnClickListener(view -> {
            RouterUtil.Mine.navUserInfoDetail(userid);
        });

        iv_icon.setOnClickListener(view -> {
            //弹出亲密值说明
            showFriendlys();
        });

        String del = getResources().getString(R.string.clear_message);
        String report = getResources().getString(R.string.report);
        String follow = getResources().getString(R.string.follow);
        String unfollow = getResources().getString(R.string.btn_cancel);
        String details = getResources().getString(R.string.check_means);
        String addBlack = getResources().getString(R.string.black_list);
        String addW = getResources().getString(R.string.pull);
        String removew = getResources().getString(R.string.remove);
        // The sheet is rebuilt on every tap, so its labels follow the latest user info held by the
        // presenter.
        iv_more.setOnClickListener(view -> {
            OtherUserInfoReqParam userInfo = mPresenter.getUserInfo();
            ActionSheetDialog.OnSheetItemClickListener listener = (which) -> {
                // With user info, the items are details 1, clear 2, follow 3, blacklist 4 and
                // report 5. Without it, the follow and blacklist items are never added, so report
                // becomes item 3. The remap sends that 3 to case 5; for example, with userInfo
                // null, tapping report gives which 3, which runs case 5.
                switch (userInfo == null && which == 3 ? 5 : which) {
                    case 5:
                        //举报
                        UmengUtil.postUmeng("chat_behavior_report");
                        RouterUtil.Live.navReport(userid);
                        break;
                    case 4:
                        //加入或移出黑名单
                        if (StringUtil.equals(userInfo.isblack, "N")) {
                            mPresenter.addBlack();
                        } else {
                            mPresenter.removeBlack();
                        }
                        break;
                    case 3:
                        //关注，取消关注用户
                        if (!StringUtil.isTrue(userInfo.isfollow)) {
                            mPresenter.followFriend();
                        } else {
                            mPresenter.unFollowFriend();
                        }
                        break;
                    case 2:
                        //清空聊天记录
                        UmengUtil.postUmeng("chat_behavior_clear_message");
                        mPresenter.deleteLocalMessage();
                        break;
                    case 1:
                        //查看详细资料
                        UmengUtil.postUmeng("chat_behavior_detail");
                        RouterUtil.Mine.navUserInfoDetail(userid);
                        break;
                    default:
                        break;
                }
            };
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(ChatActivity.this).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(details, ActionSheetDialog.SheetItemColor.BLAK, listener)
                    .addSheetItem(del, ActionSheetDialog.SheetItemColor.BLAK, listener);
            if (userInfo != null) {
                // When the user is already followed, the label joins the cancel string with the
                // follow string.
                String followstr = StringUtil.equals(userInfo.isfollow, "Y") ? unfollow + follow : follow;
                actionSheetDialog.addSheetItem(followstr, ActionSheetDialog.SheetItemColor.BLAK, listener);
            }
            if (userInfo != null) {
                // The label is the pull string plus the blacklist string when the flag is "N", and
                // the remove string plus the blacklist string otherwise, matching the branch taken
                // in case 4.
                actionSheetDialog.addSheetItem(StringUtil.equals(userInfo.isblack, "N") ? addW + addBlack : removew + addBlack, ActionSheetDialog.SheetItemColor.BLAK, listener);
            }
            actionSheetDialog.addSheetItem(report, ActionSheetDialog.SheetItemColor.BLAK, listener).show();

        });

    }

    private void showFriendlys() {
        // In examine mode the intimacy popup is never shown.
        if (BaseAppLication.isAppExamine()) {
            return;
        }
        intimacyItem = LayoutInflater.from(this).inflate(R.layout.chat_dialog_intimacy, null, false);
        handleLogic();
        // handleLogic fills the layout before the popup is built. The popup is as wide as the
        // screen minus 30 dp and is centred over the intimacy icon.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F), WindowManager.LayoutParams.WRAP_CONTENT)
                .setView(intimacyItem)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(iv_icon, Gravity.CENTER, 0, 0);
    }

    private void handleLogic() {

        // Both early returns leave the inflated layout unfilled, but showFriendlys still shows it.
        // The close button is wired only when both the user info and its friendlys value exist.
        OtherUserInfoReqParam info = mPresenter.getUserInfo();
        if (info == null) return;
        //获取view
        CircleImageView civ_start = intimacyItem.findViewById(R.id.civ_start);
        CircleImageView civ_end = intimacyItem.findViewById(R.id.civ_end);
        TextView tv_title = intimacyItem.findViewById(R.id.tv_title);
        RecyclerView dialog_recyclerView = intimacyItem.findViewById(R.id.dialog_recyclerView);
        //处理recyclerView
        dialog_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        IntimacyAdapter intimacyAdapter = new IntimacyAdapter();
        dialog_recyclerView.setAdapter(intimacyAdapter);

        FriendInfo friendInfo = info.friendlys;
        if (friendInfo == null) return;
        if (friendInfo.getFriend_list() != null) {
            intimacyAdapter.addData(friendInfo.getFriend_list());
        }
        // These local views shadow the activity fields of the same name: civ_start shows the
        // partner's head and civ_end shows the user's own head.
        civ_start.loadHead(info.headpho);
        civ_end.loadHead(UserSession.getSelfHeadpho());
        tv_title.setText(StringUtil.show(friendInfo.getFriend_info()));
        intimacyItem.findViewById(R.id.iv_close).setOnClickListener(v ->
        {
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
        });

    }

    @Override
    public void photoClick(View view, String url) {
        mPresenter.sendImageMsg(url, true);
    }

    /**
     * 初始化录音相关的监听
     */
    private void initRecoadAudioListener() {
        //初始化录音监听能监听到录音的变化
        RecordManager.getInstance().setRecordResultListener(file -> {
            // isPause is set when a recording is cancelled or replaced. The next result is then
            // dropped and the flag reset, so exactly one file is skipped.
            if (isPause) {
                isPause = false;
                return;
            }
            // A result that arrives while a call is active is dropped without a toast.
            if (CallConfig.callState == CallConfig.CallState.Calling) {
                return;
            }
            String path = file.getAbsolutePath();
            if (path == null) {
                showShortToast("录音文件异常");
                return;
            }
            // The timer's first tick comes 240 ms after the start and raises recordDuration to 1.
            // So a release after 0.2 s gives 0 and shows the too-short toast, while a release
            // after 0.8 s gives 1 and is sent.
            if (recordDuration < 1 || FileUtil.getFileLen(new File(path)) <= 0) {
                ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                return;
            }
            mPresenter.sendVoiceMsg(recordDuration, path);
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ekBar != null) {
            // The soft keyboard is closed before teardown. Clearing the current user id in
            // TecentIMService matches the id that initData set.
            EmoticonsKeyboardUtils.closeSoftKeyboard(ekBar);
        }
        TecentIMService.getInstance().setCurrentUserId(null);
        EventBus.getDefault().unregister(this);
        KLog.d(TAG, "onDestroy");

    }

    @Override
    public void finish() {
        super.finish();
        KLog.d(TAG, "finish");
        // Clearing the result listener means a recording that finishes after the chat closes is
        // never sent. Any voice message that is playing is stopped.
        RecordManager.getInstance().setRecordResultListener(null);
        AudioPlayManager.getInstance(true).stopPlay();
    }


    @Override
    public void onFuncClose() {

    }

    @Override
    public void onFuncPop(int i) {
        if (msgAdapter != null) {
            // Opening any panel or the keyboard scrolls to the newest message, so it stays visible
            // above the input bar.
            msgAdapter.scrollToBottom(true);
        }
    }

    @Override
    public void getUserInfoSuccess(OtherUserInfoReqParam data) {
        // Replaces the shown info with the fetched info, then refreshes the header and the info
        // card.
        this.data = data;
        setUserData();
    }

    //=========================接受事件===================================
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(AddFriendEvent event) {
        // Only the friend event for this chat's user applies, and only once data is loaded. It
        // marks the user as a friend and rebuilds the info card in the same way as setUserData,
        // replacing the card already in the list.
        if (StringUtil.equals(userid, event.userId) && data != null) {
            data.addfriend = "N";
            data.isfriend = "Y";
            UserInfoAndTipsBean userInfoAndTipsBean = new UserInfoAndTipsBean(data.userid, data.headpho, data.nickname, data.photosList, data.memotext, data.prompt, data.addfriend, data.giftinfo);
            userInfoAndTipsBean.setRoot(data);
            V2TIMMessage v2TIMMessage = TecentIMService.getInstance().obatinHeadUserInfo(GsonUtil.toJson(userInfoAndTipsBean));
            msgAdapter.updateUserInfoCard(v2TIMMessage);
        }
    }

    private void setUserData() {

        // civ_start is null until initView binds the views, so an early call does nothing.
        if (civ_start == null) {
            return;
        }
        if (data != null) {
            ekBar.ivCallVideo.setCallVideoType(data.videocardtype);
            tv_name.setText(data.nickname);
            civ_start.loadHead(data.headpho);

            if (!mPresenter.isSystemUser()) {
                // Only a non-system user gets an info card: the user fields are wrapped as JSON
                // into an IM message, and the adapter inserts it with a delay.
                UserInfoAndTipsBean userInfoAndTipsBean = new UserInfoAndTipsBean(data.userid, data.headpho, data.nickname, data.photosList, data.memotext, data.prompt, data.addfriend, data.giftinfo);
                userInfoAndTipsBean.setRoot(data);
                V2TIMMessage v2TIMMessage = TecentIMService.getInstance().obatinHeadUserInfo(GsonUtil.toJson(userInfoAndTipsBean));
                msgAdapter.addToUserInfoCardDelay(v2TIMMessage);
            }
            // A non-empty is_toast text from the server is shown once each time setUserData runs.
            if (!StringUtil.isEmpty(data.is_toast)) {
                ToastUtil.showLongToastCenter(data.is_toast);
            }

        }
    }

    private void setIntimacy(OtherUserInfoReqParam data) {
        FriendInfo friendInfo = data.friendlys;
        if (friendInfo == null) return;
        tv_intimacy.setText("亲密值：" + friendInfo.friendly + '℃');

    }

    @Override
    public void getUserInfoFail(String msg) {
        // If the user cannot be loaded, the chat is closed after the message is shown.
        ToastUtil.showLongToastCenter(msg);
        finish();
    }

    @Override
    public void updateIntimacySuccess(OtherUserInfoReqParam data) {
    }

    @Override
    public void getGiftListSuccess(GiftsListsInfo data) {
        // The panel gets the list along with userid and the "message" scene string.
        if (sendGiftsViewPager != null) {
            sendGiftsViewPager.addData(data, userid, null, "message");
        }
    }

    @Override
    public void getPhotoListSuccess(List<PhotoModel> photoList) {
        sendImageView.addData(photoList, userid);
    }

    @Override
    public void getMessageSuccess(boolean nodata, List<V2TIMMessage> messageList) {
        if (msgAdapter != null) {
            // A null page, or one with fewer than 20 messages, turns off further loading. For
            // example, 12 messages mark the end, while exactly 20 leave load-more enabled.
            if (messageList == null || messageList.size() < 20) {
                msgAdapter.setNoMoreData();
            }
            msgAdapter.addToEnd(messageList);
            // The view jumps to the newest message only when the presenter reports that data
            // exists.
            if (!nodata) {
                msgAdapter.scrollToBottom(true);
            }
        }
    }

    @Override
    public void getMessageFail(int code, String error) {
        showShortToast("code=" + code + "," + error);
    }

    @Override
    public void getOtherUserWechatSuccess(CommonResponse<WechatReturn2> response) {
        // The presenter's WeChat lookup result is handed to the home module, which shows it for
        // this user.
        ARouter.getInstance().navigation(HomeProvider.class).showWechat(this, userid, response);
    }

    @Override
    public void postPersonalInfoByWechat(String message) {
        // After personal info has been submitted, the WeChat contact is fetched again, which leads
        // to getOtherUserWechatSuccess.
        mPresenter.getOtherUserWechat();
    }

    @Override
    public void addToStartMessage(V2TIMMessage imMessage) {
        if (msgAdapter != null) {
            // New messages go to the start of the list, while older pages are added at the end;
            // the list therefore runs from newest at index 0 to oldest at the last index.
            msgAdapter.addToStart(imMessage, true);

        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(MessageNotifyBean event) {
        //这里会接收所有的message消息
        //判断是在本页面的消息,才更新
        if (event.getTargetId().equals(userid)) {
            addToStartMessage(event.getMessage());
        }
    }

    @Override
    public void deleteMessageSuccess(V2TIMMessage model) {
        if (msgAdapter != null) {
            msgAdapter.deleteMsg(model);
        }
    }

    @Override
    public void replaceMessage(V2TIMMessage oldMsgId, V2TIMMessage message) {
        if (msgAdapter != null) {
            msgAdapter.replaceMsg(oldMsgId, message);
        }
    }

    @Override
    public void cleanAllMessageSuccess() {
        if (msgAdapter != null) {
            msgAdapter.cleanMsg();
        }
    }


    @Override
    public void updateMessageStates(V2TIMMessage message) {
        if (msgAdapter != null) {
            msgAdapter.updateMessage(message);
        }
    }

    @Override
    public void adapterNotifyAll(String targerHeadUrl) {
        if (msgAdapter != null) {
            msgAdapter.setTargerHeadUrl(targerHeadUrl);
            msgAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void messageReceiptSuccess() {
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(int depth, int size) {
        if (msgAdapter != null) {
            // At least two rows are needed. The last row, which is the oldest message, is used as
            // the anchor for the next older page; for example, with size 1 nothing is requested.
            if (size - 1 > 0) {
                V2TIMMessage message = msgAdapter.getPositionItem(size - 1);
                mPresenter.getLocalMessage(message);
            }
        }
    }

    @Override
    public void onMessageResend(V2TIMMessage message) {
        mPresenter.resendMsg(message);
    }

    @Override
    public void onAvatarClick(V2TIMMessage message) {
        // Opens the profile of whoever sent the tapped message, which may be either side of the
        // chat.
        RouterUtil.Mine.navUserInfoDetail(message.getSender());
    }

    @Override
    public void onMessageClick(V2TIMMessage message) {
        MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(message);
        // Tapping a message acts on its type: a gift message opens the gift panel, a call message
        // starts a call, and text or voice taps do nothing here.
        addListener(msgTypeEnum);
    }

    private void addListener(MsgTypeEnum msgTypeEnum) {
        String[] permissions;
        String content;
        // On API 31 and above, the set of permissions checked and requested also includes the
        // Bluetooth permissions, and the explanation text changes with it.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT};
            content = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            content = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }
        mPresenter.getUserInfo();
        switch (msgTypeEnum) {
            case VOICE:
                break;
            case GIFT:
                ekBar.showFuncGiftView();
                break;
            case TEXT:
                break;
            case CALL_AUDIO:
                // If any permission is missing, an explanation dialog is shown first. Grant
                // requests the permissions, and the call starts only if the request succeeds. Deny
                // or a failed request shows a toast.
                if (!isPermissions(permissions)) {
                    new PermissionDialog(this)
                            .setPermissionTitle("“遇颜”需要您授予权限")
                            .setPermissionContent(content)
                            .setOnPermissionGrantClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new ICallback() {
                                        @Override
                                        public void success() {
                                            ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(ChatActivity.this, 1001, userid, CallInmodeEnum.DEF.getType(), false);
                                        }

                                        @Override
                                        public void fail() {
                                            showLongToast("未同意权限，无法进行语音和视频聊天");
                                        }
                                    }, permissions);
                                }
                            })
                            .setOnPermissionDenyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLongToast("未同意权限，无法进行语音和视频聊天");

                                }
                            })
                            .show();
                } else {
                    // With every permission already granted, the audio call starts directly.
                    ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(ChatActivity.this, 1001, userid, CallInmodeEnum.DEF.getType(), false);
                }
                break;
            case CALL_VIDEO:
                // Same flow as the audio case, differing only in the numeric call type passed to
                // callAudioOrVideo.
                if (!isPermissions(permissions)) {
                    new PermissionDialog(this)
                            .setPermissionTitle("“遇颜”需要您授予权限")
                            .setPermissionContent(content)
                            .setOnPermissionGrantClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new ICallback() {
                                        @Override
                                        public void success() {
                                            ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(ChatActivity.this, 1000, userid, CallInmodeEnum.DEF.getType(), false);
                                        }

                                        @Override
                                        public void fail() {
                                            showLongToast("未同意权限，无法进行语音和视频聊天");
                                        }
                                    }, permissions);
                                }
                            })
                            .setOnPermissionDenyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLongToast("未同意权限，无法进行语音和视频聊天");

                                }
                            })
                            .show();
                } else
                    ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(ChatActivity.this, 1000, userid, CallInmodeEnum.DEF.getType(), false);
                break;
        }
    }

    @Override
    public void onMessageLongClick(V2TIMMessage message) {
        // Only text can be copied. Revoke is allowed for text, voice and image messages that the
        // user sent, that are under two minutes old and that have not been revoked already. Delete
        // is always offered.
        boolean can_revoke = true;
        boolean canCoppy = false;
        MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(message);
        switch (msgTypeEnum) {
            case TEXT:
                canCoppy = true;
                break;
            case VOICE:
                break;
            case IMAGE:
                break;
            case GIFT:
                can_revoke = false;
                break;
            default:
                can_revoke = false;
                break;
        }
        //发送的消息，才能撤回
        can_revoke = message.isSelf() && can_revoke;
        //消息一定时间之内才能撤回
        if (System.currentTimeMillis() - message.getTimestamp() * 1000 >= (2 * 60 * 1000)) {
            can_revoke = false;
        }
        //如果已经撤回了 则不能再次撤回
        if (TecentIMService.getInstance().isRevoked(message)) {
            can_revoke = false;
        }
        ActionSheetDialog actionSheet = new ActionSheetDialog(ChatActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (canCoppy) {
            actionSheet = actionSheet.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, index -> {
                if (msgTypeEnum == MsgTypeEnum.TEXT) {
                    mPresenter.clipboard(message);
                }
            });
        }
        if (can_revoke) {
            actionSheet = actionSheet.addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, index -> {
                mPresenter.revokeMessage(message);
            });
        }
        actionSheet = actionSheet.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, index -> {
            mPresenter.deleteMessage(message);
        });
        actionSheet.show();
    }

    /**
     * Tells the recording result listener to drop the next file; it is set by a cancel, by
     * onPause, or by a start that interrupts a running recording.
     */
    private boolean isPause = false;

    /**
     * 开始录音
     */
    public void startSystemSendVoice() {
        // Both the record and the storage permission must already be granted. Otherwise the
        // permissions are requested and nothing is recorded on this press.
        if (getRxPermissions().isGranted(Manifest.permission.RECORD_AUDIO) &&
                getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            // If a recording is already running, it is stopped with isPause set, so its file is
            // dropped rather than sent.
            if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
                isPause = true;
                RecordManager.getInstance().stop();
            } else {
                isPause = false;
            }
            // Stops any voice message that is playing before recording begins.
            AudioPlayManager.getInstance(true).stopPlay();
            // The directory, the state listener, the result listener and the start call all run on
            // a new background thread, in that order. This means the result listener is in place
            // before recording starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordManager.getInstance().changeRecordDir(FileUtil.VOICE_PATH);
                    RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
                        @Override
                        public void onStateChange(RecordHelper.RecordState state) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    //初始化录音消息
                    initRecoadAudioListener();
                    //开始录音
                    RecordManager.getInstance().start();
                }
            }).start();
        } else {
            // Both callbacks are empty, so even after the user grants the permissions, another
            // press is needed to record.
            requestPermissions(new ICallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail() {

                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void endSystemSendVoice() {
        try {
            // Hides the overlay, resets the button and stops the timer. Stopping RecordManager
            // then delivers the file to the result listener, which sends it unless isPause is set.
            // Any exception is swallowed.
            voiceSendingView.release();
            voiceSendingView.setVisibility(View.GONE);
            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
            stopRecordTimer();
            RecordManager.getInstance().stop();
        } catch (Exception e) {

        }
    }

    public void pauseSystemSendVoice() {
        try {
            // isPause is set before stop, so the file the stop produces is dropped. If stopping
            // throws, the flag is reset so that the next result is not lost.
            isPause = true;
            voiceSendingView.setVisibility(View.GONE);
            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
            stopRecordTimer();
            RecordManager.getInstance().stop();
        } catch (Exception e) {
            //录音异常后,需要将录音改成false
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels any recording in progress without sending it.
        pauseSystemSendVoice();
    }

    /**
     * 开启录音时间计时
     */
    public void startRecordTimer() {
        // Any earlier timer is cancelled first, so only one timer ever increments recordDuration.
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordDuration++;
                // The Timer runs on its own thread, so the clock display is updated through
                // mHandler on the main thread rather than here.
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Ticks come at 240 ms, 1240 ms and so on, so the 59th tick lands about 58.24 s
                // after the start and ends the recording, which is then sent.
                if (recordDuration >= maxRecoadDuration) {
                    endSystemSendVoice();
                }
                // The clock shows recordDuration formatted as minutes and seconds.
                voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt((recordDuration)));
            }
        }
    };


    /**
     * 关闭计时器
     */
    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }


    /**
     * The press counts as cancelled when the finger leaves the button's horizontal span or moves
     * more than 40 px above its top. For example, with the top at y 1800, a rawY of 1750 is below
     * 1760, so it is cancelled.
     */
    private boolean isCancelled(View view, MotionEvent event) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x2 = location[0];
        int y2 = location[1];

        if (event.getRawX() < x2
                || event.getRawX() > x2 + view.getWidth()
                || event.getRawY() < y2 - 40) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * A reused instance takes new data/userId extras and reloads. Without a non-empty userid it
     * keeps the current chat. With a userId extra, absent data, name and head extras are cleared;
     * otherwise an extra that is absent leaves the old value in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("data")) {
                dataJson = intent.getStringExtra("data");
            }
            if (intent.hasExtra("userId")) {
                userid = intent.getStringExtra("userId");
                if (!intent.hasExtra("data")) {
                    dataJson = null;
                }
                userName = intent.getStringExtra("name");
                userHead = intent.getStringExtra("head");
            }
            if (TextUtils.isEmpty(userid)) {
                return;
            }


            // The adapter is rebuilt before initData, so the new user's first page lands in an
            // empty list rather than under the old chat's rows.
            initAdapter();
            initData();
        }
    }


    @Override
    public void receiveGift() {
        super.receiveGift();
        // After a gift is sent, the intimacy value is fetched again.
        if (mPresenter != null) {//送完礼物之后及时重新获取数据
            mPresenter.updateIntimacy();
        }
    }

    @Override
    public void getActivityFloatViewSuccess(List<ActivityFloatBean> data) {
        if (activityFloat != null) {
            activityFloat.bindData(data);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        // Events are ignored once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        String tag = event.getTag();
        // Here the new message is added to the start of the list and marked read for this user,
        // but only when it belongs to this chat.
        if (StringUtil.equals(tag, "event_chat_receive_message") && event.getObj() instanceof MessageNotifyBean) {
            if (msgAdapter != null) {
                MessageNotifyBean imMessage = (MessageNotifyBean) event.getObj();
                if (imMessage != null) {
                    if (StringUtil.equals(imMessage.getTargetId(), userid)) {
                        msgAdapter.addToStart(imMessage.getMessage(), true);
                        if (mPresenter != null) {
                            mPresenter.setReadMessage(imMessage.getMessage(), userid);
                        }
                    }
                }
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_revoke")) {
            String msgId = (String) event.getObj();
            if (msgAdapter != null) {
                // A negative position means the revoked message is not in the current list, so the
                // event is ignored.
                int position = msgAdapter.getMessagePositionById(msgId);
                if (position >= 0) {
                    V2TIMMessage message = msgAdapter.getPositionItem(position);
                    if (message != null) {
                        // The message's existing local custom data keeps its other fields and gets
                        // status 6; if the data is empty or does not parse, a new CustomMessage
                        // with that status is used. The row is then redrawn.
                        String ext = message.getLocalCustomData();
                        CustomMessage customMessage = null;
                        if (!TextUtils.isEmpty(ext)) {
                            customMessage = GsonUtil.fromJson(ext, CustomMessage.class);
                            if (customMessage != null) {
                                customMessage.setMessageStatus(6);
                            }
                        }
                        if (customMessage == null) {
                            customMessage = new CustomMessage();
                            customMessage.setMessageStatus(6);
                        }
                        message.setLocalCustomData(GsonUtil.toJson(customMessage));
                        msgAdapter.notifyItemChanged(position);
                    }
                }
            }
        } else if (StringUtil.equals(tag, "event_chat_receive_message_receipt")) {
            String userId = (String) event.getObj();
            if (StringUtil.equals(userId, userid)) {
                if (msgAdapter != null && mPresenter != null) {
                    // When the partner sends a read receipt, the presenter gets every message in
                    // the adapter so it can update their states.
                    mPresenter.messageReceipt(msgAdapter.getData());
                }
            }
        } else if (StringUtil.equals(event.getTag(), CustomDescBean.CustomDescEmum.CLOSE_ACTIVITY.value())) {
            String id = String.valueOf(event.getObj());
            if (activityFloat != null) {
                // The event object is turned into a string id, and the matching floating activity
                // item is removed.
                activityFloat.removeItem(id);
            }
        } else if (StringUtil.equals(tag, "event_video_card_number_change")) {
            // 刷新用户卡片信息
            if (mPresenter != null) {
                // When the video card count changes, the user info is fetched again to refresh the
                // card and the call-button type.
                mPresenter.getHttpUserInfo(userid);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        if (isFinishing() || isDestroyed()) return;
        if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {
            int size = event.getUnReadCount();
            if (tv_msg != null) {
                // Counts over 99 show as "99+", and a count of 0 hides the badge; for example, 150
                // shows "99+" and 0 hides it.
                tv_msg.setText(size > 99 ? "99+" : "" + size);
                tv_msg.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }
            if (message_float != null) {
                message_float.notifyMessageData();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IntimacyChangeBean event) {
        if (isFinishing() || isDestroyed()) return;
        StringUtil.equals(userid, event.getTouserid());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GuideAccostCallBean event) {
        if (isFinishing() || isDestroyed()) return;
        if (StringUtil.equals(userid, event.getTouserid())) {
            // The accost or call guide is filled only when the event targets this chat's user.
            guideAccostCallView.setData(event);
        }
    }

    @Override
    public void showIntelligentDialog() {
        if (isDestroyed()) return;
        AlertDialog alertDialog = new AlertDialog(mContext).builder();
        alertDialog.setMsg("用户消息量过多可能会导致卡顿情况，建议智能清理！");
        alertDialog.setPositiveButton("智能清理", R.color.base_color_000000, v -> {
            showLoading("正在智能清理，请耐心等待");
            // The loading dialog stays up until the chat provider's callback reports that the
            // cleanup is done.
            RouterUtil.Chat.getProvider().clearConvasationList(object -> {
                showShortToast("清理成功");
                dismissLoading();
            });
        });
        alertDialog.setNegativeButton("下次再说", R.color.base_color_999999, v -> {
            // Declining reads the stored cleanup threshold, which defaults to the start number,
            // adds one reminder interval and stores the result.
            int maxSize = AppSetUtil.getMessageConvasationCleanSize(IntelligentCleanUtil.REMIND_INTERVAL_START_NUMBER);
            maxSize += IntelligentCleanUtil.REMIND_INTERVAL_NUMBER;
            AppSetUtil.setMessageConvasationCleanSize(maxSize);
        });
        alertDialog.show();
    }
}
