/*
 * Exposes twenty-one id-bearing views of the family detail layout as typed final fields. They
 * cover a header with cover, background and back images, a level bar with start, current and next
 * level labels, text rows, a member list, and a bottom bar. Static factories inflate the layout or
 * bind an existing view, and each one delegates to the data binding library, which creates the
 * concrete subclass for this layout id. The overloads without a component argument pass the
 * default component. No binding variables are declared, so the screen fills every view through
 * these fields.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.MyTextView;

public abstract class ActivityFamilyDetailBinding extends ViewDataBinding {

    /**
     * The cover is a CircleImageView rather than a plain ImageView, so code that needs that
     * widget's own methods uses this field.
     */
    @NonNull
    public final CircleImageView ivCover;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivTopBack;

    @NonNull
    public final ImageView ivTopBg;

    /**
     * A ProgressBar sits among the level views, and its progress is left entirely to callers.
     */
    @NonNull
    public final ProgressBar pbLevel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvApply;

    @NonNull
    public final TextView tvEndLevel;

    @NonNull
    public final TextView tvFamilyCharm;

    @NonNull
    public final TextView tvFamilyId;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNextLevel;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvStartLevel;

    /**
     * The synopsis uses MyTextView while every other text field is a plain TextView.
     */
    @NonNull
    public final MyTextView tvSynopsis;

    /**
     * The bottom bar and the member title share the LinearLayout type, as do the four plain
     * ImageViews, so their order in the constructor matters.
     */
    @NonNull
    public final LinearLayout viewBottom;

    @NonNull
    public final FrameLayout viewLevel;

    @NonNull
    public final LinearLayout viewMemberTitle;

    /**
     * Subclasses must pass all twenty-one views in exactly this order. Ten parameters are plain
     * TextViews and four are plain ImageViews, so a swap within either group still compiles and
     * puts text or images on the wrong view.
     */
    protected ActivityFamilyDetailBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount, CircleImageView ivCover,
                                          ImageView ivLevel, ImageView ivMore, ImageView ivTopBack,
                                          ImageView ivTopBg, ProgressBar pbLevel,
                                          RecyclerView recyclerView, TextView tvApply,
                                          TextView tvEndLevel, TextView tvFamilyCharm,
                                          TextView tvFamilyId, TextView tvLevel,
                                          TextView tvMemberCount, TextView tvName,
                                          TextView tvNextLevel, TextView tvNotice,
                                          TextView tvStartLevel, MyTextView tvSynopsis,
                                          LinearLayout viewBottom, FrameLayout viewLevel,
                                          LinearLayout viewMemberTitle) {
        // Each field is final and assigned only here, so a binding's views stay fixed for its
        // whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivLevel = ivLevel;
        this.ivMore = ivMore;
        this.ivTopBack = ivTopBack;
        this.ivTopBg = ivTopBg;
        this.pbLevel = pbLevel;
        this.recyclerView = recyclerView;
        this.tvApply = tvApply;
        this.tvEndLevel = tvEndLevel;
        this.tvFamilyCharm = tvFamilyCharm;
        this.tvFamilyId = tvFamilyId;
        this.tvLevel = tvLevel;
        this.tvMemberCount = tvMemberCount;
        this.tvName = tvName;
        this.tvNextLevel = tvNextLevel;
        this.tvNotice = tvNotice;
        this.tvStartLevel = tvStartLevel;
        this.tvSynopsis = tvSynopsis;
        this.viewBottom = viewBottom;
        this.viewLevel = viewLevel;
        this.viewMemberTitle = viewMemberTitle;
    }

    @NonNull
    public static ActivityFamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityFamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot,
                                                      @Nullable Object component) {
        return ViewDataBinding.<ActivityFamilyDetailBinding>inflateInternal(inflater, R.layout.activity_family_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityFamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // Passes a null parent and false, matching the single-argument inflate above.
        return ViewDataBinding.<ActivityFamilyDetailBinding>inflateInternal(inflater, R.layout.activity_family_detail, null, false, component);
    }

    public static ActivityFamilyDetailBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from the family detail layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyDetailBinding bind(@NonNull View view,
                                                   @Nullable Object component) {
        // The layout id tells the library which binding to create for a view that was inflated
        // from this layout.
        return (ActivityFamilyDetailBinding) bind(component, view, R.layout.activity_family_detail);
    }
}
