/*
 * Concrete binding for activity_add_ali with a single AddAliActivity variable. mapBindings fills
 * an 8-slot array: slot 0 is the root, slots 1 and 2 are the get-code and bind buttons, and slots
 * 3 to 7 are the id-mapped row and inputs. Once setActivity or invalidateAll marks the flags
 * dirty, executeBindings points both buttons at one reused OnClickListenerImpl, which forwards
 * clicks to the activity's onViewClicked.
 */
package com.mm.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.mine.BR;
import com.mm.mine.R;

public class ActivityAddAliBindingImpl extends ActivityAddAliBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tvGetCode and tvBind are absent here; they fill slots 1 and 2 through their binding
        // tags, which the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_mobile, 3);
        sViewsWithIds.put(R.id.et_mobile, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.et_name, 6);
        sViewsWithIds.put(R.id.et_number, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind with a non-null activity and reused afterwards, so a rebind does
     * not allocate a new listener.
     */
    private OnClickListenerImpl mActivityOnViewClickedAndroidViewViewOnClickListener;

    public ActivityAddAliBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddAliBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBind.setTag(null);
        this.tvGetCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a changed activity;
                // executeBindings acts when either bit is set.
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
        // BR.activity is the only recognised id. Any other id returns false, so the caller knows
        // the value was not applied.
        if (BR.activity == variableId) {
            setActivity((com.mm.mine.ui.activity.AddAliActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mm.mine.ui.activity.AddAliActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding first, then schedules executeBindings instead of
        // updating the listeners immediately.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setActivity that races with this
        // pass sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mm.mine.ui.activity.AddAliActivity activity = mActivity;
        OnClickListenerImpl activityOnViewClickedListener = null;
        // Example: after setActivity(a) the flags hold 0x1, the mask matches, and both buttons get
        // the shared listener now pointing at a. After setActivity(null) the listener stays null
        // and both buttons lose their click handler.
        if ((dirtyFlags & 0x3L) != 0) {

                if (activity != null) {
                    // read activity::onViewClicked
                    activityOnViewClickedListener = ((mActivityOnViewClickedAndroidViewViewOnClickListener == null) ? (mActivityOnViewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnViewClickedAndroidViewViewOnClickListener).setValue(activity);
                }

                tvBind.setOnClickListener(activityOnViewClickedListener);
                tvGetCode.setOnClickListener(activityOnViewClickedListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.mm.mine.ui.activity.AddAliActivity value;
        public OnClickListenerImpl setValue(com.mm.mine.ui.activity.AddAliActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller install no listener at all,
            // rather than one whose onClick would call through a null reference.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewClicked(arg0);
        }
    }
}
