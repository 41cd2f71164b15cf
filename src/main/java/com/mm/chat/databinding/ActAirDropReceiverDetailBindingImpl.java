/*
 * Concrete binding for the air-drop receiver detail layout. It gathers the root LinearLayout and
 * four id-bearing views into a slot array once, hands them to the parent's fields, and tracks a
 * dirty flag. Nothing is bound to variables or observed fields, so a rebind only clears that flag.
 */
package com.mm.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.CircleImageView;

public class ActAirDropReceiverDetailBindingImpl extends ActAirDropReceiverDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array. Slot 0 is the root, which is why five
        // slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sender_icon, 1);
        sViewsWithIds.put(R.id.tv_sender_name, 2);
        sViewsWithIds.put(R.id.tv_receiver_count, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to one bit and
     * schedules a rebind.
     */
    private long mDirtyFlags = -1L;

    public ActAirDropReceiverDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActAirDropReceiverDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id map, not the parent's parameter order: slot 4 is the RecyclerView, 3
        // is the receiver count and 2 is the sender name.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (RecyclerView) bindings[4]
                , (TextView) bindings[3], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, executing bindings only resets the flag, so hasPendingBindings turns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
