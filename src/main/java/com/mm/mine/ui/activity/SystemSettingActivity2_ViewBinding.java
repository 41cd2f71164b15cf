/*
 * Binds SystemSettingActivity2's layout views to its fields with ButterKnife and routes clicks on
 * eleven rows to one handler. The constructor looks up each view in source through the Finder,
 * casts it where a field needs a specific widget type, and attaches a debouncing click listener
 * that calls target.onViewClicked with the clicked view, so the activity tells rows apart by the
 * view it receives. Each clickable view is also kept in a private field so unbind can later detach
 * its listener. unbind is meant to run once: it clears the target's fields, removes every listener
 * and drops the target.
 */
package com.mm.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.mine.R;

public class SystemSettingActivity2_ViewBinding<T extends SystemSettingActivity2> implements Unbinder {
  /**
   * The activity being bound; set once in the constructor and nulled by unbind, which treats null
   * as the already-unbound marker.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind can clear its listener; three of
   * them (for stv_choosetime, stv_exit and stv_xieyi) are held only here and have no field on the
   * target.
   */
  private View view2131492965;

  private View view2131493462;

  private View view2131493082;

  private View view2131493075;

  private View view2131493334;

  private View view2131493336;

  private View view2131493340;

  private View view2131492977;

  private View view2131492979;

  private View view2131492978;

  private View view2131492996;

  public SystemSettingActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so every id bound here must exist in the layout; castView then checks the widget type before
    // the field is assigned.
    view = finder.findRequiredView(source, R.id.stv_account, "field 'stv_account' and method 'onViewClicked'");
    target.stv_account = finder.castView(view, R.id.stv_account, "field 'stv_account'", SuperTextView.class);
    view2131492965 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener; DebouncingOnClickListener suppresses a second click delivered
    // before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
    target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
    view2131493462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_set_price, "field 'stvSetPrice' and method 'onViewClicked'");
    target.stvSetPrice = finder.castView(view, R.id.stv_set_price, "field 'stvSetPrice'", SuperTextView.class);
    view2131493082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, and further down viewNewBeauty and sbNewBeauty, are bound as fields only and get
    // no click listener, so unbind has no listener to detach for them.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
    target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    view2131493075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    view2131493334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
    target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    view2131493336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
    target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
    view2131493340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_say_hi, "field 'stv_say_hi' and method 'onViewClicked'");
    target.stv_say_hi = finder.castView(view, R.id.stv_say_hi, "field 'stv_say_hi'", SuperTextView.class);
    view2131492977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewNewBeauty = finder.findRequiredView(source, R.id.view_new_beauty, "field 'viewNewBeauty'");
    target.sbNewBeauty = finder.findRequiredViewAsType(source, R.id.sb_new_beauty, "field 'sbNewBeauty'", SwitchButton.class);
    // From here on rows are bound for clicks only: the target gets no field for them, and only the
    // private field keeps each view for unbind.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
    view2131492979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_exit, "method 'onViewClicked'");
    view2131492978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_xieyi, "method 'onViewClicked'");
    view2131492996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the target's fields and detaching each listener removes the references in both
   * directions between the activity and its views' listeners; a second call throws because target
   * is already null.
   */
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stv_account = null;
    target.stvNewmsg = null;
    target.stvSetPrice = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.stvAbout = null;
    target.stvUserhelp = null;
    target.stvCleanappspace = null;
    target.stv_say_hi = null;
    target.viewNewBeauty = null;
    target.sbNewBeauty = null;

    // Each stored view is non-null here, because the constructor assigns all eleven before it can
    // return an instance.
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
    view2131493462.setOnClickListener(null);
    view2131493462 = null;
    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493075.setOnClickListener(null);
    view2131493075 = null;
    view2131493334.setOnClickListener(null);
    view2131493334 = null;
    view2131493336.setOnClickListener(null);
    view2131493336 = null;
    view2131493340.setOnClickListener(null);
    view2131493340 = null;
    view2131492977.setOnClickListener(null);
    view2131492977 = null;
    view2131492979.setOnClickListener(null);
    view2131492979 = null;
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
    view2131492996.setOnClickListener(null);
    view2131492996 = null;

    // Nulling target last makes any later unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
