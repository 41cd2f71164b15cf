/*
 * Concrete binding for fragment_user_info. A static table assigns slots 1 to 15 to the tagged
 * views, and mapBindings fills a 16-entry array with the root LinearLayout at slot 0. The private
 * constructor then passes the entries to the parent in parameter order. The layout binds no
 * variables, so the pending state is one flag that invalidateAll sets and executeBindings clears.
 */
package com.mm.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.mine.R;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot number for each view id. For example, rv_trend maps to 3, so bindings[3] is cast to
     * RecyclerView and becomes rvTrend.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_trend, 1);
        sViewsWithIds.put(R.id.tv_trend_title, 2);
        sViewsWithIds.put(R.id.rv_trend, 3);
        sViewsWithIds.put(R.id.view_info, 4);
        sViewsWithIds.put(R.id.tv_info_title, 5);
        sViewsWithIds.put(R.id.info_recycler, 6);
        sViewsWithIds.put(R.id.view_family, 7);
        sViewsWithIds.put(R.id.view_label, 8);
        sViewsWithIds.put(R.id.view_label_title, 9);
        sViewsWithIds.put(R.id.tv_label_title, 10);
        sViewsWithIds.put(R.id.flowLayout, 11);
        sViewsWithIds.put(R.id.view_gift_wall, 12);
        sViewsWithIds.put(R.id.view_gift_wall_title, 13);
        sViewsWithIds.put(R.id.tv_gift_num, 14);
        sViewsWithIds.put(R.id.gift_recycler, 15);
    }
    /**
     * -1 marks the binding dirty from creation; afterwards only 0x1 or 0 is stored.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the 15 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mm.framework.widget.FlowLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root and then stores this binding on it, so lookups for the
        // root return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass even though executeBindings has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
