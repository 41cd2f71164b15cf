/*
 * Voice message row. The constructor looks up the views and takes the frame animation from the
 * audio icon's background. addListener wires avatar tap, play or stop on the audio bubble, long
 * press and resend. Playback reads the public root bean, which must be set before a tap has any
 * effect, and it goes through AudioPlayManager, so a tap while the manager reports playback only
 * stops it. When playback starts, the message is marked as listened and the animation runs; when
 * it stops or completes, the icon is reset to its first frame. onBind and applyStyle do nothing
 * here.
 */
package com.mm.chat.adpater.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.MsgCustomVoiceBean;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.audio.IAudioPlayListener;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;

/**
 * 描述：语音
 */
public class MsgBaseVoiceViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    /**
     * Voice data for the row: a local voice_path and a remote voice_url. Taps on the bubble are
     * ignored while it is null, and this class never sets it.
     */
    public MsgCustomVoiceBean root;

    public TextView tvMsgTime;
    public TextView tvMsgTips;
    public ProgressBar progress;
    public ImageView ivRead, ivFail;
    public CircleImageView iv_head;
    public ImageView ivAudioAnimal, ivCharge;
    public TextView tvAudioTime;
    public View viewAudio,view_listen;
    /**
     * Frame animation on the audio icon. It starts when playback begins and is reset to frame 0
     * when playback ends.
     */
    public AnimationDrawable spinner;
    public TextView tvCharge;
    public LinearLayout viewCharge;
    public AlxUrlTextView tvMsgHint;
    public View viewInfo;
    public LinearLayout iconParent;
    public TextView tvAge;
    public SexView sexView;
    public TextView tvName;
    public ImageView ivRole;
    public View viewMain;

    public MsgBaseVoiceViewHolder(View itemView, boolean isSender, String selfUserId) {
        super(itemView, isSender, selfUserId);
        iv_head = itemView.findViewById(R.id.iv_head);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        progress = itemView.findViewById(R.id.progress);
        ivRead = itemView.findViewById(R.id.iv_read);
        ivFail = itemView.findViewById(R.id.iv_fail);
        ivAudioAnimal = itemView.findViewById(R.id.iv_audio_animal);
        ivCharge = itemView.findViewById(R.id.iv_charge);
        tvCharge = itemView.findViewById(R.id.tv_charge);
        viewCharge = itemView.findViewById(R.id.view_charge);
        tvMsgHint = itemView.findViewById(R.id.tv_msg_hint);
        tvAudioTime = itemView.findViewById(R.id.tv_audio_time);
        viewMain = itemView.findViewById(R.id.view_main);
        // ivAudioAnimal must exist in every layout that uses this holder, and its background must
        // be an AnimationDrawable, or the cast fails while the row is being built.
        spinner= (AnimationDrawable)ivAudioAnimal.getBackground();
        viewAudio = itemView.findViewById(R.id.view_audio);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
        ivRole = itemView.findViewById(R.id.iv_role);
        KLog.d("lol>>>isSender="+isSender);
        // view_listen is looked up only for received rows. For a sender it stays null, and onStart
        // skips it.
        if (!isSender)
            view_listen = itemView.findViewById(R.id.view_listen);
    }

    @Override
    public void applyStyle(MessageListViewStyle style) { }

    @Override
    public void onBind(MESSAGE message) {

    }

    public void addListener(final MESSAGE message) {


        if (iv_head != null) {
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    if (mAvatarClickListener != null)
                        mAvatarClickListener.onAvatarClick(message);
                }
            });
        }
    /*语音消息布局  点击*/
        if (viewAudio != null) {
            viewAudio.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {

                    if(root==null)
                        return;

                    // When the manager reports that audio is playing, this tap only stops it and
                    // returns. Starting the new clip takes a second tap.
                    if (AudioPlayManager.getInstance(true).isPlay) {
                        AudioPlayManager.getInstance(true).stopPlay();
                        return;
                    }
                    Uri audioUri = null;
                    KLog.d("lol>>>root.getVoice_path()="+root.getVoice_path());
                    // The source is chosen in this order. A sender whose local file still exists
                    // plays that file. Otherwise a non-empty voice_url is used. So a receiver
                    // always plays the URL, and a sender whose file was deleted falls back to it.
                    // With neither source, the tap does nothing.
                    if (isSender && !TextUtils.isEmpty(root.getVoice_path()) && FileUtil.isFileExists(new File(root.getVoice_path())))//播放自己的文件
                        audioUri = Uri.fromFile(new File(root.getVoice_path()));
                    else if(!TextUtils.isEmpty(root.getVoice_url()))
                        audioUri = Uri.parse(root.getVoice_url());

                    if(audioUri==null)
                        return;


                    AudioPlayManager.getInstance(true).startPlay(mContext, audioUri, new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri uri) {

                            // A localCustomInt of 1 marks the voice as played and is written only
                            // once. It is saved through updateMessage only when the group id is
                            // empty, meaning a one-to-one chat. In a group, only the in-memory
                            // message carries the flag.
                            if (message.getLocalCustomInt() != 1) {
                                message.setLocalCustomInt(1);
                                if (TextUtils.isEmpty(message.getGroupID())) {
                                    TecentIMService.getInstance().updateMessage(message);
                                }
                            }

                            // The element looked up as view_listen is hidden once playback has
                            // started.
                            if(null!=view_listen){
                                view_listen.setVisibility(View.GONE);
                            }

                            if (spinner != null){
                                spinner.start();
                                }
                        }

                        @Override
                        public void onStop(Uri uri) {
                            KLog.d("lol>>>111");
                            if (spinner != null) {
                                spinner.stop();
                                // selectDrawable(0) puts the icon back on its first frame, so it
                                // does not stay frozen on a middle frame.
                                spinner.selectDrawable(0);
                            }
                        }

                        @Override
                        public void onComplete(Uri uri) {
                            KLog.d("lol>>>1111");

                            // On completion, playback is stopped through getInstance(false), and
                            // the icon is reset just as in onStop.
                            AudioPlayManager.getInstance(false).stopPlay();
                            if (spinner != null) {
                                spinner.stop();
                                spinner.selectDrawable(0);
                            }
                        }
                    });
                }
            });
        }
        if (viewAudio != null) {
            viewAudio.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true keeps a long press on the audio bubble from also starting
                    // playback.
                    return true;
                }
            });
        }

        if (ivFail != null) {
            ivFail.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    // The fail icon is hidden and progress shown before the listener check, so
                    // this happens whether or not a resend listener is set.
                    ivFail.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    if (mMsgResendListener != null) {
                        mMsgResendListener.onMessageResend(message);
                    }
                }
            });
        }
    }
}
