/*
 * Assigns RegisterActivity's seven view fields from the views with matching resource ids, and
 * unbind nulls them again. A missing id or a wrong type makes findRequiredViewAsType fail, naming
 * the quoted field.
 */
package com.mm.login.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.AgreementView;
import com.mm.login.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_s = finder.findRequiredViewAsType(source, R.id.et_pwd_s, "field 'et_pwd_s'", EditText.class);
    target.btn_get_code = finder.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    target.iv_see_pwd = finder.findRequiredViewAsType(source, R.id.iv_see_pwd, "field 'iv_see_pwd'", ImageView.class);
    target.agreementView = finder.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", AgreementView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity keeps no reference to the bound views.
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd_s = null;
    target.btn_get_code = null;
    target.iv_see_pwd = null;
    target.agreementView = null;

    // Clearing target marks this binding as used, so it cannot be unbound again.
    this.target = null;
  }
}
