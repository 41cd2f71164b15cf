/*
 * Exposes the six id-bearing views of the create-family-chat layout as typed final fields: an
 * agreement checkbox, two text inputs, a grid and two text views. It also provides static
 * factories that inflate the layout or bind an existing view. All factories route to the data
 * binding library with this layout id, and the overloads without a component argument pass the
 * default component. No binding variables are declared, so callers read and write the views
 * through these fields.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.R;
import com.mm.framework.widget.NoScrollGridView;

public abstract class ActivityCreateFamilyChatBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etSynopsis;

    @NonNull
    public final NoScrollGridView gridview;

    @NonNull
    public final TextView tvNoticeSize;

    @NonNull
    public final TextView tvProtocol;

    /**
     * Subclasses must keep this parameter order. The two EditTexts and the two TextViews share
     * types, so swapping either pair would compile and silently cross the name and synopsis
     * inputs, or the notice-size and protocol labels.
     */
    protected ActivityCreateFamilyChatBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, CheckBox cbAgreement,
                                              EditText etName, EditText etSynopsis,
                                              NoScrollGridView gridview, TextView tvNoticeSize,
                                              TextView tvProtocol) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgreement = cbAgreement;
        this.etName = etName;
        this.etSynopsis = etSynopsis;
        this.gridview = gridview;
        this.tvNoticeSize = tvNoticeSize;
        this.tvProtocol = tvProtocol;
    }

    @NonNull
    public static ActivityCreateFamilyChatBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityCreateFamilyChatBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateFamilyChatBinding>inflateInternal(inflater, R.layout.activity_create_family_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCreateFamilyChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityCreateFamilyChatBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateFamilyChatBinding>inflateInternal(inflater, R.layout.activity_create_family_chat, null, false, component);
    }

    public static ActivityCreateFamilyChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreateFamilyChatBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        // The layout id tells the library which binding to create for a view that was inflated
        // from this layout.
        return (ActivityCreateFamilyChatBinding) bind(component, view, R.layout.activity_create_family_chat);
    }
}
