/*
 * Binds the upgrade dialog's views to fields on the target and wires three clickable views to its
 * onViewClicked. The constructor finds each required view by id through the Finder, casts it to
 * the field's type, and keeps the three clickable views. unbind uses them to detach the listeners.
 * unbind nulls every bound field, then the target, so it works only once and throws on any later
 * call.
 */
package com.mm.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.common.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;

public class UpGradeDialog_ViewBinding<T extends UpGradeDialog> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View rbUpView;

  private View rbWaitView;

  private View tvRemindView;

  public UpGradeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup; the quoted description names the field in ButterKnife's error when the
    // view is missing or of the wrong type.
    target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
    target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
    target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_up, "field 'rbUp' and method 'onViewClicked'");
    target.rbUp = finder.castView(view, R.id.rb_up, "field 'rbUp'", RoundButton.class);
    rbUpView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onViewClicked, passing the tapped view.
        target.onViewClicked(p0);
      }
    });
    target.llUpgrade = finder.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_wait, "field 'rbWait' and method 'onViewClicked'");
    target.rbWait = finder.castView(view, R.id.rb_wait, "field 'rbWait'", RoundButton.class);
    rbWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onViewClicked'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    tvRemindView = view;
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
    // A second call throws because the first call ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpgradeHeadpho = null;
    target.tvUpgradetitle = null;
    target.tvUpmessage = null;
    target.rbUp = null;
    target.llUpgrade = null;
    target.rbWait = null;
    target.tvRemind = null;

    // Detaching the listeners means the views no longer reach the target through the anonymous
    // listener classes.
    rbUpView.setOnClickListener(null);
    rbUpView = null;
    rbWaitView.setOnClickListener(null);
    rbWaitView = null;
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;

    this.target = null;
  }
}
