/*
 * Connects the three price rows of a SetUserPriceActivityNew to its fields and click handler. The
 * constructor looks up each required view, casts it to SuperTextView into the target field, keeps
 * the view so its listener can be removed later, and attaches a listener forwarding to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

public class SetUserPriceActivityNew_ViewBinding<T extends SetUserPriceActivityNew> implements Unbinder {
  protected T target;

  private View view7f0902f8;

  private View view7f09047f;

  private View view7f090480;

  public SetUserPriceActivityNew_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the layout lacks the
    // id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.stv_text_price, "field 'stv_text_price' and method 'onViewClicked'");
    target.stv_text_price = finder.castView(view, R.id.stv_text_price, "field 'stv_text_price'", SuperTextView.class);
    view7f0902f8 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_voice_price, "field 'stv_voice_price' and method 'onViewClicked'");
    target.stv_voice_price = finder.castView(view, R.id.stv_voice_price, "field 'stv_voice_price'", SuperTextView.class);
    view7f090480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_video_price, "field 'stv_video_price' and method 'onViewClicked'");
    target.stv_video_price = finder.castView(view, R.id.stv_video_price, "field 'stv_video_price'", SuperTextView.class);
    view7f09047f = view;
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
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stv_text_price = null;
    target.stv_voice_price = null;
    target.stv_video_price = null;

    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;

    this.target = null;
  }
}
