/*
 * Lets the user pick one image, upload it, preview it in a square frame, and submit its uploaded
 * URL as their WeChat proof. The wx_img field holds the current image URL: it may arrive through
 * the "img" extra and is shown by initData, and each successful upload replaces it. Both the title
 * bar's right text and the add icon open the picker with request code 109, and onActivityResult
 * uploads the chosen file. The first successful upload enables the submit button, and
 * onViewClicked then sends wx_img to setUserWechat.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.mine.R;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.ADD_WECHAT)
public class AddWechatActivity extends MichatBaseActivity {


    ImageView iv_add;
    ImageView iv;
    RelativeLayout rl;
    TextView tv_commit;
    String wx_img;

    /**
     * Records whether the submit button has already been switched to its enabled style, so later
     * uploads skip restyling it.
     */
    boolean enable = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_wechat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills iv_add, iv, rl and tv_commit and routes clicks on the add icon and the submit
        // button to onViewClicked, through AddWechatActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setImmersive(getResources().getColor(R.color.white), true);
        //设置标题样式
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("微信认证",
                R.color.base_color_333333);
        titleBar.setRightText("重新上传", R.color.base_color_727579);
        titleBar.setTitleBarCall(this);

        // Square preview side is screen width minus 30dp; for example a 1080px-wide screen at
        // density 3 gives 1080 - 90 = 990px for both width and height.
        int w = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 30);
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        rl.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // Only preloads when a URL was passed in; otherwise the preview stays as the layout
        // defines it.
        if (!StringUtil.isEmpty(wx_img)) {
            setIvHeadpho(wx_img);
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // 109 is the request code that onActivityResult matches to start the upload.
        PictureSelectorUtil.selectHeadPho(this, BaseAppLication.isAppExamine(), 109);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, and codes other than 109, go straight to the super call.
        if (resultCode == RESULT_OK) { // 成功获取相册要照片
            switch (requestCode) {
                case 109:
                    showLoading(getResources().getString(R.string.up_ing));
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection closes the loading dialog and stops without uploading.
                    if (selectList.size() == 0) {
                        dismissLoading();
                        break;
                    }
                    String path;
                    // Uses the compressed file when the picker compressed the image; otherwise it
                    // uses the cropped file.
                    if (selectList.get(0).isCompressed()) {
                        path = selectList.get(0).getCompressPath();
                    } else {
                        path = selectList.get(0).getCutPath();
                    }
                    //上传到云服务器并获取图片地址
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String bean) {
                            // An empty URL leaves wx_img and the button unchanged, but the loading
                            // dialog is still dismissed below.
                            if (!StringUtil.isEmpty(bean)) {
                                wx_img = bean;
                                setIvHeadpho(wx_img);
                                if (!enable) {
                                    tv_commit.setEnabled(true);
                                    tv_commit.setBackgroundResource(R.drawable.a_color_primary2_bg);
                                    tv_commit.setTextColor(Color.WHITE);
                                    enable = true;
                                }
                            }
                            dismissLoading();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            dismissLoading();
                        }
                    });
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setIvHeadpho(String photo) {
        // Glide is only called on the main thread and while the activity is not finishing;
        // otherwise the preview is left as it is.
        if (!Util.isOnMainThread() || this.isFinishing()) {
            return;
        } else {
            // Skips the memory cache, stores both source and transformed data on disk, and shows
            // the default head image if the load fails.
            GlideUtils.loadImageViewOptions(this, photo, new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .error(R.drawable.base_head_default),
                    iv);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_add) {
            PictureSelectorUtil.selectHeadPho(this, BaseAppLication.isAppExamine(), 109);
        } else if (id == R.id.tv_commit) {
            // Submits the current wx_img. On success the session WeChat status becomes "0", the
            // server message is toasted and the screen closes. On failure the error message is
            // toasted and the screen stays open.
            HttpServiceManager.getInstance().setUserWechat(wx_img, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    UserSession.setWxStatus("0");
                    ToastUtil.showShortToastCenter(s);
                    finish();
                }

                @Override
                public void onFail(int code, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            });
        }
    }
}
