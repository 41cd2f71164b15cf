/*
 * Butter Knife view binder for SettingPageViewHolder: bind builds the matching _ViewBinding, which
 * fills the holder's view field, and returns it so the caller can unbind later.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingXieyiActivity$SettingPageViewHolder_ViewBinder implements ViewBinder<SettingXieyiActivity.SettingPageViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SettingXieyiActivity.SettingPageViewHolder target, Object source) {
        return new SettingXieyiActivity$SettingPageViewHolder_ViewBinding<>(target, finder, source);
    }
}
