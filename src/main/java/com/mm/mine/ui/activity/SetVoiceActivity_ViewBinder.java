/*
 * Connects SetVoiceActivity to the ButterKnife binder by creating a SetVoiceActivity_ViewBinding
 * for each bind call.
 */
package com.mm.mine.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetVoiceActivity_ViewBinder implements ViewBinder<SetVoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, SetVoiceActivity target, Object source) {
    return new SetVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
