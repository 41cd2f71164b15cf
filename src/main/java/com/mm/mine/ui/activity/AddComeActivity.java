/*
 * Lets a user submit a three-photo application: a personal photo plus the front and back of an
 * identity card. First, getIntentData closes the screen and routes to phone binding when the
 * session has no usable mobile number. Each image view opens the picture picker with its own
 * request code. onActivityResult matches that code, stores the picked local path in image, idF or
 * idB, and previews it. submit requires all three paths and uploads them in one call. It passes
 * the returned list to addComeProfile and finishes the screen only when that second request
 * succeeds.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.AddTrendCallbackBean;
import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.EmoticonsKeyboardUtils;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.MATCHMAKER_APPLY)
public class AddComeActivity extends MichatBaseActivity{
    /**
     * Every bean built in onActivityResult is appended here, whichever slot it belongs to;
     * re-picking a slot adds another entry rather than replacing the earlier one.
     */
    private List<AddTrendsGridBean> datas = new ArrayList<>();
    /**
     * These preview views are assigned by AddComeActivity_ViewBinding; initView dereferences them,
     * so binding must have run first.
     */
    CircleImageView iv_image;
    ImageView iv_id_b;
    ImageView iv_id_f;
    /**
     * The most recent bean built for each slot: personal photo, card front, card back.
     */
    AddTrendsGridBean imageAdd,idFAdd,idBAdd;
    /**
     * Local file path of the latest pick for each slot. Each stays unset until picked, and submit()
     * refuses to submit while any is empty.
     */
    String idF,idB,image;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_come;
    }
    @Override
    protected void getIntentData() {
        // A mobile that is empty or a single character counts as unbound; the toast, the
        // navigation to phone binding and finish happen together, and the return stops anything
        // after it from running.
        if (StringUtil.isEmpty(UserSession.getMobile()) || UserSession.getMobile().length() <=1){
            ToastUtil.showShortToastCenter("请先绑定手机号码"); RouterUtil.Login.navBindPhone();
            finish();return;
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        // Each slot opens the crop picker with its own request code (106 personal photo, 108 card
        // front, 103 card back), which onActivityResult uses to route the result; the personal
        // photo uses different picker arguments from the two card slots.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.selectCutPicture(AddComeActivity.this,1,3,4, BaseAppLication.isAppExamine(),106);
            }
        });
        iv_id_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.selectCutPicture(AddComeActivity.this,1,16,9, BaseAppLication.isAppExamine(),108);
            }
        });
        iv_id_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.selectCutPicture(AddComeActivity.this,1,16,9, BaseAppLication.isAppExamine(),103);
            }
        });
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    
    /**
     * Reached through the click listeners that AddComeActivity_ViewBinding sets on commit,
     * iv_topback and tv_right; tv_right only hides the keyboard.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.commit) {
            submit();
        } else if (id == R.id.iv_topback) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(this); finish();
        } else if (id == R.id.tv_right) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        }
    }

    private void submit() {
        // The checks run in the order back, front, personal photo, so with nothing picked the user
        // is first told about the card back; each failure shows a toast and returns before any
        // dialog or network call.
        if (StringUtil.isEmpty(idB)) {ToastUtil.showShortToastCenter("请上传您的身份证反面照片！");return;}
        if (StringUtil.isEmpty(idF)) {ToastUtil.showShortToastCenter("请填写您的身份证正面照片！");return;}
        if (StringUtil.isEmpty(image)) {ToastUtil.showShortToastCenter("请填写您的个人照片！");return;}
        // The progress dialog opened here is closed on every outcome below: both failure callbacks
        // and the final success.
        ProgressDialogUtils.showProgressDialog2(AddComeActivity.this, "正在上传...");
        HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(final List<String> result) {
                // This second step runs only after the upload succeeds; the returned list is
                // handed to addComeProfile as is, so the screen finishes only once both requests
                // have succeeded.
                new UserService().addComeProfile(result, new ReqCallback<AddTrendCallbackBean>() {
                    @Override
                    public void onSuccess(AddTrendCallbackBean result) {
                        // The analytics event is posted only on full success, before the dialog
                        // closes and the screen finishes.
                        UmengUtil.postUmeng("attestation_matchmaker");
                        ProgressDialogUtils.closeProgressDialog();ToastUtil.showShortToastCenter("上传成功等待审核！");
                        finish();
                     }
                    @Override
                    public void onFail(int error_code, String error_msg) {
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter(error_msg);
                    }
                });
            }
            @Override
            public void onFail(int error_code, String error_msg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showLongToastCenter(error_msg);
            }
        }, image,idF,idB);
    }

    /**
     * 获取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("tlol>>>requestCode="+requestCode); KLog.d("tlol>>>resultCode="+resultCode);
        // A cancelled pick leaves the stored paths and previews untouched; otherwise the request
        // code decides which slot the result updates.
        if (resultCode == RESULT_OK) {
            if (requestCode == 106) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() != 0) {
                    // If several items come back, each is appended to datas, but the slot field
                    // ends up holding the last one's path.
                    for (LocalMedia localPath : mSelectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        // A compressed item uses its compressed path and anything else uses its
                        // crop path; for example, an uncompressed crop stores getCutPath().
                        if (localPath.isCompressed() ) {
                            addTrendsGridBean.coverUrl = localPath.getCompressPath();
                        }else {
                            addTrendsGridBean.coverUrl = localPath.getCutPath();
                        }
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        datas.add(addTrendsGridBean);
                        imageAdd = addTrendsGridBean;image=addTrendsGridBean.coverUrl;
                        KLog.e("tlol>>>addTrendsGridBean.coverUrl="+addTrendsGridBean.coverUrl);
                    }
                    // The personal photo previews through CircleImageView's loadHead, while the
                    // two card slots below load the local file with Glide.
                    iv_image.loadHead(image);
                }
            }
            if (requestCode == 108) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() != 0) {
                    for (LocalMedia localPath : mSelectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        if (localPath.isCompressed() ) {
                            addTrendsGridBean.coverUrl = localPath.getCompressPath();
                        }else {
                            addTrendsGridBean.coverUrl = localPath.getCutPath();
                        }
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        datas.add(addTrendsGridBean);
                        idFAdd = addTrendsGridBean;idF=addTrendsGridBean.coverUrl;
                        KLog.d("tlol>>>addTrendsGridBean.coverUrl="+addTrendsGridBean.coverUrl);
                    }
                    // This is built from idF after the loop, so it previews the last item picked
                    // for the front.
                    File file = new File(idF);
                    Glide.with(this).load(file).into(iv_id_f);
                }
            }
            if (requestCode == 103) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() != 0) {
                    for (LocalMedia localPath : mSelectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        if (localPath.isCompressed() ) {
                            addTrendsGridBean.coverUrl = localPath.getCompressPath();
                        }else {
                            addTrendsGridBean.coverUrl = localPath.getCutPath();
                        }
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        datas.add(addTrendsGridBean);
                        idBAdd = addTrendsGridBean;idB=addTrendsGridBean.coverUrl;
                        KLog.d("tlol>>>addTrendsGridBean.coverUrl="+addTrendsGridBean.coverUrl);
                    }
                    // Same as the front slot, but for the back card view.
                    File file = new File(idB);
                    Glide.with(this).load(file).into(iv_id_b);
                }
            }
          }
    }
    /**
     * The title-bar left action and the system back button both just finish, with no confirm step
     * and without closing the keyboard.
     */
    @Override
    public void left_1_click(boolean image) { finish(); }
    @Override
    public void onBackPressed() { finish(); }
}
