/*
 * Looks up the required stv_page view as a SuperTextView and stores it in a SettingJumpViewHolder.
 * unbind clears that field and the held target, and throws if it is called again after the target
 * has been cleared.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class SystemSettingActivity2$SettingJumpViewHolder_ViewBinding<T extends SystemSettingActivity2.SettingJumpViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingActivity2$SettingJumpViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
