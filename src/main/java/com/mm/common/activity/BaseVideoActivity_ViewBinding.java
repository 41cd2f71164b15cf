/*
 * Looks up BaseVideoActivity's player, cover and preview views by id and stores them in its
 * fields, then routes debounced clicks on the back button to onViewClicked. unbind undoes all of
 * this and may run only once.
 */
package com.mm.common.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dueeeke.videoplayer.player.VideoView;
import com.mm.common.R;

public class BaseVideoActivity_ViewBinding<T extends BaseVideoActivity> implements Unbinder {
  protected T target;

  private View ibTopBackView;

  @UiThread
  public BaseVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has the wrong type, naming the
    // quoted field in the message.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.cover, "field 'mImageViewBg'", ImageView.class);
    target.mStartPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'mStartPreview'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ib_topback, "method 'onViewClicked'");
    ibTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.mImageViewBg = null;
    target.mStartPreview = null;

    ibTopBackView.setOnClickListener(null);
    ibTopBackView = null;

    this.target = null;
  }
}
