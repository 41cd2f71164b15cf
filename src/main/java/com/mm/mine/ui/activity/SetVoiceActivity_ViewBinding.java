/*
 * Looks up SetVoiceActivity's views from the layout, assigns them to the activity's fields, and
 * forwards clicks on back, delete, save and the status action to onViewClicked. unbind reverses
 * this by clearing the fields and listeners, and it may be called only once.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.mine.R;
import com.mm.mine.ui.widget.RecordVoiceView;

public class SetVoiceActivity_ViewBinding<T extends SetVoiceActivity> implements Unbinder {
  protected T target;

  private View viewLlDelete;

  private View viewLlSave;

  private View viewIvBack;

  private View viewTvStatusOperation;

  /**
   * Each lookup uses a required view, so a layout that lacks any of these ids fails here rather
   * than leaving a null field. Clickable views are also kept in private fields so unbind can
   * remove their listeners.
   */
  public SetVoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    // The debouncing listener passes the clicked view on, and onViewClicked tells the actions
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onViewClicked'");
    target.llSave = finder.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    viewLlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_state = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_status_operation, "field 'tv_status_operation' and method 'onViewClicked'");
    target.tv_status_operation = finder.castView(view, R.id.tv_status_operation, "field 'tv_status_operation'", TextView.class);
    viewTvStatusOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVoicePlay = finder.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", RecordVoiceView.class);
    target.tv_record_tips = finder.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'tv_record_tips'", TextView.class);
    // The back view is not stored on the activity; only its click is forwarded.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDelete = null;
    target.llSave = null;
    target.tvTime = null;
    target.tv_state = null;
    target.tv_status_operation = null;
    target.ivVoicePlay = null;
    target.tv_record_tips = null;

    // Removing the listeners drops their references to the activity, so the views no longer
    // forward clicks after unbinding.
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewTvStatusOperation.setOnClickListener(null);
    viewTvStatusOperation = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
