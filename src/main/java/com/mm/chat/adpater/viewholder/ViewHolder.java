/*
 * Generic RecyclerView holder base: a subclass takes the row view and fills it from one DATA item
 * in onBind.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA bean);
}
