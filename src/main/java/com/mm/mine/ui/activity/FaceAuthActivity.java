/*
 * Runs the selfie verification flow: tapping the head area opens the camera, the returned photo
 * path is kept and previewed, and confirm uploads that file before posting its URL as the
 * verification picture. On launch the cached verify status is checked and, unless the caller
 * passed false under RouterIntentName.DATA, a pending or passed status jumps straight to the
 * result screen and closes this one. A successful submit marks the session as pending and hands
 * off to the same result screen.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

import java.util.List;

/**
 * 真人认证：拍一张本人照片上传，提交后等待审核。
 * 带 data=true（默认）打开时，已提交过（审核中、已通过）直接显示结果页
 */
@Route(path = ARouterConfig.Mine.FACE_AUTH_CENTER)
public class FaceAuthActivity extends MichatBaseActivity {
    /**
     * Request code shared by the camera launch and onActivityResult; results carrying any other
     * code are ignored here.
     */
    private static final int REQUEST_CAMERA = 110;

    CircleImageView ivHead;
    RelativeLayout viewHead;
    TextView tvConfirm;
    /**
     * 拍好的照片本地路径，提交时上传
     */
    private String photoPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_auth;
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("真人认证", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        ivHead.loadHead(UserSession.getSelfHeadpho());
    }

    @Override
    protected void initData() {
        // Defaults to true, so callers passing nothing get the redirect; the result screen's retry
        // passes false to stay on this form.
        boolean check = getIntent().getBooleanExtra(RouterIntentName.DATA, true);
        String verify = UserSession.getVerify();
        // 1 审核中，3 已通过；被打回（2）或未认证可以重新提交
        if (check && (StringUtil.equals(verify, "1") || StringUtil.equals(verify, "3"))) {
            // parseInt is reached only when verify is "1" or "3", so it cannot throw here; reason
            // and auth photo URL are left empty, which hides the photo on the result screen.
            navResult(Integer.parseInt(verify), "", UserSession.getSelfHeadpho(), "");
            // Closing this screen means going back from the result page skips the form.
            finish();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.view_head) {
            PictureSelectorUtil.openCamera(this, false, REQUEST_CAMERA);
        } else if (id == R.id.tv_confirm) {
            // Confirm only warns until a photo has come back from the camera.
            if (StringUtil.isEmpty(photoPath)) {
                ToastUtil.showShortToastCenter("请先拍摄本人照片");
                return;
            }
            commit();
        }
    }

    /**
     * 先上传照片，再提交认证
     */
    private void commit() {
        // The loading dialog is dismissed in each of the three outcomes below: upload failure,
        // post failure and post success.
        showLoading(getResources().getString(R.string.up_ing));
        HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, photoPath, new ReqCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // The second request uses the URL from the upload callback, so it can only start
                // after the upload succeeds.
                HttpServiceManager.getInstance().postRealPic(url, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        dismissLoading();
                        // Caches the pending status locally so a later launch with the default
                        // flag takes the redirect in initData.
                        UserSession.setVerify("1");
                        navResult(1, "", UserSession.getSelfHeadpho(), url);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * 认证结果页：state 1 审核中 2 未通过 3 已通过
     */
    private void navResult(int state, String reason, String headUrl, String authUrl) {
        // State goes under RouterIntentName.DATA, the reason under "title", the head URL under
        // "url" and the uploaded photo URL under RouterIntentName.NAME; the result screen must
        // read the same keys.
        ARouter.getInstance().build(ARouterConfig.Mine.FACE_AUTH_RESULT)
                .withInt(RouterIntentName.DATA, state)
                .withString("title", reason)
                .withString("url", headUrl)
                .withString(RouterIntentName.NAME, authUrl)
                .navigation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves any earlier photoPath and preview untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0) {
                LocalMedia media = list.get(0);
                // The compressed file is used when the picker produced one, otherwise the original
                // path.
                photoPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                ivHead.loadHead(photoPath);
            }
        }
    }
}
