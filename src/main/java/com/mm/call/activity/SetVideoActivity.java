/*
 * Hosts a camera preview where the user tunes three beauty levels (beauty, whitening, ruddiness)
 * before a video call. initData restores each slider from callControl and wires it so that
 * dragging changes the live level and lifting the finger saves the raw slider value through
 * AppSetUtil. It then checks the call permissions and enters the room only once they are held or
 * granted. A CommonEvent tagged event_finish_set_beauty closes the screen, and onDestroy uploads
 * the beauty settings before the base teardown.
 */
package com.mm.call.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.faceunity.nama.ui.FaceUnityView;
import com.mm.call.R;
import com.mm.call.widget.faceunity.UserBeautyUtil;
import com.mm.call.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.ScreenManagerUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.instructseekbar.BubbleSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterConfig.Call.SET_VIDEO)
public class SetVideoActivity extends CallBasesActivity implements View.OnClickListener {


    private ImageView iv_return;
    private View iv_beauty;

    /**
     * These three sliders are filled from callControl's current levels in initSystemBeauty; the
     * raw progress value is what gets persisted, while callControl receives getLevel(progress).
     */
    private BubbleSeekBar sb_beauty_progress;
    private BubbleSeekBar sb_Whitening_progress;
    private BubbleSeekBar sb_ruddinessLevel_progress;


    private View ll_beauty_setting;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android only honours requestWindowFeature before any content view is set, so it comes
        // before the base-class call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);
        ScreenManagerUtil.unlockScreen(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_video;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registered here and unregistered at the end of onDestroy; the only event acted on is
        // event_finish_set_beauty.
        EventBus.getDefault().register(this);
        CommonUtils.setTransparentStatus(this);


        trtcLayoutManager = findViewById(R.id.trtc);

        iv_beauty = findViewById(R.id.iv_beauty);
        iv_return = findViewById(R.id.iv_return);

        ll_beauty_setting = findViewById(R.id.ll_beauty_setting);
        sb_beauty_progress = findViewById(R.id.sb_beauty_progress);

        sb_Whitening_progress = findViewById(R.id.sb_Whitening_progress);

        sb_ruddinessLevel_progress = findViewById(R.id.sb_ruddinessLevel_progress);


    }

    /**
     * Kept as a field because the grant-button callback passes this same array to
     * requestPermissions after initData has returned.
     */
    private String[] permissions;

    @Override
    protected void initData() {
        super.initData();
        // The microphone is enabled before any permission check or room entry.
        callControl.setMicEnalbe(true);
        // The call id is the negated numeric user id, e.g. user id "1234" gives -1234; a
        // non-numeric id makes Integer.valueOf throw NumberFormatException.
        mCallId = -Integer.valueOf(UserSession.getUserid());
        // This must run after initView, because initSystemBeauty uses the slider views bound
        // there.
        initSystemBeauty();
        String whyAboutPermission;
        // On API 31 (VERSION_CODES.S) and up, the three Bluetooth runtime permissions are added to
        // the base four, and the explanation text is switched to match.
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
            whyAboutPermission = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            whyAboutPermission = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }
        // If any permission is missing, a dialog explains why. Granting leads to the system
        // request and enterRoom on success. A system refusal or the deny button both call
        // rejectPermissions, show a toast and finish the activity. When all permissions are
        // already held, enterRoom runs at once.
        if (!isPermissions(permissions)) {
            new PermissionDialog(this)
                    .setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(whyAboutPermission)
                    .setOnPermissionGrantClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new ICallback() {
                                @Override
                                public void success() {
                                    enterRoom();
                                }

                                @Override
                                public void fail() {
                                    KLog.d("ylol>>> 拒绝权限");
                                    rejectPermissions();
                                    ToastUtil.showShortToastCenter("必须允许必要的权限");
                                    finish();
                                }
                            }, permissions);
                        }
                    })
                    .setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KLog.d("ylol>>> 拒绝权限");
                            rejectPermissions();
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                            finish();
                        }
                    })
                    .show();
        } else {
            enterRoom();
        }
        showBeauty();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);



    }

    /**
     * Each slider starts at callControl's current level. onProgressChanged pushes
     * getLevel(progress) to callControl on every step for a live change. getProgressOnActionUp
     * stores the raw progress only when the finger lifts, so a drag writes storage once rather
     * than once per step.
     */
    private void initSystemBeauty() {
        sb_beauty_progress.setProgress(callControl.getBeautyLevel());
        sb_Whitening_progress.setProgress(callControl.getWhitenessLevel());
        sb_ruddinessLevel_progress.setProgress(callControl.getRuddinessLevel());

        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setBeautyLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Saved through AppSetUtil like whiteness and ruddiness, where CallControl reads it.
                AppSetUtil.putBeautyLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setWhitenessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                AppSetUtil.putWhitenessLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_ruddinessLevel_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setRuddinessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                AppSetUtil.putRuddinessLevel(progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.iv_beauty) {
            showBeauty();
        }
    }

    public void showBeauty() {


    }

    /**
     * Delivered on the main thread, so finish() runs there; events with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        if (StringUtil.equals(event.getTag(), "event_finish_set_beauty")) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The beauty settings are uploaded first, before super.onDestroy tears down the base
        // class; EventBus unregistration comes last.
        UserBeautyUtil.uploadBeautySet();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FaceUnityView getFaceUnityView() {
        // The view is looked up on every call and forced visible, so the FaceUnity control appears
        // whenever the base class asks for it.
        FaceUnityView faceunity_control = (FaceUnityView) findViewById(R.id.faceunity_control);
        faceunity_control.setVisibility(View.VISIBLE);
        return faceunity_control;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
