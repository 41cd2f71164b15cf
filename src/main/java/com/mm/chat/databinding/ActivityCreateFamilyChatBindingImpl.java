/*
 * Concrete binding for the create-family-chat layout. It gathers the root LinearLayout and six
 * id-bearing views into a slot array once, hands them to the parent's fields, and tracks a dirty
 * flag. No variables or observed fields are bound, so rebinding only resets that flag.
 */
package com.mm.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.R;
import com.mm.framework.widget.NoScrollGridView;

public class ActivityCreateFamilyChatBindingImpl extends ActivityCreateFamilyChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // The ids take slots 1 to 6 in this order, and slot 0 is the root, so seven slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gridview, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.et_synopsis, 3);
        sViewsWithIds.put(R.id.tv_notice_size, 4);
        sViewsWithIds.put(R.id.cb_agreement, 5);
        sViewsWithIds.put(R.id.tv_protocol, 6);
    }

    private long mDirtyFlags = -1L;

    public ActivityCreateFamilyChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCreateFamilyChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered from slot order to the parent's order: the checkbox comes from
        // slot 5, name from 2, synopsis from 3, grid from 1, notice size from 4 and protocol from
        // 6.
        super(bindingComponent, root, 0, (CheckBox) bindings[5], (EditText) bindings[2]
                , (EditText) bindings[3], (NoScrollGridView) bindings[1], (TextView) bindings[4]
                , (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves the flag from all bits set to one bit and schedules the first rebind.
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
        // Clearing the flag is the whole rebind, after which hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
