/*
 * Binds CustomTipsDialog's view fields to the layout by id and sends clicks on six controls to its
 * onViewClicked. The constructor does every lookup at once and keeps a private reference to each
 * clickable view. unbind later nulls the target's fields, detaches those listeners and clears
 * target, so a binding can be unbound only once.
 */
package com.mm.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.common.R;

public class CustomTipsDialog_ViewBinding<T extends CustomTipsDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  protected T target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can remove their
   * listeners; ll_close06 and tv_commit03 have no field on the target at all.
   */
  private View ivCloseView;

  private View tvCommit06View;

  private View tvCommitView;

  private View tvCommit1View;

  private View llClose06View;

  private View tvCommit03View;

  public CustomTipsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class; the quoted text names the field in that error.
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv06 = finder.findRequiredViewAsType(source, R.id.iv06, "field 'iv06'", ImageView.class);
    // Views that are both a field and a click source are looked up once and then cast, so the same
    // instance gets the field value and the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly after one it has just
    // handled, so a double tap does not route and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_iv03 = finder.findRequiredViewAsType(source, R.id.rl_iv03, "field 'rl_iv03'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title03 = finder.findRequiredViewAsType(source, R.id.tv_title03, "field 'tv_title03'", TextView.class);
    target.tv_title06 = finder.findRequiredViewAsType(source, R.id.tv_title06, "field 'tv_title06'", TextView.class);
    target.tv_content06 = finder.findRequiredViewAsType(source, R.id.tv_content06, "field 'tv_content06'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_commit06, "field 'tv_commit06' and method 'onViewClicked'");
    target.tv_commit06 = finder.castView(view, R.id.tv_commit06, "field 'tv_commit06'", TextView.class);
    tvCommit06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit1, "field 'tv_commit1' and method 'onViewClicked'");
    target.tv_commit1 = finder.castView(view, R.id.tv_commit1, "field 'tv_commit1'", TextView.class);
    tvCommit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll02 = finder.findRequiredViewAsType(source, R.id.ll02, "field 'll02'", LinearLayout.class);
    target.ll06 = finder.findRequiredViewAsType(source, R.id.ll06, "field 'll06'", LinearLayout.class);
    target.rl03 = finder.findRequiredViewAsType(source, R.id.rl03, "field 'rl03'", RelativeLayout.class);
    // ll_close06 and tv_commit03 are needed only for their clicks, yet a missing view still fails
    // the whole binding.
    view = finder.findRequiredView(source, R.id.ll_close06, "method 'onViewClicked'");
    llClose06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit03, "method 'onViewClicked'");
    tvCommit03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.iv06 = null;
    target.iv_close = null;
    target.rl_iv03 = null;
    target.tv_title = null;
    target.tv_title03 = null;
    target.tv_title06 = null;
    target.tv_content06 = null;
    target.tv_commit06 = null;
    target.tv_content = null;
    target.tv_commit = null;
    target.tv_commit1 = null;
    target.ll02 = null;
    target.ll06 = null;
    target.rl03 = null;

    // Listeners are removed so the views no longer hold the anonymous classes that capture target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCommit06View.setOnClickListener(null);
    tvCommit06View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvCommit1View.setOnClickListener(null);
    tvCommit1View = null;
    llClose06View.setOnClickListener(null);
    llClose06View = null;
    tvCommit03View.setOnClickListener(null);
    tvCommit03View = null;

    this.target = null;
  }
}
