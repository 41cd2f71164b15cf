/*
 * Gives ButterKnife a binder for AccountTypeActivity: bind creates an
 * AccountTypeActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountTypeActivity_ViewBinder implements ViewBinder<AccountTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountTypeActivity target, Object source) {
    return new AccountTypeActivity_ViewBinding<>(target, finder, source);
  }
}
