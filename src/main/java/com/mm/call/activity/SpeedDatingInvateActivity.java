/*
 * Shows an incoming speed-dating invitation from the injected bean: it rings, shows the caller and
 * counts down to an automatic close. Confirming checks runtime permissions and may show a
 * rationale dialog first. It then asks the CallProvider route to start an audio or video call and
 * finishes. Cancel, timeout and accept all end in finish, which stops the ring. The countdown runs
 * on the application-wide handler and shares countDownTime and countDownRunnable with onDestroy,
 * which removes the pending tick.
 */
package com.mm.call.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.call.R;
import com.mm.call.manager.CallManager;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.call.SpeeddatingInvateBean;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexAgeView;

@Route(path = ARouterConfig.Call.SPEEDDATING_INVATE)
public class SpeedDatingInvateActivity extends MichatBaseActivity {
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvHint;
    private ImageView tvCancel;
    private TextView tvConfirm;
    private SexAgeView sexAgeView;
    private TextView tvTime;
    /**
     * Seconds left before the automatic close; initData replaces it from the bean and each
     * countdown tick decrements it.
     */
    private int countDownTime = 10;
    /**
     * Set only in initData and only when data is present, so without data both buttons log the
     * audio event names.
     */
    private boolean isVideo;
    /**
     * Left package-visible so the ARouter injector can assign it; it is null when the intent had
     * no "data" extra.
     */
    SpeeddatingInvateBean data;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so this hook must run before the
        // layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.call_activity_speeddating_invate_new;
    }

    @Override
    protected void initView() {
        super.initView();
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvHint = findViewById(R.id.tv_hint);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        sexAgeView = findViewById(R.id.sexAgeView);
        tvTime = findViewById(R.id.tv_time);
        // The ring starts as soon as the views are bound and keeps playing until releaseResources
        // stops it on finish or destroy.
        CallManager.getInstance().playIncomingCall();
    }

    @Override
    protected void initData() {
        super.initData();
        if (data != null) {
            // A count_down of "15" gives 15 seconds; anything that parses to zero or below, such
            // as "0" or "-3", falls back to 10.
            countDownTime = StringUtil.parseInteger(data.getCount_down(), 0);
            if (countDownTime <= 0) {
                countDownTime = 10;
            }
            // Only the exact value "1" selects video; any other value is treated as an audio
            // invitation.
            isVideo = StringUtil.equals(data.getIs_video(), "1");
            tvHint.setHint(getString(isVideo ? R.string.call_speeddating_invate_video_hint : R.string.call_speeddating_invate_audio_hint));
            ivHead.loadHead(data.getHeadpho());
            tvName.setText(StringUtil.show(data.getNickname()));
            sexAgeView.setSexAge(data.getGender(), data.getAge());
            // The first tick is posted with no delay and decrements at once. Starting from 10, the
            // label reads "9s" immediately, and the tenth tick, about 9 seconds later, reaches 0
            // and finishes.
            BaseAppLication.getContext().getHandler().post(countDownRunnable);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Refusing only logs the event for the current mode and closes; no call is placed.
        tvCancel.setOnClickListener(v -> {
            if (isVideo) {
                UmengUtil.postUmeng("chat_speeddating_video_refuse");
            } else {
                UmengUtil.postUmeng("chat_speeddating_audio_refuse");
            }
            finish();
        });
        tvConfirm.setOnClickListener(v -> {
            if (isVideo) {
                UmengUtil.postUmeng("chat_speeddating_video_agree");
            } else {
                UmengUtil.postUmeng("chat_speeddating_audio_agree");
            }
            String[] permissions;
            String content;
            // Android 12 and later add the three runtime Bluetooth permissions to the four
            // requested on older releases; the dialog text differs to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                 permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                };
                 content = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
            }else{
                permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                content = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
            }
            // When the permission set is not granted, a rationale dialog comes first and the call
            // starts only from the grant path; otherwise the call starts right away.
            if (!isPermissions(permissions)) {
                new PermissionDialog(SpeedDatingInvateActivity.this)
                        .setPermissionTitle("“遇颜”需要您授予权限")
                        .setPermissionContent(content)
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                        // Video passes 1000 and audio 1001. Without data no call
                                        // is placed, but the invitation still closes.
                                        if (data != null) {
                                            ARouter.getInstance().navigation(CallProvider.class)
                                                    .callAudioOrVideo(SpeedDatingInvateActivity.this, isVideo ? 1000 : 1001, data.getUserid(), CallInmodeEnum.SPEEDATING.getType(), true);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void fail() {
                                        // On refusal the invitation stays open and the countdown
                                        // keeps running, so it can still close by timeout.
                                        showLongToast("未同意权限，无法进行语音和视频聊天");
                                    }
                                }, permissions);
                            }
                        })
                        .setOnPermissionDenyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Declining the rationale only shows a toast; the invitation and
                                // its countdown keep going.
                                showLongToast("未同意权限，无法进行语音和视频聊天");
                            }
                        })
                        .show();
            } else  {
                if (data != null) {
                    ARouter.getInstance().navigation(CallProvider.class)
                            .callAudioOrVideo(SpeedDatingInvateActivity.this, isVideo ? 1000 : 1001, data.getUserid(), CallInmodeEnum.SPEEDATING.getType(), true);
                }
                finish();
            }
        });
    }

    /**
     * Every way out (cancel, accept, timeout) goes through finish, so the ring is stopped here
     * rather than in each listener.
     */
    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    private void releaseResources() {
        CallManager.getInstance().stopSoundPool();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // releaseResources also runs here, so the sound pool is stopped even if the activity is
        // destroyed without finish being called.
        releaseResources();
        super.onDestroy();
        // The handler belongs to the application, not this activity, so a pending tick would
        // outlive it unless removed. Nulling the field also stops a tick already running from
        // posting itself again.
        if (countDownRunnable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
    }

    /**
     * Each tick decrements the counter. At zero or below it finishes without reposting; otherwise
     * it updates the label and reschedules itself one second later.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownTime--;
            if (countDownTime <= 0) {
                finish();
            } else {
                tvTime.setText(countDownTime + "s后自动挂断");
                // This check lets onDestroy stop the chain by nulling the field.
                if (countDownRunnable != null) {
                    BaseAppLication.getContext().getHandler().postDelayed(this, 1000);
                }
            }
        }
    };
}
