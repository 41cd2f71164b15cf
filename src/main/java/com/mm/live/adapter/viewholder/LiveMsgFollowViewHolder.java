/*
 * Holds the views of a follow-notice chat item and gives binding code the sizes it needs to lay
 * out the level badge and icons ahead of the message text. Icon sizes are converted from dp on
 * every call, so they follow the current screen density.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.utils.CommonUtils;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * direction ：关注主播消息item（live_item_msg_follow）
 */
public class LiveMsgFollowViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView tv_msg;
    public LiveGradeView view_grade;
    //等级后面的图标
    public LinearLayout icon_parent;

    public LiveMsgFollowViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        tv_msg = itemView.findViewById(R.id.tv_msg);
        view_grade = itemView.findViewById(R.id.view_grade);
        icon_parent = itemView.findViewById(R.id.icon_parent);
    }

    //图标宽高
    public int getIconWidth() {
        return CommonUtils.dp2px(16);
    }

    public int getIconMarginLeft() {
        // A 4dp left gap for an icon, converted to pixels on each call.
        return CommonUtils.dp2px(4);
    }

    //等级控件宽度，消息首行要让出来
    public int getLevelWidth() {
        // The width comes from the grade view itself rather than from a fixed dp value, so it
        // reflects whatever that view currently displays.
        return view_grade.getLevelWidth();
    }
}
