/*
 * Hands the target, finder and source to a new VideoCardFragment_ViewBinding and returns it as
 * that fragment's Unbinder.
 */
package com.mm.pay.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoCardFragment_ViewBinder implements ViewBinder<VideoCardFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoCardFragment target, Object source) {
    return new VideoCardFragment_ViewBinding<>(target, finder, source);
  }
}
