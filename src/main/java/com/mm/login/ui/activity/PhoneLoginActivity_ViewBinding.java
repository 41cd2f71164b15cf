/*
 * Finds each view PhoneLoginActivity needs by resource id and assigns it to the matching
 * package-private field, and unbind clears them again. findRequiredView and findRequiredViewAsType
 * fail when an id is missing or has the wrong type, naming the quoted field in the error.
 */
package com.mm.login.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.login.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  protected T target;

  public PhoneLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhone'", EditText.class);
    // The two underline views are bound as plain View because they only get their background
    // colour changed.
    target.mPhoneNumberLine = finder.findRequiredView(source, R.id.phone_number_line, "field 'mPhoneNumberLine'");
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etCode'", EditText.class);
    target.mPhoneCodeLine = finder.findRequiredView(source, R.id.phone_code_line, "field 'mPhoneCodeLine'");
    target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvCode'", TextView.class);
    target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", ConfirmTextView.class);
    target.agreementView = finder.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", AgreementView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.mPhoneNumberLine = null;
    target.etCode = null;
    target.mPhoneCodeLine = null;
    target.tvCode = null;
    target.tvConfirm = null;
    target.agreementView = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
