/*
 * Wires up AddRealActivity's views. The constructor fills nine view fields and routes taps on both
 * card buttons and the commit button to onViewClicked, and unbind clears those fields and
 * listeners.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.mine.R;

public class AddRealActivity_ViewBinding<T extends AddRealActivity> implements Unbinder {
  protected T target;

  private View card1View;

  private View card2View;

  private View tvCommitView;

  public AddRealActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // cast to the field's type with castView. It is also kept untyped so that unbind can detach
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_card1, "field 'iv_card1' and method 'onViewClicked'");
    target.iv_card1 = finder.castView(view, R.id.iv_card1, "field 'iv_card1'", ImageView.class);
    card1View = view;
    // Debounced, so a quick double tap on a card opens one picker, and on commit sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card2, "field 'iv_card2' and method 'onViewClicked'");
    target.iv_card2 = finder.castView(view, R.id.iv_card2, "field 'iv_card2'", ImageView.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The display-only views and the text fields are typed lookups with no listener; name_line and
    // number_line stay plain Views, since only their background colour is set.
    target.iv_card_img1 = finder.findRequiredViewAsType(source, R.id.iv_card_img1, "field 'iv_card_img1'", ImageView.class);
    target.iv_card_img2 = finder.findRequiredViewAsType(source, R.id.iv_card_img2, "field 'iv_card_img2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.name_line = finder.findRequiredView(source, R.id.name_line, "field 'name_line'");
    target.et_number = finder.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.number_line = finder.findRequiredView(source, R.id.number_line, "field 'number_line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_card1 = null;
    target.iv_card2 = null;
    target.iv_card_img1 = null;
    target.iv_card_img2 = null;
    target.tv_commit = null;
    target.et_name = null;
    target.name_line = null;
    target.et_number = null;
    target.number_line = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
