/*
 * Binds the three views of a setting-switch row (name text, hint text and switch) into a
 * SettingButtonViewHolder's fields, and clears them again in unbind. The constructor throws if
 * source lacks any of the three ids or holds a different widget type for one of them; unbind
 * throws if the bindings were already cleared.
 */
package com.mm.mine.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.mine.R;

public class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinding<T extends SystemSettingItemActivity.SettingButtonViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingItemActivity$SettingButtonViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.tvHint = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
