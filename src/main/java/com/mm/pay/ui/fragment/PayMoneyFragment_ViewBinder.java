/*
 * Hands the target, finder and source to a new PayMoneyFragment_ViewBinding and returns it as the
 * Unbinder for that fragment.
 */
package com.mm.pay.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMoneyFragment_ViewBinder implements ViewBinder<PayMoneyFragment> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyFragment target, Object source) {
    return new PayMoneyFragment_ViewBinding<>(target, finder, source);
  }
}
