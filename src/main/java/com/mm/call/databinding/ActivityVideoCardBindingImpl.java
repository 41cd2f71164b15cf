/*
 * Concrete binding for the video card layout. A static table maps each child view id to a slot
 * from 1 to 8 in the array that mapBindings fills from the root. The constructor passes those
 * slots to the parent's fields and keeps slot 0 as the root LinearLayout. The class declares no
 * binding variables or observed fields, so setVariable, onFieldChange and executeBindings have
 * nothing to apply. The dirty flags only record that a rebind is pending and clear it.
 */
package com.mm.call.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.call.R;

public class ActivityVideoCardBindingImpl extends ActivityVideoCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes cast in the constructor. For example, tv_card_count
        // is slot 6 and becomes the tvCardCount argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_card, 1);
        sViewsWithIds.put(R.id.tv_video_card, 2);
        sViewsWithIds.put(R.id.tv_video_card_time, 3);
        sViewsWithIds.put(R.id.tv_card_hint, 4);
        sViewsWithIds.put(R.id.view_card_count, 5);
        sViewsWithIds.put(R.id.tv_card_count, 6);
        sViewsWithIds.put(R.id.tv_card_open, 7);
        sViewsWithIds.put(R.id.tv_use_tips, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so a rebind is pending from construction onward.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVideoCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers the root at index 0 plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVideoCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.mm.framework.widget.MyTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on the root, so a later bind
        // on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the single "everything" state this layout can be in.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; no expressions follow, so the pass ends
        // once the flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
