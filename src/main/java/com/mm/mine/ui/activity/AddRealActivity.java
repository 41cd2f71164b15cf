/*
 * Runs identity verification: the user photographs two sides of an identity card, enters a name
 * and card number, and submits. Each picked photo is uploaded at once, and the string the server
 * returns is kept in face_img or emblem_img. Submitting needs both of these plus the two text
 * fields. If the server answers with a verification URL, the screen opens it and, on the next
 * onResume, asks the server whether verification passed; with no URL the check counts as passed at
 * once. Success marks the session certified and shows a popup whose message closes the screen when
 * tapped.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.RealAuthBean;
import com.mm.framework.data.personal.RealAuthResultBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.mine.R;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.ADD_REAL)
public class AddRealActivity extends MichatBaseActivity {
    ImageView iv_card1;
    ImageView iv_card2;
    ImageView iv_card_img1;
    ImageView iv_card_img2;
    TextView tv_commit;
    EditText et_name;
    View name_line;
    EditText et_number;
    View number_line;

    /**
     * Held in a field so that the message's click lambda in showTips can dismiss it.
     */
    private CustomPopWindow customPopWindow;
    boolean enable = false;
    /**
     * These hold server upload results, not local paths: face_img comes from request 115
     * (iv_card1) and emblem_img from 116 (iv_card2). Only non-empty results are stored, so a
     * failed re-upload keeps the previous value.
     */
    String emblem_img;
    String face_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click listeners through AddRealActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_real;
    }

    @Override
    protected void initView() {
        setStatusBar();
        titleBar.setPadding(CommonUtils.dp2px(16.0F), 0,CommonUtils.dp2px(20.0F), 0);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("实名认证", R.color.base_color_000000);
        titleBar.setTitleBarCall(this);
        DimenUtil.getScreenWidth(this);
        DimenUtil.dp2px(this, 30.0F);
        // The underline colour follows focus: the focused field's line turns #5030D3 and returns
        // to #D6DBE3 when focus leaves.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                name_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
        et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                number_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
    }

    /**
     * Left empty without calling super, so the base class's version of this step does not run
     * here; initView configures titleBar itself.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initData() {
        KLog.d("tlol>>>UserSession.getVerify()="+UserSession.getVerify());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The loading indicator is shown before the selection is read, so the empty-list
            // branch must dismiss it; only the first selected item is uploaded.
            if (requestCode == 115) {
                showLoading(getResources().getString(R.string.up_ing));
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() != 0) {
                    String coverUrl = mSelectList.get(0).isCompressed() ? mSelectList.get(0).getCompressPath() : mSelectList.get(0).getCutPath();
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, coverUrl, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // An empty result is ignored but still ends the loading, leaving
                            // face_img as it was.
                            if (!StringUtil.isEmpty(result)){face_img = result;setIvHeadpho(result, iv_card_img1);}
                            dismissLoading();
                        }
                        @Override
                        public void onFail(int error_code, String error_msg) {
                            dismissLoading();
                            ToastUtil.showShortToast(TextUtils.isEmpty(error_msg) ? "上传失败" : error_msg);
                        }
                    });
                } else {
                    dismissLoading();
                }
            } else if (requestCode == 116) {
                showLoading(getResources().getString(R.string.up_ing));
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() != 0) {
                    String coverUrl = mSelectList.get(0).isCompressed() ? mSelectList.get(0).getCompressPath() : mSelectList.get(0).getCutPath();
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, coverUrl, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!StringUtil.isEmpty(result)){emblem_img = result;setIvHeadpho(result, iv_card_img2);}
                            dismissLoading();
                        }
                        @Override
                        public void onFail(int error_code, String error_msg) {
                            dismissLoading();
                            ToastUtil.showShortToast(TextUtils.isEmpty(error_msg) ? "上传失败" : error_msg);
                        }
                    });
                } else {
                    dismissLoading();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载网络头像
     */
    public void setIvHeadpho(String url, ImageView mImageView) {
        // Loads nothing off the main thread or once the activity is finishing; the request
        // bypasses the memory cache (disk caching stays on) and falls back to base_head_default on
        // error.
        if (Util.isOnMainThread() && !isFinishing()) {
            RequestOptions requestOptions =
                    new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .error(R.drawable.base_head_default);
            GlideUtils.loadImageViewOptions(this, url, requestOptions, mImageView);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_card1) {
            PictureSelectorUtil.selectRealPho(AddRealActivity.this, BaseAppLication.isAppExamine(), 115);
        } else if (id == R.id.iv_card2) {
            PictureSelectorUtil.selectRealPho(AddRealActivity.this, BaseAppLication.isAppExamine(), 116);
        } else if (id == R.id.tv_commit) {
            // Photos are checked before the text fields, so with everything blank only the photo
            // toast appears.
            if (StringUtil.isEmpty(face_img) || StringUtil.isEmpty(emblem_img)) {
                ToastUtil.showShortToastCenter("请上传身份证照片");
                return;
            }
            String cardNo = et_number.getText().toString();
            String realName = et_name.getText().toString();
            if (StringUtil.isEmpty(cardNo) || StringUtil.isEmpty(realName)) {
                ToastUtil.showShortToastCenter("请填写实名认证信息");
                return;
            }
            // The argument order is name, card number, front upload result, back upload result.
            HttpServiceManager.getInstance().setUserReal(realName, cardNo, face_img, emblem_img, new ReqCallback<RealAuthBean>() {
                @Override
                public void onSuccess(RealAuthBean result) {
                    // A non-empty verify URL is opened with ACTION_VIEW, and jumpAlipay is set so
                    // that onResume checks the outcome; a null result or an empty URL counts as
                    // immediate success.
                    if (result != null && !TextUtils.isEmpty(result.getVerifyUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getVerifyUrl()));
                        startActivity(intent);
                        jumpAlipay = true;
                    } else onSuc();
                }

                @Override
                public void onFail(int error_code, String error_msg) {
                    ToastUtil.showShortToast(TextUtils.isEmpty(error_msg) ? "提交失败" : error_msg);
                }
            });
        }

    }
    /**
     * Set when a verification URL has been opened, and read once in onResume.
     */
    boolean jumpAlipay;
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before querying, so each return from the opened page triggers exactly one status
        // query.
        if (jumpAlipay){
            jumpAlipay = false;
            queryResult();
        }
    }

    private void queryResult() {
        HttpServiceManager.getInstance().queryUserReal(new ReqCallback<RealAuthResultBean>() {
            @Override
            public void onSuccess(RealAuthResultBean result) {
                // Only a verified result completes the flow; a null or unverified one shows
                // nothing and leaves the form open for another try.
                if (result!=null && result.verify)onSuc();
            }

            @Override
            public void onFail(int error_code, String error_msg) {
                // A failure with an empty message is silent.
                if (!TextUtils.isEmpty(error_msg)){
                    ToastUtil.showShortToast(error_msg);
                }
            }
        });
    }

    private void onSuc() {
        // Updates only the local session flag; no further server call happens here.
        UserSession.setIs_Certified("1");
        showTips();
    }

    private void showTips() {
        // 设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_real, null);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        // Tapping the message dismisses the popup and finishes the screen.
        tv_msg.setOnClickListener(v -> {
            customPopWindow.dissmiss();
            finish();
        });
        // The width is the screen width minus 30 dp; for example, a 1080 px screen where 30 dp is
        // 90 px gives a 990 px popup. It is shown centred in et_name's window, with the background
        // dimmed to 0.7.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 30.0F), ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(et_name, Gravity.CENTER, 0, 0);
    }

}
