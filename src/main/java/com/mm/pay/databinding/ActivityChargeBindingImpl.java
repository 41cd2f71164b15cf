/*
 * Binds the charge screen layout to a ChargeActivity; the only expression sets a click listener on
 * tvSubmit that calls the activity's charge method. mapBindings finds the views once, fills a
 * nine-slot array, and passes them to the superclass fields. Setting the activity or calling
 * invalidateAll marks dirty bits. executeBindings later reads and clears those bits under the
 * object lock and reapplies the listener.
 */
package com.mm.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.pay.BR;
import com.mm.pay.R;

public class ActivityChargeBindingImpl extends ActivityChargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvSubmit (1) carries the activity::charge expression and is found by its tag
        sIncludes = null;
        // Each id maps to its slot in the bindings array; the slots must match the casts in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gold_ll, 2);
        sViewsWithIds.put(R.id.gold_balance, 3);
        sViewsWithIds.put(R.id.gold_doubt, 4);
        sViewsWithIds.put(R.id.rv_charge, 5);
        sViewsWithIds.put(R.id.tv_charge_tips, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.linearLayout2, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private OnClickListenerImpl mActivityChargeAndroidViewViewOnClickListener;

    public ActivityChargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, tvSubmit at 1, and the seven ids above at 2..8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Bit 0x2 is set, so the first executeBindings applies the listener even if no activity
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from 0x1, which setActivity uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; any other id returns false. The cast throws
        // ClassCastException for an object that is not a ChargeActivity.
        if (BR.activity == variableId) {
            setActivity((com.mm.pay.ui.activity.ChargeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mm.pay.ui.activity.ChargeActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Set under the same lock that executeBindings takes, so a mark made during a binding
            // pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step; bits set after this wait for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mm.pay.ui.activity.ChargeActivity activity = mActivity;
        OnClickListenerImpl activityChargeListener = null;
        // 0x3 covers both a new activity and invalidate-all.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the listener stays null, which removes any earlier listener
                // from tvSubmit.
                if (activity != null) {
                    // read activity::charge
                    activityChargeListener = ((mActivityChargeAndroidViewViewOnClickListener == null) ? (mActivityChargeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityChargeAndroidViewViewOnClickListener).setValue(activity);
                }

                tvSubmit.setOnClickListener(activityChargeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * One instance is reused across passes. setValue swaps in the new activity and returns the
     * listener itself, or null for a null activity so that no listener is set.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.mm.pay.ui.activity.ChargeActivity value;
        public OnClickListenerImpl setValue(com.mm.pay.ui.activity.ChargeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the activity's charge method.
            this.value.charge(arg0);
        }
    }
}
