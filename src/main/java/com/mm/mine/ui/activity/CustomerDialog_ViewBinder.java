/*
 * Supplies ButterKnife's binder for CustomerDialog, which creates a CustomerDialog_ViewBinding
 * whose unbind undoes its lookups and listeners.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerDialog_ViewBinder implements ViewBinder<CustomerDialog> {
    @Override
    public Unbinder bind(Finder finder, CustomerDialog target, Object source) {
        return new CustomerDialog_ViewBinding<>(target, finder, source);
    }
}
