/*
 * Binds MessageMenu entries into cells whose width is fixed at a quarter of the screen width, so
 * four cells fill a row. Each cell loads the entry's img with Glide, showing the d7d7d7 colour
 * while loading and on error, and shows the name through StringUtil.show.
 */
package com.mm.chat.adpater;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.SessionTopViewHolder;
import com.mm.framework.data.personal.MessageMenu;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;

import java.util.List;

public class SessionTopAdapter extends BaseQuickAdapter<MessageMenu, SessionTopViewHolder> {

    private int itemWidth;

    public SessionTopAdapter(int layoutResId, List<MessageMenu> data) {
        super(layoutResId, data);
        // The width is computed once here and reused in every convert; for example, a 1080px
        // screen gives 270px per cell.
        itemWidth = CommonUtils.getScreenWidth() / 4;
    }

    @Override
    protected void convert(SessionTopViewHolder helper, MessageMenu item) {
        ViewGroup.LayoutParams laParams = helper.view_main.getLayoutParams();
        laParams.width = itemWidth;
        helper.view_main.setLayoutParams(laParams);

        Glide.with(mContext).load(item.img).placeholder(R.color.base_color_d7d7d7).error(R.color.base_color_d7d7d7).into(helper.iv_header_icon);

        helper.tv_header_name.setText(StringUtil.show(item.name));
    }
}
