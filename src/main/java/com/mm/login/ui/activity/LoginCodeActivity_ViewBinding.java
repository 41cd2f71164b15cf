/*
 * Finds the LoginCodeActivity views by id, writes them into the activity's fields, and sends
 * clicks on six views to onViewClicked through ButterKnife's DebouncingOnClickListener. It keeps
 * its own references to those six views so unbind can remove their listeners, and unbind clears
 * every field it set.
 */
package com.mm.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.AgreementView;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.login.R;

public class LoginCodeActivity_ViewBinding<T extends LoginCodeActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored on the target
   * as tvCode.
   */
  private View tvCodeView;

  private View tvCodeLoginView;

  private View tvPwdLoginView;

  /**
   * The back, register and reset views have no field on the activity, so these references are the
   * only handles to them.
   */
  private View ivBackView;

  private View tvRegisterView;

  private View tvResetPwdView;

  /**
   * Every lookup is required: if an id is missing from source, the finder throws, and the quoted
   * text names the field or method that needed it. tvConfirm and agreementView get no click
   * listener here, since the activity wires tvConfirm itself in initData.
   */
  public LoginCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tvCode needs both a field and a click, so it is found once as a plain View, cast for the
    // field, and given the listener on the same object.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'", Button.class);
    tvCodeView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", ConfirmTextView.class);
    target.agreementView = finder.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", AgreementView.class);
    view = finder.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = finder.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onViewClicked'");
    target.tvPwdLogin = finder.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCodeLogin = finder.findRequiredView(source, R.id.iv_code_login, "field 'ivCodeLogin'");
    target.ivPwdLogin = finder.findRequiredView(source, R.id.iv_pwd_login, "field 'ivPwdLogin'");
    target.rlCodeEdit = finder.findRequiredViewAsType(source, R.id.rl_code_edit, "field 'rlCodeEdit'", RelativeLayout.class);
    target.llPwdEdit = finder.findRequiredViewAsType(source, R.id.ll_pwd_edit, "field 'llPwdEdit'", LinearLayout.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_pwd, "method 'onViewClicked'");
    tvResetPwdView = view;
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first; then each click listener is removed and its view reference
    // dropped, so those views no longer reach the activity through a listener.
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvConfirm = null;
    target.agreementView = null;
    target.tvCodeLogin = null;
    target.tvPwdLogin = null;
    target.ivCodeLogin = null;
    target.ivPwdLogin = null;
    target.rlCodeEdit = null;
    target.llPwdEdit = null;
    target.etPwd = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;

    this.target = null;
  }
}
