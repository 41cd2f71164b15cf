/*
 * Exposes the empty view, refresh layout and RecyclerView of the family black-list layout as typed
 * final fields. It also provides static factories that inflate the layout or bind an existing
 * view. Every factory delegates to the data binding library, which creates the concrete subclass
 * for this layout id. The overloads without a component argument pass the default component. No
 * binding variables are declared, so screens drive these views through the fields directly.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActFamilyBlackListBinding extends ViewDataBinding {

    @NonNull
    public final BaseEmptyErrorView mEmptyView;

    @NonNull
    public final SmartRefreshLayout mRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Subclasses must pass the three views in this order, which matches the field order rather
     * than their position in the layout.
     */
    protected ActFamilyBlackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        BaseEmptyErrorView mEmptyView, SmartRefreshLayout mRefreshLayout,
                                        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mEmptyView = mEmptyView;
        this.mRefreshLayout = mRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActFamilyBlackListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActFamilyBlackListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root,
                                                    boolean attachToRoot,
                                                    @Nullable Object component) {
        return ViewDataBinding.<ActFamilyBlackListBinding>inflateInternal(inflater, R.layout.act_family_black_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActFamilyBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActFamilyBlackListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        return ViewDataBinding.<ActFamilyBlackListBinding>inflateInternal(inflater, R.layout.act_family_black_list, null, false, component);
    }

    public static ActFamilyBlackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActFamilyBlackListBinding bind(@NonNull View view,
                                                 @Nullable Object component) {
        // The layout id tells the library which binding to create for a view that was inflated
        // from this layout.
        return (ActFamilyBlackListBinding) bind(component, view, R.layout.act_family_black_list);
    }
}
