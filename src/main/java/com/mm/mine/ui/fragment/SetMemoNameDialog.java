/*
 * Dialog that lets the user set a memo name for another user, with that user's avatar and nickname
 * above a text field. bindView wires the views through ButterKnife, loads the avatar with Glide,
 * installs a byte-length input filter and a watcher that toggles the clear button, then raises the
 * keyboard. The three buttons all go to onViewClicked: clear empties the field, cancel closes, and
 * commit sends the trimmed text with userid to HttpServiceManager.setUserMemoName and closes after
 * either reply. The unbinder obtained in bindView is released in onDestroyView, so the two are
 * meant to run as a pair.
 */
package com.mm.mine.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseCenterDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.mine.R;

import java.io.UnsupportedEncodingException;

public class SetMemoNameDialog extends BaseCenterDialog {

    /**
     * View fields are filled by SetMemoNameDialog_ViewBinding during bindView and set back to null
     * by unbind in onDestroyView, so they are null outside that span.
     */
    TextView tvNickname;
    EditText etMemoname;
    ImageView ivClean;
    TextView rbCancle;
    TextView rbCommit;
    LinearLayout llSetmemoname;
    CircleImageView ivHeadpho;

    /**
     * Set only by the four-argument constructor; with the no-argument one all three stay null and
     * bindView shows neither nickname nor avatar.
     */
    String userid;
    String headpho;
    String nickname;
    Context mContext;

    Unbinder unbinder;
    public SetMemoNameDialog() {
    }

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context context) {
        this.userid= userid;
        this.headpho= headpho;
        this.nickname= nickname;
        this.mContext=context;
    }

    /**
     * Does nothing until bindView has bound etMemoname; focus is requested first because the soft
     * keyboard opens for the focused view.
     */
    public void showKeyboard(){
        if(etMemoname !=null){
            //设置可获得焦点
            etMemoname .setFocusable(true);
            etMemoname .setFocusableInTouchMode(true);
            //请求获得焦点
            etMemoname .requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)etMemoname .getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etMemoname , 0);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }

        if (!StringUtil.isEmpty(headpho)) {
            // The avatar skips the memory cache, caches everything on disk and falls back to
            // base_head_default on error; with an empty headpho no request is made and the
            // layout's image stays.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)// 不做内存缓存
                    .error(R.drawable.base_head_default)// 加载错误显示该图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存全部硬盘数据
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(getContext(), headpho, options, ivHeadpho, 1);
        }
        // setFilters replaces any filters the layout declared, such as a maxLength, so this byte
        // filter is the only length limit.
        etMemoname.setFilters(new InputFilter[]{inputFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; the clear button shows only while there is text,
                // and every edit resets the text color to black.
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called last so the field is already bound when focus and the keyboard are requested.
        showKeyboard();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and detaches the three click listeners after the base class has
        // torn the view down.
        unbinder.unbind();
    }


    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_clean){
            // Clearing fires onTextChanged, which hides the clear button; the hint is then
            // replaced with clear_remarks.
            etMemoname.setText("");
            etMemoname.setHint(getResources().getString(R.string.clear_remarks));
        }else if(view.getId() == R.id.rb_cancle){
            dismiss();
        }else if(view.getId() == R.id.rb_commit){
            // Trimmed text is sent even when empty, so an all-space entry goes up as an empty
            // string.
            String str= etMemoname.getText().toString().trim();
            HttpServiceManager.getInstance().setUserMemoName(userid, str, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter(BaseAppLication.getContext().getResources().getString(R.string.home_setting_tab)+BaseAppLication.getContext().getResources().getString(R.string.success));
                    // The dialog closes on both success and failure, so a retry after fail_retry
                    // means opening it again.
                    dismiss();
                }
                @Override
                public void onFail(int errorCode, String msg) {
                    ToastUtil.showShortToastCenter(BaseAppLication.getContext().getResources().getString(R.string.fail_retry));
                    dismiss();
                }
            });
        }
    }

    //限制输入长度，GB18030编码下最多16个字节
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // GB18030 uses 1 byte per ASCII character and 2 per common Chinese character. So
                // 16 Latin letters or 8 Chinese characters fill the limit. An insertion that would
                // cross it is rejected whole, not cut. The range being replaced is not counted
                // in dest.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.subSequence(start, end).toString().getBytes("GB18030").length > 16) {
                    return "";
                }

                // An empty source over a non-empty range is a deletion, and returning empty lets
                // it through; for example a single backspace gives start = end = 0 and dend -
                // dstart = 1.
                if(source.length() < 1 && (dend - dstart) >= 1){
                    return "";
                }

                // Accepted input passes through unchanged, spans included.
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only reached if GB18030 is unsupported; then every edit is replaced with empty and
            // nothing can be typed.
            return "";
        }

    };
}
