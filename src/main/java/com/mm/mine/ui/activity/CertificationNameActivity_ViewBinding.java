/*
 * Binds CertificationNameActivity's two text fields, the card image and the confirm button. The
 * image and the button also get debouncing click listeners that call target.onViewClicked. unbind
 * clears the four fields, detaches both listeners and drops the target; a second call throws.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

public class CertificationNameActivity_ViewBinding<T extends CertificationNameActivity> implements Unbinder {
  protected T target;

  private View view2131624117;

  private View view2131624209;

  public CertificationNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = finder.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    // A single lookup serves both the field and the click listener. castView then checks that the
    // view really is an ImageView before it is stored.
    view = finder.findRequiredView(source, R.id.iv_add_card, "field 'iv_add_card' and method 'onViewClicked'");
    target.iv_add_card = finder.castView(view, R.id.iv_add_card, "field 'iv_add_card'", ImageView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is stored as a RoundButton and also kept in view2131624209, so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'", RoundButton.class);
    view2131624209 = view;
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
    // The null target marks a binding that has already been undone, so repeated unbinds fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_card = null;
    target.iv_add_card = null;
    target.tv_confirm = null;

    // Both listeners are detached before their references are dropped.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624209.setOnClickListener(null);
    view2131624209 = null;

    this.target = null;
  }
}
