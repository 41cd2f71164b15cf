/*
 * Looks up MyPhotoActivity's three views by id and assigns them to its fields, then sets them back
 * to null on unbind.
 */
package com.mm.mine.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.mine.R;

public class MyPhotoActivity_ViewBinding<T extends MyPhotoActivity> implements Unbinder {
  protected T target;

  public MyPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has another view type,
    // so the layout must keep these ids and types.
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tv_add = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;
    target.tvHint = null;
    target.tv_add = null;

    this.target = null;
  }
}
