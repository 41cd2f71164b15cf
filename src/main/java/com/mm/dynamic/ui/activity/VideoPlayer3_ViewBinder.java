/*
 * Lets ButterKnife bind a VideoPlayer3 by building a VideoPlayer3_ViewBinding, whose unbind later
 * clears those views again.
 */
package com.mm.dynamic.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayer3_ViewBinder implements ViewBinder<VideoPlayer3> {
    @Override
    public Unbinder bind(Finder finder, VideoPlayer3 target, Object source) {
        return new VideoPlayer3_ViewBinding<>(target, finder, source);
    }
}
