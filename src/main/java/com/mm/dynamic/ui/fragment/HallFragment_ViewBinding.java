/*
 * Looks up the fragment's indicator, pager and single-title views by id and stores them in its
 * fields, failing if any of them is missing or of another type; unbind nulls them and throws if it
 * is called a second time.
 */
package com.mm.dynamic.ui.fragment;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.dynamic.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HallFragment_ViewBinding<T extends HallFragment> implements Unbinder {

  protected T target;

  public HallFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.singletitle = null;

    // Clearing target is what makes a second unbind fail.
    this.target = null;
  }
}
