/*
 * Looks up InstallDialog's title, avatar and message views by id and sends rb_up clicks to
 * onViewClicked. unbind nulls those fields, detaches the click listener and clears target, so it
 * cannot run twice.
 */
package com.mm.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.common.R;
import com.mm.framework.widget.CircleImageView;

public class InstallDialog_ViewBinding<T extends InstallDialog> implements Unbinder {
  protected T target;

  private View rbUpView;

  public InstallDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
    target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
    target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
    // rb_up has no field on the target; it is kept here only so that unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.rb_up, "method 'onViewClicked'");
    rbUpView = view;
    // Debounced so a quick double tap does not start the installer twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpgradetitle = null;
    target.ivUpgradeHeadpho = null;
    target.tvUpmessage = null;

    rbUpView.setOnClickListener(null);
    rbUpView = null;

    this.target = null;
  }
}
