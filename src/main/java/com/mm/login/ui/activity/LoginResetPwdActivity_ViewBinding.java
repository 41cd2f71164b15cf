/*
 * Generated Butter Knife binding for the reset-password screen. The constructor finds each
 * required view, stores it in the activity's fields, and routes clicks on the get-code button and
 * the password-visibility icon through debounced listeners to onViewClicked. unbind nulls the
 * fields, detaches those two listeners and clears the target, so a second unbind throws.
 */
package com.mm.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.login.R;

// Generated code from Butter Knife. Do not modify!
public class LoginResetPwdActivity_ViewBinding<T extends LoginResetPwdActivity> implements Unbinder {
  protected T target;

  private View btnGetCodeView;

  private View ivSeePwdView;

  public LoginResetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // One lookup serves two purposes: the get-code button is stored as tvCode and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.btn_get_code, "field 'tvCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd_s, "field 'etPwd2'", EditText.class);
    // tvConfirm is looked up by the id tv_register. Its click runs resetPwd through the lambda set
    // in initData, not through onViewClicked.
    target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tvConfirm'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_see_pwd, "field 'ivSeePwd' and method 'onViewClicked'");
    target.ivSeePwd = finder.castView(view, R.id.iv_see_pwd, "field 'ivSeePwd'", ImageView.class);
    ivSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.tvConfirm = null;
    target.ivSeePwd = null;

    // Only the two views that were given listeners are kept, so only they need their listeners
    // detached.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    ivSeePwdView.setOnClickListener(null);
    ivSeePwdView = null;

    this.target = null;
  }
}
