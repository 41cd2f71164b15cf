/*
 * Entry point ButterKnife uses for ZhuxiaoActivity; bind hands the work to
 * ZhuxiaoActivity_ViewBinding, which fills the fields and is returned as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhuxiaoActivity_ViewBinder implements ViewBinder<ZhuxiaoActivity> {
    @Override
    public Unbinder bind(Finder finder, ZhuxiaoActivity target, Object source) {
        return new ZhuxiaoActivity_ViewBinding<>(target, finder, source);
    }
}
