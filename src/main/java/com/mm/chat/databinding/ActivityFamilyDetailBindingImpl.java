/*
 * Wires the family detail screen's 21 id-tagged views plus its FrameLayout root into the typed
 * fields of ActivityFamilyDetailBinding. The static table gives each id a slot, and mapBindings
 * walks the inflated tree once to fill a 22-entry array. The private constructor then casts each
 * slot to its view type in the parent's parameter order. After that the root is tagged with this
 * binding and a rebind is requested; executeBindings only clears the flag, guarded by the instance
 * lock.
 */
package com.mm.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.R;

/**
 * Concrete binding for activity_family_detail. The layout binds no variables or expressions, so all real work
 * is the view lookup. The remaining methods only track a dirty flag.
 */
public class ActivityFamilyDetailBindingImpl extends ActivityFamilyDetailBinding  {

    /**
     * No include tags, so mapBindings has no nested layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_family_id, 4);
        sViewsWithIds.put(R.id.tv_family_charm, 5);
        sViewsWithIds.put(R.id.view_bottom, 6);
        sViewsWithIds.put(R.id.view_level, 7);
        sViewsWithIds.put(R.id.iv_level, 8);
        sViewsWithIds.put(R.id.tv_level, 9);
        sViewsWithIds.put(R.id.tv_next_level, 10);
        sViewsWithIds.put(R.id.pb_level, 11);
        sViewsWithIds.put(R.id.tv_start_level, 12);
        sViewsWithIds.put(R.id.tv_end_level, 13);
        sViewsWithIds.put(R.id.tv_notice, 14);
        sViewsWithIds.put(R.id.tv_synopsis, 15);
        sViewsWithIds.put(R.id.view_member_title, 16);
        sViewsWithIds.put(R.id.tv_member_count, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
        sViewsWithIds.put(R.id.iv_top_back, 19);
        sViewsWithIds.put(R.id.iv_more, 20);
        sViewsWithIds.put(R.id.tv_apply, 21);
    }
    @NonNull
    private final android.widget.FrameLayout rootView;

    public ActivityFamilyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: 21 id-tagged views in slots 1 to 21 plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityFamilyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; the views follow the parent's parameter
        // order, not slot order, so slot 2 (iv_cover) comes first and slot 1 (iv_top_bg) fifth.
        super(bindingComponent, root, 0
            , (com.mm.framework.widget.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.mm.framework.widget.MyTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            );
        // The layout's top element is a FrameLayout.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag left on the root once its views are mapped.
        this.rootView.setTag(null);
        // Tags root with this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to all ones, narrows it to 0x1, then
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because the only state tracked is the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The same lock as invalidateAll and hasPendingBindings, so the flag is read and cleared
        // consistently across threads.
        synchronized(this) {
            // No expressions to evaluate; view content is set by the owning screen.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
