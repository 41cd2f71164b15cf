/*
 * Lets the user submit a new family name for review. Typing toggles the confirm button between a
 * grey style for an empty field and a filled style otherwise, while the clear icon empties the
 * field. Confirm sends the text to the server under the "name" field. On success it shows a fixed
 * "submitted, awaiting review" toast and closes. On failure it only hides the loading dialog, so
 * the user stays on the screen with the text intact.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.text.Editable;
import android.text.TextWatcher;

import com.mm.chat.R;
import com.mm.chat.databinding.ActivityFamilySetNameBinding;
import com.mm.chat.ui.mvp.model.FamilySettingModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;

@Route(path = ARouterConfig.Chat.FAMILY_NAME_SETTING)
public class FamilySetNameActivity extends MvvMBaseActivity<ActivityFamilySetNameBinding, FamilySettingModel> {


    @Override
    protected FamilySettingModel getViewModel() {
        return buildViewModel(FamilySettingModel.class);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("编辑家族昵称");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_set_name;
    }

    /**
     * The button stays clickable even when styled grey, so this empty check is what actually
     * blocks a blank submission.
     */
    public void confirm() {
        String keyword = mBinding.etInput.getText().toString();
        if (StringUtil.isEmpty(keyword)) {
            ToastUtil.showShortToastCenter("请输入家族昵称~");
            return;
        }

        // The loading dialog is dismissed in both callbacks, so it never outlives the request
        // whichever way it ends.
        showActionLoading("提交信息...");
        HttpServiceManager.getInstance().updateFamilyInfo("name", keyword, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                dismissLoading();
                ToastUtil.showShortToastCenter("家族资料修改申请已提交，请耐心等待审核~");
                // Closing right after the toast means the new name is not shown here; the toast
                // says it still needs review.
                finish();
            }

            @Override
            public void onFail(int code, String error) {
                // No message is shown and the screen stays open, so the user can press confirm
                // again with the same text.
                dismissLoading();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        mBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field, by typing or through the clear icon, brings the button back
                // to the grey style, because setText("") also fires this callback.
                if (editable.length() <= 0) {
                    mBinding.tvConfirm.setBackgroundResource(R.drawable.base_bg_f5f5f5_solid_20);
                    mBinding.tvConfirm.setTextColor(mContext.getResources().getColor(R.color.base_color_aeb2b6));
                } else {
                    mBinding.tvConfirm.setBackgroundResource(R.drawable.base_bg_8533ff_solid_22);
                    mBinding.tvConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
        mBinding.tvConfirm.setOnClickListener(v -> confirm());
        mBinding.clearNumberImageView.setOnClickListener(v -> {
            // Setting empty text runs afterTextChanged, which returns the confirm button to its
            // grey style.
            mBinding.etInput.setText("");
        });
    }


}
