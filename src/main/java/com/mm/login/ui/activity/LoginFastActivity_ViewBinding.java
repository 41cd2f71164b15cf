/*
 * Connects the quick-login layout to LoginFastActivity through ButterKnife. The constructor looks
 * up each required view by id, stores the typed view fields on the activity and keeps its own
 * references to the five clickable views. Every listener is debounced and forwards to
 * onViewClicked, which tells the views apart by id. unbind clears the activity fields and
 * listeners so the views no longer call into the activity.
 */
package com.mm.login.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.framework.widget.MyTextView;
import com.mm.login.R;

/**
 * Sets the activity's view fields and routes all five bound taps to onViewClicked; unbind undoes
 * this.
 */
public class LoginFastActivity_ViewBinding<T extends LoginFastActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These view references exist only so unbind can remove the listeners later.
   */
  private View viewTvWechat;

  private View viewTvConfirm;

  private View viewTvOtherLogin;

  private View viewIvLogo;

  private View viewTvRegister;

  public LoginFastActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    View view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'", MyTextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", ConfirmTextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'onViewClicked'");
    target.tvOtherLogin = finder.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    viewTvOtherLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // agreementView gets no click listener; the activity only reads its checked state.
    target.agreementView = finder.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", AgreementView.class);
    // iv_logo and tv_register only get listeners, since the activity has no fields for them.
    view = finder.findRequiredView(source, R.id.iv_logo, "method 'onViewClicked'");
    viewIvLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWechat = null;
    target.tvConfirm = null;
    target.tvOtherLogin = null;
    target.agreementView = null;

    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvOtherLogin.setOnClickListener(null);
    viewTvOtherLogin = null;
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;

    this.target = null;
  }
}
