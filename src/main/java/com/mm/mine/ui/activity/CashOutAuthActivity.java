/*
 * Runs a cash-out confirmation screen that needs a camera photo. The launching intent supplies a
 * head image (verify_img) and a target endpoint (ajaxUrl). Pressing the button opens the camera.
 * The returned photo is uploaded, and the uploaded image string is then posted to ajaxUrl through
 * cashOutAuth. On success the screen sets RESULT_OK and closes. A tap on the root view closes it
 * at any time.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.CASHOUT_AUTH)
public class CashOutAuthActivity extends MichatBaseActivity implements View.OnClickListener{

    private CircleImageView iv_head;
    private RoundButton     btn;
    private View     root;
    /**
     * These fields are package-visible so that the ARouter injector can write them. verify_img
     * comes from the "data" extra and ajaxUrl from the "url" extra.
     */
    String verify_img;
    String ajaxUrl;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_out_auth;
    }

    @Override
    protected void initView() {
        super.initView();
        root = findViewById(R.id.root);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        btn = (RoundButton) findViewById(R.id.btn);
    }

    @Override
    protected void initData() {
        super.initData();
        // This reads verify_img, so it relies on the value already having been copied in from the
        // launching intent.
        iv_head.loadHead(verify_img);
        btn.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn) {
            // Request code 909 is the one onActivityResult checks before it handles the captured
            // photo.
            PictureSelectorUtil.openCamera(this, true, 909);
        } else if (id == R.id.root) {
            // A tap on the background root view dismisses the screen without submitting anything.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 909) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            if (mList.size() != 0) {
                LocalMedia localMedia = mList.get(0);
                if (localMedia != null) {
                    String path = "";
                    // The compressed file is used when one exists; otherwise the cropped file's
                    // path is used.
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getCutPath();
                    }
                    // The loading indicator spans both requests. It is dismissed on an upload
                    // failure, on an empty upload result, or in either cashOutAuth callback.
                    showLoading("");
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String img) {
                            // An empty image string is treated as a network failure, so
                            // cashOutAuth is never called with an empty image.
                            if(img==null||StringUtil.isEmpty(img)){
                                dismissLoading();
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                                return;
                            }
                            cashOutAuth(img);
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            dismissLoading();
                            // Codes below -101 show the server's message; for example, -102 shows
                            // errorMsg, while -101 or any higher code shows the generic net_fail
                            // text.
                            if(code<-101){
                                ToastUtil.showShortToastCenter(errorMsg);
                            }else{
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                            }
                        }
                    });

                }
            }


        }

    }

    public void cashOutAuth(String img){
        // Posts the uploaded image to the endpoint passed in through the intent, not to a fixed
        // address.
        HttpServiceManager.getInstance().cashOutAuth(ajaxUrl, img, new ReqCallback<String>() {
            @Override
            public void onSuccess(String info) {
                dismissLoading();
                ToastUtil.showShortToastCenter("提现成功");
                // RESULT_OK lets the activity that started this one know that the cash-out went
                // through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ToastUtil.showShortToastCenter(errorMsg);
                dismissLoading();
            }
        });
    }



}
