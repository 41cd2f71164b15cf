/*
 * Shows friends by intimacy: each cell shows the friend's experience value in degrees, an avatar,
 * a background image and an optional small icon. The value text is purple when isFriend_ok is true
 * and pink otherwise.
 */
package com.mm.chat.adpater;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.IntimacyViewHolder;
import com.mm.framework.data.home.FriendInfo;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

public class IntimacyAdapter extends BaseQuickAdapter<FriendInfo.FriendListBean, IntimacyViewHolder> {

    public IntimacyAdapter() {
        super(R.layout.chat_item_intimacy);
    }

    @Override
    protected void convert(IntimacyViewHolder helper, FriendInfo.FriendListBean friendBean) {
        helper.tv_name.setText(friendBean.getFriend_experience() + "℃");
        helper.tv_name.setTextColor(Color.parseColor(friendBean.isFriend_ok() ? "#C977FF" : "#FFAEC4"));
        // loadDef is used for avatar and background, while the small icon uses plain load and is
        // shown only when its URL is non-empty.
        GlideUtils.loadDef(helper.item_iv_img, friendBean.getFriend_imgurl());
        GlideUtils.loadDef(helper.item_iv_bg, friendBean.getFriend_imgurl_bg());
        if (!StringUtil.isEmpty(friendBean.getFriend_imgurl_ic())) {
            GlideUtils.load(helper.item_iv_small, friendBean.getFriend_imgurl_ic());
            helper.item_iv_small.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the icon's space is kept and cells line up whether or not
            // the icon is shown.
            helper.item_iv_small.setVisibility(View.INVISIBLE);
        }
    }
}
