/*
 * Screen whose top bar has a back button, a search button that opens the live search route, and a
 * button that starts the anchor flow. The three buttons share one click listener that tells them
 * apart by view id. The anchor flow goes through starLive, which needs the call, camera and
 * storage permissions, plus Bluetooth ones on Android 12 and later. If isPermissions reports they
 * are not held, a dialog explains them first. A loading indicator shows while LiveRouter.navAnchor
 * runs.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.os.Build;
import android.view.View;

import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.live.R;
import com.mm.live.databinding.ActivityLiveSquareBinding;
import com.mm.live.util.LiveRouter;

/**
 * 直播广场
 */
@Route(path = ARouterConfig.Live.LIVE_SQUARE)
public class LiveSquareActivity extends MvvMBaseActivity<ActivityLiveSquareBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
        // The status bar is set up as part of top bar initialization, after the base class has
        // done its own.
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_square;
    }

    @Override
    protected void initView() {
        super.initView();
        // All three buttons use this activity as their listener; onClick tells them apart by id.
        mBinding.ivTopBack.setOnClickListener(this);
        mBinding.ivSearch.setOnClickListener(this);
        mBinding.ivRight.setOnClickListener(this);
    }

    private void starLive() {
        String[] permissions;
        String permissionsNotice;

        // On Android 12 (API 31) and later the Bluetooth scan, advertise and connect permissions
        // are requested too, and the notice mentions them.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            permissionsNotice = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionsNotice = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }

        // Permissions that are not held go through the explanation dialog. The system request is
        // made only from its grant button, and a refusal in the dialog or a denied request shows
        // the same toast.
        if (!isPermissions(permissions)) {
            new PermissionDialog(this).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(permissionsNotice).setOnPermissionGrantClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveSquareActivity.this.requestPermissions(new ICallback() {
                        @Override
                        public void success() {
                            // The loading indicator is shown before navAnchor and dismissed in
                            // both of its callbacks; the live_behavior_open_live event is posted
                            // only on success.
                            showLoading("");
                            LiveRouter.navAnchor(LiveSquareActivity.this, new ReqCallback<LiveSignBean>() {
                                @Override
                                public void onSuccess(LiveSignBean liveSignBean) {
                                    UmengUtil.postUmeng("live_behavior_open_live");
                                    dismissLoading();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    dismissLoading();
                                }
                            });
                        }

                        @Override
                        public void fail() {
                            KLog.d("ylol>>> 拒绝权限");
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                        }
                    }, permissions);
                }
            }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("ylol>>> 拒绝权限");
                    ToastUtil.showShortToastCenter("必须允许必要的权限");
                }
            }).show();
        } else {
            // With every permission already held, the same navAnchor call runs directly, with no
            // dialog.
            showLoading("");
            LiveRouter.navAnchor(LiveSquareActivity.this, new ReqCallback<LiveSignBean>() {
                @Override
                public void onSuccess(LiveSignBean liveSignBean) {
                    UmengUtil.postUmeng("live_behavior_open_live");
                    dismissLoading();

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    dismissLoading();
                }
            });
        }
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, search opens the live search route, and the right button
        // starts the permission and anchor flow.
        if (v.getId() == R.id.iv_top_back) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            RouterUtil.Live.navLiveSearch();
        } else if (v.getId() == R.id.iv_right) {
            starLive();
        }
    }
}
