/*
 * Concrete binding for activity_framily_setting. A static table maps each view id to a slot, the
 * public constructor has mapBindings walk the root's view tree and fill a 37-slot array, and the
 * private constructor casts each slot into the parent class's fields. Slot 0 holds the
 * NestedScrollView root; slots 1 to 36 come from the table. The rest follows ViewDataBinding's
 * dirty-flag protocol, but executeBindings sets no view values, so a rebind only clears the flag.
 */
package com.mm.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.R;

public class ActivityFramilySettingBindingImpl extends ActivityFramilySettingBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot: mapBindings writes the view with id R.id.iv_cover into slot 1,
     * which the private constructor passes on as ivCover. Slots must stay unique and below the
     * array size of 37.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_level_tip, 2);
        sViewsWithIds.put(R.id.view_level, 3);
        sViewsWithIds.put(R.id.tv_level, 4);
        sViewsWithIds.put(R.id.iv_level, 5);
        sViewsWithIds.put(R.id.pbLevel, 6);
        sViewsWithIds.put(R.id.tv_charm, 7);
        sViewsWithIds.put(R.id.tv_next_level, 8);
        sViewsWithIds.put(R.id.tv_day_ranking, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.ll_week_rank, 11);
        sViewsWithIds.put(R.id.tv_week_ranking, 12);
        sViewsWithIds.put(R.id.tv_memberCount, 13);
        sViewsWithIds.put(R.id.member_recycler, 14);
        sViewsWithIds.put(R.id.view_change_cover, 15);
        sViewsWithIds.put(R.id.tv_cover_title, 16);
        sViewsWithIds.put(R.id.tv_approve_cover_status, 17);
        sViewsWithIds.put(R.id.iv_small_headpho, 18);
        sViewsWithIds.put(R.id.iv_family_head_arraw, 19);
        sViewsWithIds.put(R.id.st_name, 20);
        sViewsWithIds.put(R.id.tv_approve_name_status, 21);
        sViewsWithIds.put(R.id.st_id, 22);
        sViewsWithIds.put(R.id.st_notice, 23);
        sViewsWithIds.put(R.id.tv_notice, 24);
        sViewsWithIds.put(R.id.st_synopsis, 25);
        sViewsWithIds.put(R.id.tv_approve_synopsis_status, 26);
        sViewsWithIds.put(R.id.tv_synopsis, 27);
        sViewsWithIds.put(R.id.st_blacklist, 28);
        sViewsWithIds.put(R.id.view_all_muted, 29);
        sViewsWithIds.put(R.id.sb_all_muted, 30);
        sViewsWithIds.put(R.id.st_enterSetting, 31);
        sViewsWithIds.put(R.id.view_verify, 32);
        sViewsWithIds.put(R.id.st_verify, 33);
        sViewsWithIds.put(R.id.tv_verify_count, 34);
        sViewsWithIds.put(R.id.disturbenable, 35);
        sViewsWithIds.put(R.id.tv_exit, 36);
    }
    /**
     * Kept apart from the parent's fields because the root is not one of the mapped ids; it is
     * taken from slot 0.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    /**
     * Worked path: mapBindings(bindingComponent, root, 37, ...) returns an Object[37], with the
     * root in slot 0 and the table filling slots 1 to 36. Adding a mapped view means raising 37,
     * adding a table entry and adding a constructor argument, all together.
     */
    public ActivityFramilySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityFramilySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the table: bindings[35] is R.id.disturbenable, the first
        // parameter. Each cast throws ClassCastException if the layout gives that id a different
        // view type.
        super(bindingComponent, root, 0
            , (com.mm.framework.widget.SwitchButton) bindings[35]
            , (com.mm.framework.widget.RoundRectImageView) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (com.mm.framework.widget.RoundRectImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ProgressBar) bindings[6]
            , (com.mm.framework.widget.SwitchButton) bindings[30]
            , (com.mm.framework.widget.SuperTextView) bindings[28]
            , (com.mm.framework.widget.SuperTextView) bindings[31]
            , (com.mm.framework.widget.SuperTextView) bindings[22]
            , (com.mm.framework.widget.SuperTextView) bindings[20]
            , (com.mm.framework.widget.SuperTextView) bindings[23]
            , (com.mm.framework.widget.SuperTextView) bindings[25]
            , (com.mm.framework.widget.SuperTextView) bindings[33]
            , (com.mm.framework.widget.MyTextView) bindings[17]
            , (com.mm.framework.widget.MyTextView) bindings[21]
            , (com.mm.framework.widget.MyTextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (com.mm.framework.widget.MyTextView) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[32]
            );
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag, which the mapping pass has already used. setRootTag then
        // records this binding on root, so a later bind of the same view returns it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag under the lock makes hasPendingBindings report true until
                // executeBindings clears it; requestRebind, called outside the lock, schedules
                // that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock writers use; any nonzero value, including the initial
        // all-ones value, counts as pending.
        synchronized(this) {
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
        // The parent was given zero local fields, so no observable is registered and there is
        // never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view value is set here, so views keep whatever values callers
        // set on them directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
