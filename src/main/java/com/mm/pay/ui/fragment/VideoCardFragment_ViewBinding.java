/*
 * Looks up the five card views in the source by id and assigns them to the fragment's fields;
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the same
 * fields and the target, so the fragment keeps no views after onDestroyView.
 */
package com.mm.pay.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.pay.R;

public class VideoCardFragment_ViewBinding<T extends VideoCardFragment> implements Unbinder {
  protected T target;

  public VideoCardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_vip_data = finder.findRequiredViewAsType(source, R.id.tv_vip_data, "field 'tv_vip_data'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_commit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing happens once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_vip_data = null;
    target.tv_content = null;
    target.tv_commit = null;
    target.iv = null;

    this.target = null;
  }
}
