/*
 * FrameLayout holding a full-size RecordVoiceButton with a 26dp icon centred on top, which shows
 * an animated image only while playing. Each tap is routed by the button's current status: IDLE
 * asks for RECORD_AUDIO through RxPermissions and then starts recording, RECORDING stops only
 * after 5 seconds, PLAYING pauses, PLAYPAUSE resumes, and RECORDFINISH plays. Status changes from
 * the button are passed on to this view's own listener and then update the icon. Hosts should call
 * addLifecycleObserver so the button releases its singletons on destroy.
 */
package com.mm.mine.ui.widget;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.RermissionDialog;
import com.mm.mine.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RecordVoiceView extends FrameLayout {

    private RecordVoiceButton voiceButton;
    private ImageView smallIcon;
    private RecordVoiceButton.STATUS status;
    private RecordVoiceView.onStatusChangeListen listen;



    public RecordVoiceView(Context context) {
        super(context);
        init();
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Without this, the button's release() never runs and the shared recorder and player keep its
     * listeners.
     */
    public void addLifecycleObserver(LifecycleOwner owner){
        owner.getLifecycle().addObserver(voiceButton);
    }

    /**
     * The button is added first and the icon second, so the icon is drawn on top of the button.
     */
    private void init(){
        smallIcon = new ImageView(getContext());
        voiceButton = new RecordVoiceButton(getContext());

        voiceButton.setStatusChangeListen(new RecordVoiceButton
                .onStatusChangeListen() {
            @Override
            public void onChange(RecordVoiceButton.STATUS status) {
                if (listen != null){
                    listen.onChange(status);
                }

                updateIv(status);
            }
        });

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVoice();
            }
        });

        // -1 is MATCH_PARENT in both directions, so the button fills the layout.
        addView(voiceButton,new ViewGroup.LayoutParams(-1,-1));


        LayoutParams params = new LayoutParams(DimenUtil.dp2px(getContext(),26),DimenUtil.dp2px(getContext(),26));
        params.gravity = Gravity.CENTER;

        addView(smallIcon,params);
    }

    protected void requestPermissions(final boolean showDialogIfDenied, String... permissionNames) {
        try {
            // Needs a FragmentActivity context; any other context throws, which the catch turns
            // into a toast asking the user to enable recording permission.
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
            rxPermissions.request(permissionNames)
                    .subscribe(granted -> {
                        // RxPermissions emits true only when every requested permission is
                        // granted; only then does recording start.
                        if (granted) {
                            voiceButton.startRecord();
                        } else if (showDialogIfDenied) {
                            // show the explanation dialog for the first permission that was denied
                            for (String permission : permissionNames) {
                                if (!rxPermissions.isGranted(permission)) {
                                    RermissionDialog rermissionDialog = new RermissionDialog.Builder(getContext()).permission(permission).build();
                                    rermissionDialog.show();
                                    break;
                                }
                            }
                        }
                    });
        }catch (Exception e){
            KLog.d("requestPermissions  error  e  = "+e);
            ToastUtil.showShortToastCenter("请打开语音录制权限!");
        }

    }

    private void clickVoice(){
        switch (voiceButton.getStatus()) {
            case IDLE: {
                requestPermissions(true, Manifest.permission.RECORD_AUDIO);
                break;
            }

            case RECORDING:
                // Short recordings are refused: with timeLength 3 the toast shows and recording
                // continues; at 5 or more it stops.
                if (voiceButton.getTimeLength() < 5) {
                    ToastUtil.showShortToastCenter("最低录制时长为5秒~");
                    return;
                }
                voiceButton.stopRecord();
                break;

            case PLAYING: {
                voiceButton.pausePlayer();
                break;
            }
            case PLAYPAUSE:
                voiceButton.reStartPlayer();
                break;
            case RECORDFINISH: {
                voiceButton.playAudio();
                break;
            }
        }
    }

    private void updateIv(RecordVoiceButton.STATUS status){
        // status starts null, so the first change always applies; repeated notifications of the
        // same status do not reload the image.
        if (status == this.status)return;
        this.status = status;
        switch (status) {
            case PLAYING:
                GlideUtils.loadGif(smallIcon,R.drawable.ic_voice_playing);
                smallIcon.setVisibility(VISIBLE);
                break;
                // Every state except PLAYING hides the icon.
                default:
                    smallIcon.setVisibility(GONE);
                    break;
        }
    }

    public RecordVoiceButton getVoiceButton() {
        return voiceButton;
    }

    public void setStatusChangeListen(RecordVoiceView.onStatusChangeListen listen) {
        this.listen = listen;
    }

    /**
     * Gets the same status values as the button's listener, before the icon is updated.
     */
    public interface onStatusChangeListen {
        void onChange(RecordVoiceButton.STATUS status);
    }
}
