/*
 * Butter Knife binding for a jump-row holder's single SuperTextView. The constructor finds
 * R.id.stv_page in the source and stores it in the holder's stvPage. unbind clears that field and
 * the target reference, so calling unbind a second time throws IllegalStateException.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class SettingXieyiActivity$SettingJumpViewHolder_ViewBinding<T extends SettingXieyiActivity.SettingJumpViewHolder> implements Unbinder {
  protected T target;

  public SettingXieyiActivity$SettingJumpViewHolder_ViewBinding(T target, Finder finder,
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
