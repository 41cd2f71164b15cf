/*
 * Bottom control panel for a video call. It inflates its layout, sends every icon tap to an
 * OnControlListener as an OperationType, then redraws the speaker, mic or camera icon from the
 * state held in a CallControl. Text typed in the input box is sent through a ChatModel, and each
 * sent message is added to a list that grows upward from the bottom. The three show methods switch
 * which controls appear for calling, called and accepting. Set setOnControlListener and
 * setCallControl before any icon can be tapped, and set userId before a send will do anything.
 */
package com.mm.call.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.mm.call.R;
import com.mm.call.adapter.CallMessageViewHolder;
import com.mm.call.data.CallControl;
import com.mm.call.data.CallMessBean;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.listener.OnTextMsgSendChangener;
import com.mm.chat.ui.mvp.model.ChatModel;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.OperationType;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.instructseekbar.BubbleSeekBar;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CallVideoBottomView extends LinearLayout implements View.OnClickListener {
    public LinearLayout ll_beauty_setting;
    public BubbleSeekBar sb_beauty_progress;
    public BubbleSeekBar sb_Whitening_progress;
    public BubbleSeekBar sb_ruddinessLevel_progress;
    public TextView tv_tips;
    public View ll_bottom;
    public ImageView iv_hangup, iv_cam, iv_vol, iv_meiyan, iv_video, iv_voice, iv_gitf;
    public CallAcceptView callAcceptView;
    public LinearLayout ll_tips;
    public RecyclerArrayAdapter<CallMessBean> denialAdapter;
    public EasyRecyclerView easyrectclerview;
    public EditText et;
    public TextView tv_send;
    /**
     * Peer the text messages go to. A send with an empty value does nothing, and the value is
     * copied into the ChatModel only when that model is first built.
     */
    public String userId;
    public SVGAImageView call_store;

    /**
     * Built on the first send that passes the checks, then reused. If userId changes later, this
     * model keeps the earlier id.
     */
    private ChatModel chatModel;

    public CallVideoBottomView(Context context) {
        super(context);
        initView();
    }

    public CallVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as root, so its views become children and the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_call_video_bottom, this);

        ll_beauty_setting = findViewById(R.id.ll_beauty_setting);
        sb_beauty_progress = findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = findViewById(R.id.sb_Whitening_progress);
        sb_ruddinessLevel_progress = findViewById(R.id.sb_ruddinessLevel_progress);
        tv_tips = findViewById(R.id.tv_tips);
        ll_bottom = findViewById(R.id.ll_bottom);
        iv_hangup = findViewById(R.id.iv_hangup);
        // These icons are searched for only inside the ll_bottom container.
        iv_cam = ll_bottom.findViewById(R.id.iv_cam);
        iv_vol = ll_bottom.findViewById(R.id.iv_vol);
        iv_meiyan = ll_bottom.findViewById(R.id.iv_meiyan);
        iv_video = ll_bottom.findViewById(R.id.iv_video);
        iv_voice = ll_bottom.findViewById(R.id.iv_voice);
        iv_gitf = ll_bottom.findViewById(R.id.iv_gitf);

        ll_tips = findViewById(R.id.ll_tips);
        easyrectclerview = findViewById(R.id.easyrectclerview);
        tv_send = findViewById(R.id.tv_send);
        et = findViewById(R.id.et);
        call_store = findViewById(R.id.call_store);

        LinearLayoutManagerWrapper layoutManage = new LinearLayoutManagerWrapper(getContext());
        // Rows fill from the bottom, so the newest message sits next to the input box.
        layoutManage.setStackFromEnd(true);
        easyrectclerview.setLayoutManager(layoutManage);
        denialAdapter = new RecyclerArrayAdapter<CallMessBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CallMessageViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(denialAdapter);

        // throttleFirst lets only the first tap in each one-second window through. A quick double
        // tap therefore cannot send the same text twice.
        RxView.clicks(tv_send)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Trimming makes whitespace-only input count as empty, so it is ignored.
                    String et_str = et.getText().toString().trim();
                    if (TextUtils.isEmpty(et_str)) {
                        return;
                    }
                    onSendBtnClick(et_str);

                });
        iv_vol.setOnClickListener(this);
        iv_meiyan.setOnClickListener(this);
        iv_gitf.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_cam.setOnClickListener(this);
        call_store.setOnClickListener(this);

        callAcceptView = findViewById(R.id.callAcceptView);

        // Both Config flags are read once, when the view is built. Later changes show only in
        // views created after them.
        call_store.setVisibility(Config.callRecharge ? VISIBLE : GONE);
        iv_video.setVisibility(Config.showCallCamera ? VISIBLE : GONE);
    }

    /**
     * Outgoing-call state: the hang-up button shows and the accept panel hides.
     */
    public void showCallingView() {
        iv_hangup.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * Hides both hang-up and the accept panel and shows the tips area.
     */
    public void showCalledView() {
        iv_hangup.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        tv_tips.setVisibility(VISIBLE);
        ll_tips.setVisibility(VISIBLE);
    }

    /**
     * Incoming-call state: the accept panel replaces the hang-up button.
     */
    public void showAcceptingView() {
        iv_hangup.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }


    /**
     * Sends msg as a text message to userId. The list and input box change only in sendSuccess,
     * and the other callbacks leave everything as it was.
     */
    private void onSendBtnClick(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        if(chatModel == null){
            chatModel = new ChatModel();
            chatModel.setUserId(userId);
        }
        chatModel.sendTextMsg(msg, new OnTextMsgSendChangener() {
            @Override
            public void sending(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void sendHttpError(int errorCode, String errorInfo, V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void sendIMError(int code, String desc, boolean orderVaild, V2TIMMessage v2TIMMessage, V2TIMMessage message) {

            }

            @Override
            public void sendSuccess(boolean orderVaild, V2TIMMessage v2TIMMessage, V2TIMMessage message) {
                // The row gets a fixed sender label plus the text captured when the send began,
                // not what is in the box now.
                denialAdapter.add(new CallMessBean("我", msg, "", "", ""));
                // Scrolls to the last index. With three messages the size is 3, so it scrolls to
                // position 2.
                easyrectclerview.scrollToPosition(denialAdapter.getAllData().size() - 1);
                // The input is cleared only after success, so text from a failed send stays for
                // another try.
                et.setText("");
                // Posts the peer id and the sent message on EventBus so other screens can react to
                // it.
                EventBus.getDefault().post(new MessageNotifyBean(userId,message));
            }
        });
    }

    /**
     * Sends an already built message to userId through the IM service. On success it passes the
     * same message to insertMessage and setReadMessage, and errors are ignored.
     */
    private void sendMessage(V2TIMMessage message) {
        TecentIMService.getInstance().sendC2CMsg(false, true, userId, message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                TecentIMService.getInstance().insertMessage(userId, message);
                TecentIMService.getInstance().setReadMessage(message, null);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch first tells onControlListener and only then reads callControl. Both must be
        // set, or a tap on that icon dereferences null.
        int i = v.getId();
        if (i == R.id.iv_vol) {
            onControlListener.onControl(OperationType.LoudSpeaker);
            // The icon is chosen from the speaker state read after the listener has handled
            // LoudSpeaker.
            if (callControl.isSpeaker()) {
                iv_vol.setImageResource(R.drawable.call_vol);
            } else {
                iv_vol.setImageResource(R.drawable.call_vol_n);
            }
        } else if (i == R.id.iv_meiyan) {
            onControlListener.onControl(OperationType.Beauty);
        } else if (i == R.id.iv_gitf) {
            onControlListener.onControl(OperationType.SendGift);
        } else if (i == R.id.iv_voice) {
            KLog.d("tlol>>>iv_voice");
            onControlListener.onControl(OperationType.Muted);
            // The icon follows the mic state read after the listener has handled Muted.
            if (!callControl.isMicEnalbe()) {
                KLog.d("tlol>>>iv_voice>open");
                iv_voice.setImageResource(R.drawable.call_voice);
            }else {
                KLog.d("tlol>>>iv_voice>close");
                iv_voice.setImageResource(R.drawable.call_voice_n);
            }
        } else if (i == R.id.tv_send) {
            String et_str = et.getText().toString().trim();
            if (TextUtils.isEmpty(et_str)) {
                return;
            }
            onSendBtnClick(et_str);


        } else if (i == R.id.iv_video) {
            onControlListener.onControl(OperationType.Packup);
            // The icon follows the local-video mute state read after the listener has handled
            // Packup.
            if (callControl.isMuteLocalVideo()) {
                iv_video.setImageResource(R.drawable.call_video_n);
            } else {
                iv_video.setImageResource(R.drawable.call_video);
            }

        } else if (i == R.id.iv_hangup) {
            onControlListener.onControl(OperationType.Hangup);

        } else if (i == R.id.iv_cam) {
            onControlListener.onControl(OperationType.ChangeCamera);

        } else if (i == R.id.call_store) {
            onControlListener.onControl(OperationType.Recharge);
        }
    }

    /**
     * Read only in onClick, to choose which icon to draw after each toggle.
     */
    private CallControl callControl;

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    private OnControlListener onControlListener;

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        // Passed on so the accept panel reports its actions to the same listener.
        callAcceptView.setOnControlListener(onControlListener);
    }
}
