/*
 * Concrete binding for the trend story layout: it finds the twelve id-bearing views in one pass
 * and hands them to the abstract parent's fields. The static table maps each view id to a slot in
 * the array built by mapBindings, and the constructor casts those slots into the parent
 * constructor's parameters. The layout has no variables or expressions, so the dirty-flag methods
 * only track whether a rebind was requested, and executeBindings just clears the flags.
 */
package com.mm.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.dynamic.R;
import com.mm.dynamic.ui.widget.CommentListView;
import com.mm.framework.widget.HtmlTextView;
import com.mm.framework.widget.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityTrendStoryBindingImpl extends ActivityTrendStoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a distinct slot from 1 to 12, with slot 0 left for the root; for example,
        // R.id.tv_zan goes to slot 10, which the constructor casts to MyTextView and passes as
        // tvZan.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_back, 1);
        sViewsWithIds.put(R.id.iv_share, 2);
        sViewsWithIds.put(R.id.mRefreshLayout, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_username, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.ll_zan, 8);
        sViewsWithIds.put(R.id.recyclerView_zan, 9);
        sViewsWithIds.put(R.id.tv_zan, 10);
        sViewsWithIds.put(R.id.commentList, 11);
        sViewsWithIds.put(R.id.tv_comment, 12);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityTrendStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 13 covers the root in slot 0 plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTrendStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommentListView) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[8]
            , (SmartRefreshLayout) bindings[3]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[12]
            , (HtmlTextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (MyTextView) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses.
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
        // No variable is stored, and any id and value yield true.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
