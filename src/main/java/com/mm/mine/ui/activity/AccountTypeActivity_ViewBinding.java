/*
 * Connects AccountTypeActivity's SuperTextView fields to their views and routes clicks on the
 * password, Alipay and WeChat rows to target.onViewClicked. The constructor does every lookup at
 * once. The three clickable views are kept in view7202, view7181 and view7214 so that unbind can
 * remove their listeners and then clear all fields.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class AccountTypeActivity_ViewBinding<T extends AccountTypeActivity> implements Unbinder {
  protected T target;

  private View view7202;

  private View view7181;

  private View view7214;

  public AccountTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when the id is absent from source. The
    // description string names the field in that error.
    target.stvAccount = finder.findRequiredViewAsType(source, R.id.stv_account, "field 'stvAccount'", SuperTextView.class);
    view = finder.findRequiredView(source, R.id.stv_pwd, "field 'stv_pwd' and method 'onViewClicked'");
    target.stv_pwd = finder.castView(view, R.id.stv_pwd, "field 'stv_pwd'", SuperTextView.class);
    view7202 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_alipay, "field 'stv_alipay' and method 'onViewClicked'");
    target.stv_alipay = finder.castView(view, R.id.stv_alipay, "field 'stv_alipay'", SuperTextView.class);
    view7181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_wx, "field 'stv_wx' and method 'onViewClicked'");
    target.stv_wx = finder.castView(view, R.id.stv_wx, "field 'stv_wx'", SuperTextView.class);
    view7214 = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvAccount = null;
    target.stv_pwd = null;
    target.stv_alipay = null;
    target.stv_wx = null;

    view7202.setOnClickListener(null);
    view7202 = null;
    view7181.setOnClickListener(null);
    view7181 = null;
    view7214.setOnClickListener(null);
    view7214 = null;

    this.target = null;
  }
}
