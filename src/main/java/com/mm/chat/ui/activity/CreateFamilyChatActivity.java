/*
 * Drives a create-family form in which the user picks one cover image, enters a name and a
 * synopsis, ticks the agreement box, then submits. Tapping the cover grid opens the picture
 * selector with request code 103. onActivityResult uploads the chosen file and stores the returned
 * URL in imgs, which the grid adapter renders. createFamily checks the form in a fixed order,
 * sends the URL, name and synopsis to the server, posts any returned tips on the EventBus and
 * closes the screen. The protocol field, filled from the launching intent, is the address opened
 * when the agreement text is tapped.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.chat.R;
import com.mm.chat.databinding.ActivityCreateFamilyChatBinding;
import com.mm.chat.ui.mvp.model.CreateFamilyModel;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.chat.CreateFamilyBean;
import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.adapter.GridViewAddImgesAdpter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
*
* 创建家族
* 家族封面单张图片选择
* */
@Route(path = ARouterConfig.Chat.CREATE_FAMILY)
public class CreateFamilyChatActivity extends MvvMBaseActivity<ActivityCreateFamilyChatBinding, CreateFamilyModel> {

    /**
     * Holds uploaded cover URLs. The picker is only started while this list is empty, and
     * createFamily reads only index 0, so an empty list means no cover yet.
     */
    private List<AddTrendsGridBean> imgs = new ArrayList<>();
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Agreement page address, set by the injector in this package from the "name" extra. While it
     * is empty or null, tapping the agreement text does nothing.
     */
    String protocol;

    @Override
    protected CreateFamilyModel getViewModel() {
        return buildViewModel(CreateFamilyModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family_chat;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("创建家族");
        setStatusBar();
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBinding.tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(protocol)) {
                    RouterUtil.Common.navWeb(protocol);
                }
            }
        });
        mBinding.etSynopsis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the counter after every edit, e.g. typing three characters shows 3/50.
                mBinding.tvNoticeSize.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {

        // The anonymous subclass only swaps the add-photo placeholder for the family-cover
        // artwork.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(imgs, this) {
            @Override
            protected int getAddPhotoImgRes() {
                return R.drawable.ic_family_cover_addphoto;
            }

        };
        gridViewAddImgesAdpter.setMaxImages(1);
        mBinding.gridview.setAdapter(gridViewAddImgesAdpter);
        mBinding.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap opens the single-image picker only while no cover is uploaded, so once a
                // cover exists taps are ignored. The code 103 must match the check in
                // onActivityResult.
                if (imgs.size() == 0) {
                    PictureSelectorUtil.selectHeadPho(CreateFamilyChatActivity.this, BaseAppLication.isAppExamine(), 103);
                }
            }
        });
    }

    /*
     * 发布
     * */
    public void createFamily(View view) {
        // Name is trimmed but synopsis is not, so the checks below see the synopsis exactly as
        // typed.
        String name = mBinding.etName.getText().toString().trim();
        String synopsis = mBinding.etSynopsis.getText().toString();
        boolean checked = mBinding.cbAgreement.isChecked();
        // Checks run in order: cover, name present, name length, synopsis, agreement. The first
        // failure shows its toast and returns, so one tap shows at most one message.
        if (imgs.size() == 0) {
            ToastUtil.showShortToastCenter("请选择一张家族封面~");
            return;
        }
        String url = imgs.get(0).url;
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToastCenter("请填写家族名称~");
            return;
        }
        // Only a minimum of two characters is tested here, e.g. "A" is rejected and "AB" passes.
        if (name.length() < 2) {
            ToastUtil.showShortToastCenter("请填写正确长度的家族名称（2-10个字）");
            return;
        }
        if (TextUtils.isEmpty(synopsis)) {
            ToastUtil.showShortToastCenter("请填写家族简介~");
            return;
        }
        if (!checked) {
            ToastUtil.showShortToastCenter("请阅读并同意《家族协议》~");
            return;
        }
        showLoading("");
        HttpServiceManager.getInstance().createFamily(url, name, synopsis, checked, new ReqLoadingCallback<CreateFamilyBean>() {
            @Override
            public void onSuccess(CreateFamilyBean data) {
                dismissLoading();
                // Tips, when present, are posted as an EventBus event to any subscriber. Success
                // closes this screen whether or not tips exist.
                if (data.getTips() != null) {
                    EventBus.getDefault().post(data.getTips());
                }
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the screen stays open with its input intact, so submitting again
                // resends the same values.
                ToastUtil.showShortToastCenter(msg);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 103 is the request code used when the grid launched the
        // picker.
        if (resultCode == -1 && requestCode == 103) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                showLoading("上传头像中");
                // 图片选择结果回调
                String path = "";
                // Uses the compressed file when the selector compressed it, otherwise the cropped
                // file path.
                if (selectList.get(0).isCompressed()) {
                    path = selectList.get(0).getCompressPath();
                } else {
                    path = selectList.get(0).getCutPath();
                }
                // The upload yields a remote URL. Only a non-empty one is appended to imgs and
                // redrawn; otherwise the dialog just closes and the cover stays empty.
                HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        if (!StringUtil.isEmpty(data)) {
                            AddTrendsGridBean bean = new AddTrendsGridBean();
                            bean.url = data;
                            imgs.add(bean);
                            gridViewAddImgesAdpter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                        dismissLoading();
                    }
                });
            }
        }
    }
}
