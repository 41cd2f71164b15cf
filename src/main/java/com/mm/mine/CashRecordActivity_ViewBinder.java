/*
 * Builds the CashRecordActivity_ViewBinding that assigns the activity's bound views from the given
 * source.
 */
package com.mm.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashRecordActivity_ViewBinder implements ViewBinder<CashRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, CashRecordActivity target, Object source) {
    return new CashRecordActivity_ViewBinding<>(target, finder, source);
  }
}
