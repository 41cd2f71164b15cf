/*
 * Concrete binding for the user detail activity layout. It locates the 42 id-tagged views plus the
 * root in one pass and hands them to the abstract parent's constructor. The layout declares no
 * binding variables or observables, so the rebinding cycle is just a dirty flag: invalidateAll
 * sets it, requestRebind schedules a pass, and executeBindings clears it without touching any
 * view. mapBindings must finish before the super call, so the public constructor delegates to a
 * private one that takes the prepared array.
 */
package com.mm.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.mine.R;

public class ActivityUserInfoDetailNewBindingImpl extends ActivityUserInfoDetailNewBinding  {

    /**
     * No include tags are resolved, so mapBindings treats every view as part of this one layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_view, 1);
        sViewsWithIds.put(R.id.svg_head_frame, 2);
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.iv_head_liveing, 4);
        sViewsWithIds.put(R.id.tv_head_liveing, 5);
        sViewsWithIds.put(R.id.view_head_liveing, 6);
        sViewsWithIds.put(R.id.fl_audio, 7);
        sViewsWithIds.put(R.id.tv_upload_audio, 8);
        sViewsWithIds.put(R.id.view_audio, 9);
        sViewsWithIds.put(R.id.iv_audio_switch, 10);
        sViewsWithIds.put(R.id.tv_audio_time, 11);
        sViewsWithIds.put(R.id.tv_nickname, 12);
        sViewsWithIds.put(R.id.sexAgeView, 13);
        sViewsWithIds.put(R.id.fl_imgs, 14);
        sViewsWithIds.put(R.id.tv_memotext, 15);
        sViewsWithIds.put(R.id.view_certification, 16);
        sViewsWithIds.put(R.id.iv_certification, 17);
        sViewsWithIds.put(R.id.tv_certification_hint, 18);
        sViewsWithIds.put(R.id.tv_certification, 19);
        sViewsWithIds.put(R.id.view_real, 20);
        sViewsWithIds.put(R.id.iv_real, 21);
        sViewsWithIds.put(R.id.tv_real_hint, 22);
        sViewsWithIds.put(R.id.tv_real, 23);
        sViewsWithIds.put(R.id.fl_level, 24);
        sViewsWithIds.put(R.id.iv_add_friend, 25);
        sViewsWithIds.put(R.id.iv_follow, 26);
        sViewsWithIds.put(R.id.rl_top_view2, 27);
        // Example: iv_back is stored at slot 28, so the private constructor reads bindings[28],
        // casts it to ImageView and passes it in the ivBack position.
        sViewsWithIds.put(R.id.iv_back, 28);
        sViewsWithIds.put(R.id.iv_toolbar_right, 29);
        sViewsWithIds.put(R.id.tvName, 30);
        sViewsWithIds.put(R.id.magic, 31);
        sViewsWithIds.put(R.id.viewPager, 32);
        sViewsWithIds.put(R.id.ll_edit, 33);
        sViewsWithIds.put(R.id.iv_red, 34);
        sViewsWithIds.put(R.id.tv_edit, 35);
        sViewsWithIds.put(R.id.view_bottom, 36);
        sViewsWithIds.put(R.id.iv_call_animal, 37);
        sViewsWithIds.put(R.id.new_card, 38);
        sViewsWithIds.put(R.id.view_bottom_left, 39);
        sViewsWithIds.put(R.id.tv_dashan, 40);
        sViewsWithIds.put(R.id.tv_follow, 41);
        sViewsWithIds.put(R.id.view_bottom_right, 42);
    }
    /**
     * Starts at -1 (all bits set), so the binding counts as pending even before invalidateAll
     * first runs. Afterwards only 0x1 or 0 is ever stored.
     */
    private long mDirtyFlags = -1L;
    /**
     * The CoordinatorLayout from slot 0, kept privately because the parent exposes no root field
     * of that type.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityUserInfoDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 43 must exceed the largest slot in sViewsWithIds, which is 42. A smaller
        // size would leave no room for the highest-numbered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked. Each cast reads the slot
        // given in sViewsWithIds, and the arguments follow the parent constructor's parameter
        // order, not slot order.
        super(bindingComponent, root, 0
            , (com.mm.framework.widget.MZBannerView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (com.mm.framework.widget.FlowLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (com.mm.framework.widget.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[33]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[31]
            , (com.mm.mine.ui.widget.ReceiveNewCardView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.mm.framework.widget.SexAgeView) bindings[13]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.mm.framework.widget.MyTextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (com.mm.framework.widget.MyTextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (com.mm.framework.widget.MyTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (com.mm.framework.widget.CallVideoSVGView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.mm.framework.widget.ViewPagerForScrollView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[20]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view, so the root no longer carries
        // that layout marker.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups for that view return this same
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's monitor, so a rebind sees invalidations
        // made from other threads. requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction, or from any invalidateAll, until executeBindings has cleared
     * the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so the id and value are ignored and every call returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no change can need handling; returning false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write to the views, so clearing the flag is the whole pass, after which
     * hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
