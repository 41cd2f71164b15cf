/*
 * Shows group messages that mention the user, one row per message, with the sender's avatar and
 * nickname followed by an "@ you" line.
 */
package com.mm.chat.adpater;

import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

public class GroupRemindAdapter extends QuickAdapter<V2TIMMessage> {
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_remind;
    }

    @Override
    public void convert(VH helper, V2TIMMessage data, int position) {
        helper.setText(R.id.item_tv_title, data.getNickName() + "\n@了你");
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getFaceUrl());
    }
}
