/*
 * Collects free-text feedback for a site and submits it. Input is capped at the presenter's
 * getMaxLength and passed through BlankSpaceInputFilter. A text watcher keeps the "n/max" counter
 * and the confirm button's enabled state in step with the trimmed text. Confirm calls
 * feedback(content, site_id), and feedbackSuccess closes the screen. site_id comes from the "id"
 * extra.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.live.R;
import com.mm.live.ui.mvp.contract.ILiveFeedbackContract;
import com.mm.live.ui.mvp.presenter.LiveFeedbackPresenter;

/**
 * Description:
 * 直播反馈
 */
@Route(path = ARouterConfig.Live.FEEDBACK)
public class LiveFeedbackActivity extends MichatBaseActivity<ILiveFeedbackContract.ILiveFeedbackView, ILiveFeedbackContract.ILiveFeedbackPresenter>
        implements ILiveFeedbackContract.ILiveFeedbackView {

    /**
     * Package-private so the injector in this package can write it.
     */
    String site_id;

    private EditText et_content;
    private TextView tv_number;
    private ConfirmTextView tv_confirm;


    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.base_arrow_left_gray);
        titleBar.setTitleBarBackColor(R.color.base_color_ffffff);
        titleBar.setCenterText("直播反馈", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    public ILiveFeedbackContract.ILiveFeedbackPresenter createPresenter() {
        return new LiveFeedbackPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        et_content = findViewById(R.id.et_content);
        tv_number = findViewById(R.id.tv_number);
        tv_confirm = findViewById(R.id.tv_confirm);
        BlankSpaceInputFilter blankSpaceFilter = new BlankSpaceInputFilter();
        //添加字数限制
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPresenter.getMaxLength()),blankSpaceFilter});
    }

    @Override
    protected void initListener() {
        super.initListener();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means leading and trailing spaces never show in the count.
                int length = s.toString().trim().length();
                int mLength = mPresenter.getMaxLength();
                // The count is clamped to the maximum: with a max of 200 and 45 trimmed characters
                // it shows 45/200, and it never shows more than 200/200.
                tv_number.setText((length >= mLength ? mLength : length) + "/" + mLength);
                changeConfirmState();
            }
        });
        tv_confirm.setClickListener((v -> {
            //点击确认按钮
            String content = et_content.getText().toString().trim();
            // Rechecks emptiness on click, so whitespace-only text never reaches the presenter
            // whatever the button state.
            if(TextUtils.isEmpty(content)){
                    ToastUtil.showLongToastCenter("内容不能为空");
                return;
            }
            mPresenter.feedback(content,site_id);
        }));
    }

    /**
     * 根据输入内容改变确认按钮状态
     */
    public void changeConfirmState(){
        String content = et_content.getText().toString().trim();
        // Whitespace-only input counts as empty and disables the button.
        boolean enable = content.length() > 0;
        tv_confirm.setEnabled(enable);
    }

    @Override
    public void feedbackSuccess() {
        finish();
    }
}
