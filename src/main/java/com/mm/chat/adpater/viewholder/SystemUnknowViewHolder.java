/*
 * Caches the root view, time label and message text of a row whose message type has no dedicated
 * layout. The lookups happen once, in the constructor, and the public fields are left for the
 * binder.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;
import com.mm.framework.widget.AlxUrlTextView;

public class SystemUnknowViewHolder extends BaseViewHolder {

    public TextView tvMsgTime;
    public AlxUrlTextView tvMsg;
    public View root;



    public SystemUnknowViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsg = itemView.findViewById(R.id.tv_msg);
    }
}
