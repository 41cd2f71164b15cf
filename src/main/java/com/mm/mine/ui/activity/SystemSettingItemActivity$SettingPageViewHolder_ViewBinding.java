/*
 * Binds the single SuperTextView of a settings page row into SettingPageViewHolder.stvPage and
 * nulls it in unbind. The lookup throws if stv_page is missing from source, and a second unbind
 * throws because target is already null.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class SystemSettingItemActivity$SettingPageViewHolder_ViewBinding<T extends SystemSettingItemActivity.SettingPageViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingItemActivity$SettingPageViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
