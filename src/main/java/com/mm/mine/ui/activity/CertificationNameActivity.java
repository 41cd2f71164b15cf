/*
 * Collects a real-name verification: a name, an ID number and a photo of the ID card front. The
 * photo is chosen and cropped through PictureSelector, and its local path is kept in idCardPath
 * and previewed. On confirm the three inputs are checked in order, then the photo is uploaded. The
 * uploaded result is passed along with the name and number to UserService.certificationName.
 * Success opens ComfirmSuccessActivity and closes this screen.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

import java.util.List;

public class CertificationNameActivity extends MichatBaseActivity {

    EditText et_name;
    EditText et_card;
    ImageView iv_add_card;
    RoundButton tv_confirm;
    /**
     * idCardPath is set only in onActivityResult after a pick; the confirm step refuses to submit
     * while it is empty.
     */
    private String idCardPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_certification_name;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("实名认证", R.color.colorPrimaryBgTextColor);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * CertificationNameActivity_ViewBinding routes taps on iv_add_card and tv_confirm to this
     * method, which tells them apart by id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_card) {
            // Request code 108 is the one onActivityResult matches before it reads the picked
            // image.
            PictureSelectorUtil.selectCutPicture(this, 1, 16, 9, BaseAppLication.isAppExamine(), 108);
        } else if (id == R.id.tv_confirm) {
            String name = et_name.getText().toString().trim();
            String card = et_card.getText().toString().trim();
            // The checks run in order: name, ID number, then photo. Only the first failure is
            // reported; for example, if all three are empty, only the name prompt appears.
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showShortToastCenter("请填写您的姓名！");
                return;
            }
            if (StringUtil.isEmpty(card)) {
                ToastUtil.showShortToastCenter("请填写您的身份证号！");
                return;
            }
            if (StringUtil.isEmpty(idCardPath)) {
                ToastUtil.showShortToastCenter("请填写您的身份证正面照片！");
                return;
            }
            ProgressDialogUtils.showProgressDialog2(this, "正在上传...");
            // There are two chained requests. The image upload must succeed first, and its
            // returned string is then sent as the photo reference for verification.
            HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, idCardPath, new ReqCallback<String>() {
                @Override
                public void onSuccess(String info) {
                    // name and card were captured when confirm was tapped, so edits made while the
                    // upload runs do not affect what is sent.
                    new UserService().certificationName(name, card, info, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String info2) {
                            UmengUtil.postUmeng("attestation_real_name");
                            // The progress dialog is closed on every path: on success, on a
                            // verification failure and on an upload failure.
                            ProgressDialogUtils.closeProgressDialog();
                            // The success screen gets its title, heading and body text through the
                            // "title", "name" and "data" extras.
                            Intent intent = new Intent(CertificationNameActivity.this,ComfirmSuccessActivity.class);
                            intent.putExtra("title","实名认证");
                            intent.putExtra("name","验证成功");
                            intent.putExtra("data","已转入人工审核效验\n最终验证结果将稍后通知你");
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            ToastUtil.showShortToastCenter(errorMsg);
                            ProgressDialogUtils.closeProgressDialog();

                        }
                    });
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    ProgressDialogUtils.closeProgressDialog();
                    ToastUtil.showShortToastCenter(errorMsg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 108) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            if (mList.size() != 0) {
                LocalMedia localMedia = mList.get(0);
                if (localMedia != null) {
                    // The compressed output is preferred over the cropped file, the same rule the
                    // cash-out screen uses.
                    if (localMedia.isCompressed()) {
                        idCardPath = localMedia.getCompressPath();
                    } else {
                        idCardPath = localMedia.getCutPath();
                    }
                    // The preview replaces any earlier pick, and bg_addphoto is shown if the file
                    // cannot be loaded.
                    Glide.with(this).load(idCardPath).error(R.drawable.bg_addphoto).into(iv_add_card);
                }
            }
        }

    }

}
