/*
 * Binds the activity's view fields and click handlers, then clears them on unbind. The constructor
 * finds each required view by id and casts it to the field's type. It attaches debounced click
 * listeners on the two time rows that call onViewClicked, and keeps those rows so unbind can
 * detach the listeners. unbind nulls every field and works only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.mine.R;

public class SystemSettingMessageActivity_ViewBinding<T extends SystemSettingMessageActivity> implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Keeps the do-not-disturb time row so unbind can remove its click listener.
   */
  private View view2131427604;

  /**
   * Keeps the speed time row for the same reason.
   */
  private View view2131427609;

  public SystemSettingMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here rather than leaving
    // a null field.
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
    target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
    target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
    // This row is both assigned to a field and clicked, so it is found once and then cast, letting
    // one view serve both.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "field 'stvChoosetime' and method 'onViewClicked'");
    target.stvChoosetime = finder.castView(view, R.id.stv_choosetime, "field 'stvChoosetime'", SuperTextView.class);
    view2131427604 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // otherwise could open more than one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbFllowerhint = finder.findRequiredViewAsType(source, R.id.sb_fllowerhint, "field 'sbFllowerhint'", SwitchButton.class);
    target.llfollowhint = finder.findRequiredViewAsType(source, R.id.llfollowhint, "field 'llfollowhint'", LinearLayout.class);
    target.llMiandarao = finder.findRequiredViewAsType(source, R.id.ll_miandarao, "field 'llMiandarao'", LinearLayout.class);
    target.speed_disturbenable = finder.findRequiredViewAsType(source, R.id.speed_disturbenable, "field 'speed_disturbenable'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.stv_speed_choosetime, "field 'stvSpeedChoosetime' and method 'onViewClicked'");
    target.stvSpeedChoosetime = finder.castView(view, R.id.stv_speed_choosetime, "field 'stvSpeedChoosetime'", SuperTextView.class);
    view2131427609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbPush = finder.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
    // pushLayout is kept as a plain View, so no cast is needed.
    target.pushLayout = finder.findRequiredView(source, R.id.item_push, "field 'pushLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of failing on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.sbNewcallvoice = null;
    target.sbNewcallshake = null;
    target.disturbenable = null;
    target.llDisturbenable = null;
    target.stvChoosetime = null;
    target.sbFllowerhint = null;
    target.llfollowhint = null;
    target.llMiandarao = null;
    target.speed_disturbenable = null;
    target.stvSpeedChoosetime = null;
    target.sbPush = null;
    target.pushLayout = null;

    // Detaching the listeners stops them from calling back into the activity after unbind.
    view2131427604.setOnClickListener(null);
    view2131427604 = null;
    view2131427609.setOnClickListener(null);
    view2131427609 = null;

    this.target = null;
  }
}
