/*
 * Lets a user reset the password for a phone number: they request an SMS code, then submit that
 * code with a new password typed twice. A tap on the code button checks the number, starts
 * timeCount and requests the SMS. A tap on the submit view runs resetPwd, which checks every field
 * in turn and sends the phone, the lower-cased MD5 of the password and the code through
 * UserService. The view fields are assigned by ResetPwdActivity_ViewBinding, and initView
 * dereferences them, so binding must happen first. A successful reply closes the activity, while
 * every failure only shows a toast.
 */
package com.mm.login.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginInfo;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeCount;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.encryption.Md5;
import com.mm.framework.utils.klog.KLog;
import com.mm.login.R;
import com.mm.login.util.service.LoginServiceManager;

import java.util.regex.Pattern;

public class ResetPwdActivity extends MichatBaseActivity implements View.OnClickListener {

    // Bound by ResetPwdActivity_ViewBinding
    EditText et_phone;
    EditText et_code;
    EditText et_pwd;
    EditText et_pwd_s;
    Button btn_get_code;
    ImageView iv_see_pwd;

    /**
     * resetPwd and onClick share these fields: pwd is replaced by its hash just before sending,
     * and the code-button branch also rewrites phone.
     */
    private String phone,code,pwd,password;
    /**
     * Created in initView with the code button, started each time a number passes checkPhoneNum,
     * and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Each tap on iv_see_pwd flips this. When it is true, the tap switches both fields to plain
     * text and clears it; when false, the tap masks them and sets it.
     */
    boolean isSee=false;

    /**
     * Stops at the first failure with a toast, in this order: phone format via isMobileNO,
     * non-empty code, both passwords present, both equal, then at least 6 characters. For example,
     * "abc12" in both fields passes the equality check but stops at the length check. Fields are
     * trimmed first, so an entry of only spaces counts as empty.
     */
    private void resetPwd(){
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        password = et_pwd_s.getText().toString().trim();

        if (!isMobileNO(phone)){
            ToastUtil.showShortToastCenter(getResources().getString(R.string.phone_error));
            return;
        }

        if (TextUtils.isEmpty(code)){
            ToastUtil.showShortToastCenter(getResources().getString(R.string.code_null));
            return;
        }

        if (TextUtils.isEmpty(pwd)||TextUtils.isEmpty(password)){
            ToastUtil.showShortToastCenter("请填写密码！");
            return;
        }

        if (!StringUtil.equals(pwd, password)){
            ToastUtil.showShortToastCenter("请检查2次密码是否一致！");
            return;
        }

        if (pwd.length()<6){
            ToastUtil.showShortToastCenter("密码需大于6位！");
            return;
        }
        // Only the lower-cased MD5 string is sent; the plain text in pwd is overwritten here.
        pwd=Md5.encrypt(pwd).toLowerCase();
        new UserService().phoneResetPwd(phone, pwd, code, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is raw JSON. Gson yields null for an empty body, in which case no
                // toast appears and the screen stays open.
                LoginInfo loginInfo = new Gson().fromJson(result, LoginInfo.class);
                if (loginInfo!=null){
                    // Errno separates a refused request from an accepted one inside a successful
                    // call; on refusal the server's content text is shown instead of closing.
                    if (loginInfo.getErrno()==ApiCode.SUCCESS){
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.pwd_reset));
                        ResetPwdActivity.this.finish();
                    }else {
                        ToastUtil.showShortToastCenter(loginInfo.getContent());
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Request failures arrive here, and only their message is shown.
                ToastUtil.showShortToastCenter(errMsg);
            }
        });

    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("重置密码", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Built with 60000, 1000 and the code button; from here on it is non-null for onClick and
        // onDestroy.
        timeCount = new TimeCount(60000, 1000, btn_get_code);
        iv_see_pwd.setOnClickListener(this);
        // tv_register triggers resetPwd. Both views use this activity as listener because onClick
        // dispatches on the view id.
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);

        // setFilters replaces whatever filters a field had, so these arrays are the complete set.
        // Phone and code get only the blank-space filter, while both password fields also get a
        // 20-character LengthFilter, which bounds what resetPwd later compares and hashes.
        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        InputFilter[] filters = {blankSpaceInputFilter};
        InputFilter[] pwdFilters={blankSpaceInputFilter,lengthFilter};
        et_phone.setFilters(filters);
        et_code.setFilters(filters);
        et_pwd.setFilters(pwdFilters);
        et_pwd_s.setFilters(pwdFilters);
    }

    /**
     * Checks run in order: empty, then length 11, then prefix. Allowed prefixes are 13, 14, 15,
     * 16, 17, 18 and 19, the same prefixes isMobileNO accepts.
     */
    private boolean checkPhoneNum(String telephone, String type) {
        String input_phone = getResources().getString(R.string.input_phone);
        String phone_s = getResources().getString(R.string.phone_s);
        String phone_error = getResources().getString(R.string.phone_error);

        // Uses a plain Toast with a separate string resource for each failure, so an empty field,
        // a wrong length and a bad prefix show distinct messages.
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(ResetPwdActivity.this, input_phone, Toast.LENGTH_SHORT).show();
            return false;
        }else if (telephone.length()!=11){
            Toast.makeText(ResetPwdActivity.this, phone_s, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The string is exactly 11 characters by now, and matches() needs the whole string to fit,
        // so this only checks the second digit: a number starting with 12 passes the length check
        // but fails here.
        String regex = "^1(3|5|7|8|4|6|9)\\d{9}";
        if (!Pattern.compile(regex).matcher(telephone).matches()) {
            Toast.makeText(ResetPwdActivity.this, phone_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves submit, code request and password visibility, chosen by view id.
        if (id == R.id.tv_register) {
            resetPwd();
        } else if (id == R.id.btn_get_code) {
            phone = et_phone.getText().toString().trim();
            if (!checkPhoneNum(phone, "+86")){
                return;
            }
            // The countdown starts as soon as the number passes its checks, before the SMS reply
            // arrives; onFail only shows the message.
            timeCount.start();
            //请求短信
            LoginServiceManager.getInstance().getSmsCode(phone, new ReqCallback<String>() {
                // A successful SMS request needs no further action, and its body is ignored.
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(int errorCode, String message) {
                    ToastUtil.showShortToastCenter(message);
                }
            });
        } else if (id == R.id.iv_see_pwd) {
            KLog.d("tlol>>>isSee="+isSee);
            // Both password fields always share one display mode and switch together.
            if (isSee){
                et_pwd.setTransformationMethod(new HideReturnsTransformationMethod());
                et_pwd_s.setTransformationMethod(new HideReturnsTransformationMethod());
                isSee=false;
            }else {
                et_pwd.setTransformationMethod(new PasswordTransformationMethod());
                et_pwd_s.setTransformationMethod(new PasswordTransformationMethod());
                isSee=true;
            }
        }
    }

    //验证手机号码是否合法
    public boolean isMobileNO(String mobileNums) {
        // String.matches needs the whole string to match, so this accepts exactly 11 digits that
        // start with 1 and a second digit from 3 to 9. Null or empty returns false before the
        // regex runs.
        if(TextUtils.isEmpty(mobileNums)){
            return false;
        }
        return mobileNums.matches("[1][3456789]\\d{9}");
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView created timeCount.
        // Cancelling here stops the countdown from running past the activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that first
        // started the activity.
        setIntent(intent);
    }

}
