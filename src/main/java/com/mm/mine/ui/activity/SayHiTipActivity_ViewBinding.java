/*
 * Looks up SayHiTipActivity's list, confirm button and input box by id and assigns them to its
 * fields, then sets them back to null on unbind.
 */
package com.mm.mine.ui.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.ConfirmTextView;
import com.mm.mine.R;

public class SayHiTipActivity_ViewBinding<T extends SayHiTipActivity> implements Unbinder {
  protected T target;

  public SayHiTipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or has another view type, so
    // activity_say_hi_tip must keep these ids.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSet = finder.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", ConfirmTextView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSet = null;
    target.etContent = null;

    this.target = null;
  }
}
