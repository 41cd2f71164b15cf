/*
 * Binds the add-trend screen's views into an AddTrendActivity and wires three of them to its click
 * handler. The constructor looks up each view by id through the Finder, casts it where the field
 * needs a concrete type, and stores it in the target's field. For the address text, the "more"
 * view and the price row, it also installs a listener that forwards to target.onViewClicked.
 * unbind undoes all of this and may be called only once per binding, after the constructor has
 * run.
 */
package com.mm.dynamic.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.dynamic.R;
import com.mm.framework.widget.FlowLayout;
import com.mm.framework.widget.NoScrollGridView;

public class AddTrendActivity_ViewBinding<T extends AddTrendActivity> implements Unbinder {
    protected T target;
    /**
     * The three views that carry listeners are kept here, apart from the target's fields, so that
     * unbind can still detach their listeners after it has nulled those fields.
     */
    private View tvAddressView;
    private View tvMoreView;
    private View viewPriceView;

    public AddTrendActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
        // findRequiredView fails with an error when the id is absent from the layout, so a missing
        // view stops binding at construction. The description string is what that error reports.
        View view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        this.tvAddressView = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMore is bound as a plain View with no cast, because its field needs no narrower type.
        target.tvMore = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        this.tvMoreView = target.tvMore;
        target.tvMore.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewTopic = finder.findRequiredView(source, R.id.view_topic, "field 'viewTopic'");
        target.flTopic = finder.findRequiredViewAsType(source, R.id.fl_topic, "field 'flTopic'", FlowLayout.class);
        target.etTopic = finder.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
        target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
        target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The price row is looked up and cast to LinearLayout in one step, and the same view then
        // gets the shared click handler.
        target.viewPrice = finder.castView(finder.findRequiredView(source, R.id.view_price, "field 'viewPrice' and method 'onViewClicked'"), R.id.view_price, "field 'viewPrice'", LinearLayout.class);
        this.viewPriceView = target.viewPrice;
        target.viewPrice.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_length = finder.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of failing
        // on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.root = null;
        target.tvAddress = null;
        target.tvMore = null;
        target.viewTopic = null;
        target.flTopic = null;
        target.etTopic = null;
        target.etContent = null;
        target.gridview = null;
        target.tvConfirm = null;
        target.tvPrice = null;
        target.viewPrice = null;
        target.tv_length = null;
        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the target.
        this.tvAddressView.setOnClickListener(null);
        this.tvAddressView = null;
        this.tvMoreView.setOnClickListener(null);
        this.tvMoreView = null;
        this.viewPriceView.setOnClickListener(null);
        this.viewPriceView = null;
        // The target is cleared last, so that any later unbind call hits the check above.
        this.target = null;
    }
}
