/*
 * Concrete binding for activity_group_chat. The public constructor has mapBindings fill a 15-slot
 * array, with slot 0 holding the ConstraintLayout root and slots 1 to 14 coming from the id table.
 * The private constructor then casts the slots into the parent's fields. It follows
 * ViewDataBinding's dirty-flag protocol, but executeBindings assigns no view values, so each
 * rebind only resets the flag.
 */
package com.mm.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.R;

public class ActivityGroupChatBindingImpl extends ActivityGroupChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds one slot per view id; for example, R.id.voiceSendingView goes to slot 14, the highest,
     * which is why the array size is 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_view, 1);
        sViewsWithIds.put(R.id.iv_top_back, 2);
        sViewsWithIds.put(R.id.tv_top_title, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.ek_bar, 5);
        sViewsWithIds.put(R.id.msg_recycle, 6);
        sViewsWithIds.put(R.id.iv_sign, 7);
        sViewsWithIds.put(R.id.tv_unreadCount, 8);
        sViewsWithIds.put(R.id.viewGroupAtFloat, 9);
        sViewsWithIds.put(R.id.viewAirDrop, 10);
        sViewsWithIds.put(R.id.view_notice, 11);
        sViewsWithIds.put(R.id.remind_recycler, 12);
        sViewsWithIds.put(R.id.splash_recycler, 13);
        sViewsWithIds.put(R.id.voiceSendingView, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityGroupChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGroupChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must agree with the table: bindings[5] is R.id.ek_bar and becomes ekBar, the first
        // parameter.
        super(bindingComponent, root, 0
            , (com.mm.chat.ui.widget.GroupQqEmoticonsKeyBoard) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.mm.chat.ui.widget.MessageRecycleView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.mm.chat.ui.widget.AirDropFloatView) bindings[10]
            , (com.mm.chat.ui.widget.GroupAtFloatView) bindings[9]
            , (com.mm.chat.ui.widget.GroupNoticeTipView) bindings[11]
            , (com.mm.chat.ui.widget.VoiceSendingView) bindings[14]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then stores this binding on root
        // so a later bind of that view finds it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag makes hasPendingBindings true until executeBindings runs;
                // requestRebind, called outside the lock, schedules that run.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent got a local field count of 0, so no field is observed and no change can
        // arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; views keep whatever values callers set on them directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
