/*
 * Edits the user's Alipay withdrawal account, pre-filling the number and name from the starting
 * Intent. A mobile and SMS code row is shown or hidden according to isChange. Text watchers enable
 * the bind button once name and number are non-blank, and bindAliPay sends all four fields to
 * AddAliModel. On errno 0 the bindAliPayBack observer saves number and name into UserSession,
 * returns them with result code 114 and closes. A 60-second TimeCount on the get-code view starts
 * only after the phone number passes checkPhoneNum, and onDestroy cancels it.
 */
package com.mm.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.mine.R;
import com.mm.mine.databinding.ActivityAddAliBinding;
import com.mm.mine.model.AddAliModel;

public class AddAliActivity extends MvvMBaseActivity<ActivityAddAliBinding, AddAliModel> {

    private String defaultNumber;
    private TimeCount timeCount;
    boolean isChange;
    private String defaultName;


    /**
     * With this form the name extra is unset, so getStringExtra("name") gives null and the name
     * field starts empty.
     */
    public static void start(Context context, String aliNumber) {
        Intent intent = new Intent(context, AddAliActivity.class);
        intent.putExtra("number", aliNumber);
        context.startActivity(intent);
    }


    public static void start(Context context, String aliNumber, String aliName) {
        Intent intent = new Intent(context, AddAliActivity.class);
        intent.putExtra("number", aliNumber);
        intent.putExtra("name", aliName);
        context.startActivity(intent);
    }


    @Override
    protected AddAliModel getViewModel() {
        return buildViewModel(AddAliModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_ali;
    }

    @Override
    protected void initTopTitleBar() {
        if (getIntent() != null) {
            defaultNumber = getIntent().getStringExtra("number");
            defaultName = getIntent().getStringExtra("name");
        }

        titleBar.setLeftImage(R.drawable.ic_top_back);
        // An empty or missing number makes the title read 绑定支付宝. A number passed in makes it read
        // 修改支付宝.
        titleBar.setCenterText(TextUtils.isEmpty(defaultNumber) ? "绑定支付宝" : "修改支付宝", R.color.base_color_393c3f);
        titleBar.setTitleBarBackColor(R.color.white);
        setStatusBar(getResources().getColor(R.color.white), true);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.etNumber.setText(defaultNumber);
        mBinding.etName.setText(defaultName);
        // All four fields share one watcher, so any edit re-checks the bind button.
        mBinding.etMobile.addTextChangedListener(textWatcher);
        mBinding.etNumber.addTextChangedListener(textWatcher);
        mBinding.etName.addTextChangedListener(textWatcher);
        mBinding.etCode.addTextChangedListener(textWatcher);
        mBinding.setActivity(this);
    }

    @Override
    protected void initObserve() {
        // The loading indicator started in bindAliPay is dismissed on every emission, including a
        // null or failed response. Only errno 0 saves the account and closes the screen.
        mViewModel.bindAliPayBack.observe(this, new Observer<CommonResponse>() {
            @Override
            public void onChanged(CommonResponse commonResponse) {
                dismissLoading();
                if (commonResponse != null && commonResponse.errno == 0) {
                    String et_number = mBinding.etNumber.getText().toString();
                    String et_name = mBinding.etName.getText().toString();
                    // Saving into UserSession lets AccountTypeActivity show the new account when
                    // its onResume calls setInfo.
                    UserSession.setAlipayAccount(et_number);
                    UserSession.setAlipayName(et_name);
                    //向提现发出通知
                    Intent intent = new Intent(mContext, CashActivity.class);
                    intent.putExtra("number", et_number);
                    intent.putExtra("name", et_name);
                    // The number and name travel back as result data under code 114 for a caller
                    // that started this screen for a result. AccountTypeActivity opens it with
                    // startActivity, so for that screen only the UserSession values matter.
                    setResult(114, intent);
                    finish();
                    ToastUtil.showShortToastCenter(commonResponse.getContent());
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Counts down 60 000 ms in 1 000 ms steps on tvGetCode, giving 60 ticks.
        timeCount = new TimeCount(60 * 1000L, 1000L, mBinding.tvGetCode);
        Intent intent = getIntent();
        if (intent != null)
            isChange = intent.getBooleanExtra("data", true);
        isChange = false;
        // The mobile row and the code field are shown or hidden together according to isChange.
        mBinding.llMobile.setVisibility(isChange ? View.VISIBLE : View.GONE);
        mBinding.etCode.setVisibility(isChange ? View.VISIBLE : View.GONE);
    }

    @Override
    public void left_1_click(boolean left1Click) {
        super.left_1_click(left1Click);
        finish();
    }

    /**
     * Public and not attached to any view in this class. It dispatches tv_bind to bindAliPay and
     * tv_get_code to getSmsCode.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_bind) {
            bindAliPay();
        } else if (id == R.id.tv_get_code) {
            //获取验证码
            getSmsCode();
        }
    }

    /**
     * The loading indicator shown here is dismissed by the bindAliPayBack observer.
     */
    private void bindAliPay() {
        showLoading("");
        String et_number = mBinding.etNumber.getText().toString();
        String et_name = mBinding.etName.getText().toString();
        String et_mobile = mBinding.etMobile.getText().toString();
        String et_code = mBinding.etCode.getText().toString();
        // Argument order is number, name, mobile, code as the model takes them. Mobile and code
        // are sent even when empty.
        mViewModel.bindAliPay(et_number, et_name, et_mobile, et_code);
    }

    //============================切换手机号============================//

    //短信验证码
    private void getSmsCode() {
        String phoneNum = mBinding.etMobile.getText().toString().trim();
        if (checkPhoneNum(phoneNum)) {
            // The countdown starts before the SMS request is sent, whatever that request's
            // outcome.
            timeCount.start();
            mViewModel.getSmsCode(phoneNum);
        }
    }

    //============================根据资源文件获取对应的字符串信息============================//


    private boolean checkPhoneNum(String phoneNumber) {
        // The checks run in order and stop at the first failure, each with its own toast: empty,
        // then a length other than 11, then StringUtil.isMobileNO. A 10-digit number, for example,
        // gets the phone_s message and is never format-checked.
        String enterPhone = getResources().getString(R.string.input_phone);
        String phoneNumberS = getResources().getString(R.string.phone_s);
        String phoneFormatError = getResources().getString(R.string.phone_error);

        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, enterPhone, Toast.LENGTH_SHORT).show();
            return false;
        } else if (phoneNumber.length() != 11) {
            Toast.makeText(this, phoneNumberS, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtil.isMobileNO(phoneNumber)) {
            Toast.makeText(this, phoneFormatError, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The watcher is written below initView but created as a field initializer during
     * construction, so it already exists when initView adds it to the fields.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phoneNum = mBinding.etMobile.getText().toString().trim();
            String code = mBinding.etCode.getText().toString().trim();
            String name = mBinding.etName.getText().toString().trim();
            String number = mBinding.etNumber.getText().toString().trim();
            // Only name and number gate the button. Both are trimmed first, so a field holding
            // only spaces keeps the button disabled.
            mBinding.tvBind.setEnabled((!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the countdown from ticking on tvGetCode after the screen is gone.
        if (null != timeCount) timeCount.cancel();
    }
}
