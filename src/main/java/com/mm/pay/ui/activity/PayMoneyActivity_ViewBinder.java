/*
 * Hands ButterKnife a PayMoneyActivity_ViewBinding that finds the activity's views and wires their
 * clicks.
 */
package com.mm.pay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMoneyActivity_ViewBinder implements ViewBinder<PayMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity target, Object source) {
    return new PayMoneyActivity_ViewBinding<>(target, finder, source);
  }
}
