/*
 * Connects AdActivity's webView, ivClose, web_bg and root fields to views by id when constructed,
 * and nulls them again on unbind. Each lookup is required, so a missing id fails at bind time
 * instead of later.
 */
package com.mm.common.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.common.R;
import com.mm.framework.widget.MyWebView;

public class AdActivity_ViewBinding<T extends AdActivity> implements Unbinder {
  protected T target;

  public AdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.wb, "field 'webView'", MyWebView.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.web_bg = finder.findRequiredView(source, R.id.web_bg, "field 'web_bg'");
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.ivClose = null;
    target.web_bg = null;
    target.root = null;

    this.target = null;
  }
}
