/*
 * Concrete binding for the user info layout: its constructor walks the inflated tree once through
 * mapBindings, casts each slot of the resulting array to its exact view type and passes the 45
 * views to the parent in that constructor's parameter order. It keeps the root RelativeLayout
 * privately and marks itself dirty with a single bit. executeBindings only clears that bit, since
 * there are no variables or observed fields to apply.
 */
package com.mm.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.mine.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id maps to a fixed slot from 1 to 45 in the bindings array; slot 0 is reserved for
     * the root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.banner_view, 2);
        sViewsWithIds.put(R.id.banner_size, 3);
        sViewsWithIds.put(R.id.fl_audio, 4);
        sViewsWithIds.put(R.id.tv_upload_audio, 5);
        sViewsWithIds.put(R.id.view_audio, 6);
        sViewsWithIds.put(R.id.iv_audio_switch, 7);
        sViewsWithIds.put(R.id.tv_audio_time, 8);
        sViewsWithIds.put(R.id.fl_level_top, 9);
        sViewsWithIds.put(R.id.view_content, 10);
        sViewsWithIds.put(R.id.svg_head_frame, 11);
        sViewsWithIds.put(R.id.iv_head_liveing, 12);
        sViewsWithIds.put(R.id.tv_head_liveing, 13);
        sViewsWithIds.put(R.id.tv_nickname, 14);
        sViewsWithIds.put(R.id.sexAgeView, 15);
        sViewsWithIds.put(R.id.fl_imgs, 16);
        sViewsWithIds.put(R.id.tv_memotext, 17);
        sViewsWithIds.put(R.id.view_certification, 18);
        sViewsWithIds.put(R.id.iv_certification, 19);
        sViewsWithIds.put(R.id.tv_certification, 20);
        sViewsWithIds.put(R.id.view_real, 21);
        sViewsWithIds.put(R.id.iv_real, 22);
        sViewsWithIds.put(R.id.tv_real, 23);
        sViewsWithIds.put(R.id.fl_level, 24);
        sViewsWithIds.put(R.id.iv_add_friend, 25);
        sViewsWithIds.put(R.id.iv_follow, 26);
        sViewsWithIds.put(R.id.magic, 27);
        sViewsWithIds.put(R.id.rb_info, 28);
        sViewsWithIds.put(R.id.rb_dynamic, 29);
        sViewsWithIds.put(R.id.container, 30);
        sViewsWithIds.put(R.id.ll_edit, 31);
        sViewsWithIds.put(R.id.iv_red, 32);
        sViewsWithIds.put(R.id.tv_edit, 33);
        sViewsWithIds.put(R.id.iv_head, 34);
        sViewsWithIds.put(R.id.view_examine, 35);
        sViewsWithIds.put(R.id.iv_back, 36);
        sViewsWithIds.put(R.id.iv_toolbar_right, 37);
        sViewsWithIds.put(R.id.view_bottom, 38);
        sViewsWithIds.put(R.id.iv_call_animal, 39);
        sViewsWithIds.put(R.id.new_card, 40);
        sViewsWithIds.put(R.id.ll_bottom_action, 41);
        sViewsWithIds.put(R.id.view_bottom_left, 42);
        sViewsWithIds.put(R.id.tv_dashan, 43);
        sViewsWithIds.put(R.id.tv_follow, 44);
        sViewsWithIds.put(R.id.view_bottom_right, 45);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityUserInfoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 46 is the array size: the root at slot 0 plus the 45 mapped views; a mapped id absent
        // from the inflated tree leaves its slot null, so the layout must contain every id listed
        // above for the NonNull fields to hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with sViewsWithIds: ivHead is read from slot 34 because
        // R.id.iv_head was put at 34, and bannerSize from slot 3 for R.id.banner_size; the
        // arguments follow the parent constructor's order, not slot order.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.mm.framework.widget.MZBannerView) bindings[2]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (com.mm.framework.widget.CircleImageView) bindings[34]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RadioGroup) bindings[27]
            , (com.mm.mine.ui.widget.ReceiveNewCardView) bindings[40]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (com.mm.framework.widget.SexAgeView) bindings[15]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (com.mm.framework.widget.MyTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (com.noober.background.view.BLLinearLayout) bindings[45]
            , (com.noober.background.view.BLLinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (com.noober.background.view.BLLinearLayout) bindings[21]
            );
        // The root sits at slot 0 and is held only privately; its tag is cleared because
        // mapBindings used that tag to recognise the layout, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined in the mapping below; setting it makes
                // hasPendingBindings return true until executeBindings clears it, and
                // requestRebind schedules that pass.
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
            // Any variable id, known or not, is answered with true and nothing is stored, since
            // this binding has no field to receive the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, because the parent was given a local field count
        // of 0, so there is never a change to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind: no view property is written here, so the
            // views keep whatever state callers set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
