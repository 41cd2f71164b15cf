/*
 * Generated Butter Knife binding for the password login screen. The constructor finds each
 * required view in the source, stores it in the activity's fields, and attaches debounced click
 * listeners to the register, reset-password and back views that forward to onViewClicked. Those
 * three clickable views are kept so that unbind can detach their listeners. unbind clears every
 * bound field and listener and works once; a second call throws.
 */
package com.mm.login.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.AgreementView;
import com.mm.login.R;

// Generated code from Butter Knife. Do not modify!
public class LoginPwdActivity_ViewBinding<T extends LoginPwdActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected and turned into an
   * IllegalStateException.
   */
  protected T target;

  private View tvRegisterView;

  private View tvResetPwdView;

  private View ivBackView;

  public LoginPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has the wrong type.
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_pwd, "field 'tv_reset_pwd' and method 'onViewClicked'");
    target.tv_reset_pwd = finder.castView(view, R.id.tv_reset_pwd, "field 'tv_reset_pwd'", TextView.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_confirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.agreementView = finder.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", AgreementView.class);
    // No cast is needed here because the field is a plain View.
    target.viewMask = finder.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
    target.rvBg = finder.findRequiredViewAsType(source, R.id.rv_bg, "field 'rvBg'", RecyclerView.class);
    // The back view is bound only for its click and has no field on the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    target.etPwd = null;
    target.tvRegister = null;
    target.tv_reset_pwd = null;
    target.tv_confirm = null;
    target.agreementView = null;
    target.viewMask = null;
    target.rvBg = null;

    // Listeners are detached before the views are dropped, because each anonymous listener holds
    // the target activity.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
