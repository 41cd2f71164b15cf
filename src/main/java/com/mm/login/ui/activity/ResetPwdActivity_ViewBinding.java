/*
 * Copies view references from source into the package-private view fields of ResetPwdActivity when
 * constructed, and sets them back to null on unbind. Each lookup is required and typed, so a
 * missing id or wrong widget class fails during binding instead of on first use. target is kept
 * only for unbind. unbind may run once: it clears target, so a second call throws.
 */
package com.mm.login.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.login.R;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  public ResetPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_s = finder.findRequiredViewAsType(source, R.id.et_pwd_s, "field 'et_pwd_s'", EditText.class);
    target.btn_get_code = finder.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    target.iv_see_pwd = finder.findRequiredViewAsType(source, R.id.iv_see_pwd, "field 'iv_see_pwd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd_s = null;
    target.btn_get_code = null;
    target.iv_see_pwd = null;

    this.target = null;
  }
}
