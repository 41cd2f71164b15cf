/*
 * Butter Knife view binder for SettingJumpViewHolder: bind builds the matching _ViewBinding, which
 * fills the holder's view field, and returns it so the caller can unbind later.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingXieyiActivity$SettingJumpViewHolder_ViewBinder implements ViewBinder<SettingXieyiActivity.SettingJumpViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SettingXieyiActivity.SettingJumpViewHolder target, Object source) {
        return new SettingXieyiActivity$SettingJumpViewHolder_ViewBinding<>(target, finder, source);
    }
}
