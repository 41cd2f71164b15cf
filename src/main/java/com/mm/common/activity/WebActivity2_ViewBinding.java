/*
 * Binds WebActivity2's web view, title container, title text, progress bar and title-bar controls
 * by id into the activity's fields. The back, close, right-title and reload views each get a
 * debounced click listener that forwards the tapped view to the same onViewClicked. The binding
 * keeps its own reference to each of these views, so unbind can detach the listeners after the
 * activity fields are cleared. unbind can run once; a second call throws.
 */
package com.mm.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.common.R;
import com.mm.framework.widget.MyWebView;

public class WebActivity2_ViewBinding<T extends WebActivity2> implements Unbinder {
  protected T target;

  private View ivTitleGobackView;

  private View ivTitleCloseView;

  private View tvReghttitleView;

  private View ivReloadView;

  @UiThread
  public WebActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
    View view;
    // A clickable view is found once as a plain View and then cast to the field's type with
    // castView, so one lookup serves both the field and the listener. A missing id or a wrong type
    // throws with the quoted description.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
    target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
    ivTitleGobackView = view;
    // DebouncingOnClickListener briefly ignores further clicks after one is handled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
    target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    ivTitleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
    target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
    tvReghttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    ivReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title container is kept as a plain View, so no cast or type check is made.
    target.rlWebviewTitle = finder.findRequiredView(source, R.id.rl_webview_title, "field 'rlWebviewTitle'");
    target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.ivTitleGoback = null;
    target.ivTitleClose = null;
    target.tvTitle = null;
    target.tvReghttitle = null;
    target.ivReload = null;
    target.rlWebviewTitle = null;
    target.webviewprogress = null;

    // Listeners are removed through the binding's own references because the activity fields above
    // are already null at this point.
    ivTitleGobackView.setOnClickListener(null);
    ivTitleGobackView = null;
    ivTitleCloseView.setOnClickListener(null);
    ivTitleCloseView = null;
    tvReghttitleView.setOnClickListener(null);
    tvReghttitleView = null;
    ivReloadView.setOnClickListener(null);
    ivReloadView = null;

    this.target = null;
  }
}
