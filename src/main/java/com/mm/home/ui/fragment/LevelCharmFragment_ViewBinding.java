/*
 * Fills LevelCharmFragment's eight view fields by id and clears them again. The constructor looks
 * each one up through the Finder as a required view of the expected type. unbind sets all eight
 * back to null and drops its own reference to the fragment. No listeners are set, so nothing else
 * needs detaching.
 */
package com.mm.home.ui.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LevelCharmFragment_ViewBinding<T extends LevelCharmFragment> implements Unbinder {
  protected T target;

  public LevelCharmFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The avatar field iv_icon is bound to the view with id civ rather than an id matching its
    // name.
    target.iv_icon = finder.findRequiredViewAsType(source, R.id.civ, "field 'iv_icon'", CircleImageView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_text = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_next_text = finder.findRequiredViewAsType(source, R.id.tv_next_text, "field 'tv_next_text'", TextView.class);
    target.tv_lv = finder.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_next_lv = finder.findRequiredViewAsType(source, R.id.tv_next_lv, "field 'tv_next_lv'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_icon = null;
    target.tv_level = null;
    target.tv_text = null;
    target.tv_next_text = null;
    target.tv_lv = null;
    target.tv_next_lv = null;
    target.progressBar = null;
    target.magicIndicator = null;

    this.target = null;
  }
}
