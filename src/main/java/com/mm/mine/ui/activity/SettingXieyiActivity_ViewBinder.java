/*
 * Butter Knife view binder for SettingXieyiActivity: bind creates the activity's _ViewBinding and
 * returns it as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingXieyiActivity_ViewBinder implements ViewBinder<SettingXieyiActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingXieyiActivity target, Object source) {
        return new SettingXieyiActivity_ViewBinding<>(target, finder, source);
    }
}
