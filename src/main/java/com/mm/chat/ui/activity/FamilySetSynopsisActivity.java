/*
 * Lets the user edit the family synopsis and submit it to the server under the "synopsis" field.
 * While the user types, a watcher shows the current length against 50 and switches the confirm
 * button between a grey style for empty text and a filled style otherwise. Confirm rejects empty
 * input, shows a loading dialog and sends the text. On success it shows a fixed "submitted,
 * awaiting review" toast and closes the screen. On failure it only hides the dialog and leaves the
 * text in place for another try.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mm.chat.R;
import com.mm.chat.databinding.ActivityFamilySetSynopsisBinding;
import com.mm.chat.ui.mvp.model.FamilySettingModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;

@Route(path = ARouterConfig.Chat.FAMILY_SYNOPSIS_SETTING)
public class FamilySetSynopsisActivity extends MvvMBaseActivity<ActivityFamilySetSynopsisBinding, FamilySettingModel> {

    @Override
    protected FamilySettingModel getViewModel() {
        return buildViewModel(FamilySettingModel.class);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("家族简介");
        setStatusBar();
    }

    /**
     * Clicks reach this method whatever the button's style, so the empty check here is the only
     * guard against sending a blank synopsis.
     */
    public void confirm() {
        String keyword = mBinding.etInput.getText().toString();
        if (StringUtil.isEmpty(keyword)) {
            ToastUtil.showShortToastCenter("请输入家族简介~");
            return;
        }

        showActionLoading("提交信息...");
        // The same request is used by the name and notice screens; only the first argument, here
        // "synopsis", picks which field changes.
        HttpServiceManager.getInstance().updateFamilyInfo("synopsis", keyword, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                dismissLoading();
                // The success message is fixed text and does not use the server response, unlike
                // the notice screen.
                ToastUtil.showShortToastCenter("家族资料修改申请已提交，请耐心等待审核~");
                finish();
            }

            @Override
            public void onFail(int code, String error) {
                // Nothing is shown on failure and the screen stays open, so the user can press
                // confirm again.
                dismissLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_set_synopsis;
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
                // A ten-character entry displays "10/50"; the 50 is only text in the label, and
                // nothing in this code limits the input.
                int len = editable.length();
                mBinding.tvLength.setText(len + "/50");
                if (editable.length() <= 0) {
                    mBinding.tvConfirm.setBackgroundResource(R.drawable.base_bg_f5f5f5_solid_20);
                    mBinding.tvConfirm.setTextColor(mContext.getResources().getColor(R.color.base_color_aeb2b6));
                } else {
                    mBinding.tvConfirm.setBackgroundResource(R.drawable.base_bg_8533ff_solid_22);
                    mBinding.tvConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
        mBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                confirm();
            }
        });
    }

}
