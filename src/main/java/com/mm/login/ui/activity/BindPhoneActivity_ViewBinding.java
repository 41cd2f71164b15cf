/*
 * Injects BindPhoneActivity's views and wires its clicks. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it to the target. Five clickable views also
 * get a DebouncingOnClickListener that forwards to onViewClicked. The constructor keeps those five
 * views in its own fields so that unbind can remove their listeners later. unbind clears every
 * injected field on the target, detaches the listeners and drops its references. After that the
 * binding is spent, and a second unbind throws IllegalStateException.
 */
package com.mm.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.login.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Set to null by unbind. That null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds btn_get_code so its listener can be removed in unbind. The next four fields do the same
   * for tv_band, tv_register, tv_change_code and tv_change_band, in that order.
   */
  private View view2131624498;

  private View view2131624568;

  private View view2131624569;

  private View view2131624571;

  private View view2131624570;

  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view is not of the
    // requested type. The description string only names the field in that error message.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The view is fetched once and used for both the field cast and the click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClicked'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    view2131624498 = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so quick double taps run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_band, "field 'tv_band' and method 'onViewClicked'");
    target.tv_band = finder.castView(view, R.id.tv_band, "field 'tv_band'", TextView.class);
    view2131624568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    view2131624569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_change and view_code get no listener, so the binding keeps no reference to them.
    target.view_change = finder.findRequiredView(source, R.id.view_change, "field 'view_change'");
    view = finder.findRequiredView(source, R.id.tv_change_code, "field 'tv_change_code' and method 'onViewClicked'");
    target.tv_change_code = finder.castView(view, R.id.tv_change_code, "field 'tv_change_code'", TextView.class);
    view2131624571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_band, "field 'tv_change_band' and method 'onViewClicked'");
    target.tv_change_band = finder.castView(view, R.id.tv_change_band, "field 'tv_change_band'", TextView.class);
    view2131624570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_code = finder.findRequiredView(source, R.id.view_code, "field 'view_code'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_code = null;
    target.btn_get_code = null;
    target.tv_band = null;
    target.tv_register = null;
    target.view_change = null;
    target.tv_change_code = null;
    target.tv_change_band = null;
    target.view_code = null;

    // Listeners are detached after the target's fields are cleared. The stored views are then
    // released so the binding no longer holds the layout.
    view2131624498.setOnClickListener(null);
    view2131624498 = null;
    view2131624568.setOnClickListener(null);
    view2131624568 = null;
    view2131624569.setOnClickListener(null);
    view2131624569 = null;
    view2131624571.setOnClickListener(null);
    view2131624571 = null;
    view2131624570.setOnClickListener(null);
    view2131624570 = null;

    this.target = null;
  }
}
