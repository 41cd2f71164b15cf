/*
 * Exposes the four id-bearing views of the air-drop receiver detail layout as typed final fields.
 * It also provides static factories that either inflate that layout or attach to a view that is
 * already inflated. Every factory ends in the data binding library, which creates the concrete
 * subclass. The overloads without a component argument pass the library's default component. No
 * binding variables are declared, so callers work with the view fields directly.
 */
package com.mm.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.widget.CircleImageView;

public abstract class ActAirDropReceiverDetailBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView ivSenderIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvReceiverCount;

    @NonNull
    public final TextView tvSenderName;

    /**
     * Subclasses must pass the views in exactly this order. The two TextViews share a type, so
     * swapping them would still compile and put the count and the name on the wrong views.
     */
    protected ActAirDropReceiverDetailBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, CircleImageView ivSenderIcon,
                                              RecyclerView recyclerView, TextView tvReceiverCount,
                                              TextView tvSenderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSenderIcon = ivSenderIcon;
        this.recyclerView = recyclerView;
        this.tvReceiverCount = tvReceiverCount;
        this.tvSenderName = tvSenderName;
    }

    @NonNull
    public static ActAirDropReceiverDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActAirDropReceiverDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @Nullable Object component) {
        return ViewDataBinding.<ActAirDropReceiverDetailBinding>inflateInternal(inflater, R.layout.act_air_drop_receiver_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActAirDropReceiverDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActAirDropReceiverDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return ViewDataBinding.<ActAirDropReceiverDetailBinding>inflateInternal(inflater, R.layout.act_air_drop_receiver_detail, null, false, component);
    }

    public static ActAirDropReceiverDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActAirDropReceiverDetailBinding bind(@NonNull View view,
                                                       @Nullable Object component) {
        // The layout id tells the library which binding to build for a view that was inflated from
        // this layout.
        return (ActAirDropReceiverDetailBinding) bind(component, view, R.layout.act_air_drop_receiver_detail);
    }
}
