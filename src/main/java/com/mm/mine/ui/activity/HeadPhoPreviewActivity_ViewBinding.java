/*
 * Looks up the preview activity's views by id, stores them in its fields, and sends clicks on the
 * back icon, chat and like views to onViewClicked. Each required lookup fails with its quoted
 * description if the id is absent. unbind detaches the three listeners and nulls the fields, and
 * it can run only once: a second call throws.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.preview.HackyViewPager;
import com.mm.mine.R;

public class HeadPhoPreviewActivity_ViewBinding<T extends HeadPhoPreviewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View ivTopbackView;
    private View chatView;
    private View zanView;

    public HeadPhoPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
        // The back icon is both a field and a click source, so it is found once, cast for the
        // field, and then given the listener.
        View view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback =  finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        ivTopbackView = view;
        // ButterKnife's debouncing listener drops a click that follows another before the first
        // has been released, which cuts down on double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_certification= finder.findRequiredViewAsType(source, R.id.iv_certification, "field 'iv_certification'", ImageView.class);
        target.iv_zan= finder.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
        target.tv_evaluationok=finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tv_evaluationok'", TextView.class);
        target.ll=finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        // tv_chat and ll_zan have no field on the activity; they are looked up only to take the
        // click listener.
        view = finder.findRequiredView(source, R.id.tv_chat, "method 'onViewClicked'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_zan, "method 'onViewClicked'");
        zanView = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvPager = null;
        ivTopbackView.setOnClickListener(null);
        target.ivTopback = null;
        target.iv_certification=null;
        target.iv_zan=null;
        target.tv_evaluationok=null;
        target.ll=null;
        target.viewPager = null;
        ivTopbackView = null;

        chatView.setOnClickListener(null);
        chatView = null;
        zanView.setOnClickListener(null);
        zanView = null;
        // Clearing target makes any later unbind call hit the check above.
        this.target = null;
    }
}
