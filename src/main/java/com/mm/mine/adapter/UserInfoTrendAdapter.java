/*
 * Lays out a user's trend thumbnails as square tiles sized so that four fit across the screen.
 * Each tile loads its cover image and shows a play icon for video items. The header count must be
 * cached through notifyHeadCount after headers are added, since convert relies on it to find the
 * first data row.
 */
package com.mm.mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.home.OtherUserInfoTrends;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.adapter.viewholder.UserInfoTrendViewHolder;

import java.util.List;

public class UserInfoTrendAdapter extends BaseQuickAdapter<OtherUserInfoTrends, UserInfoTrendViewHolder> {
    private int width, interval;
    private int headerLayoutCount;

    public UserInfoTrendAdapter(int layoutResId, @Nullable List<OtherUserInfoTrends> data) {
        super(layoutResId, data);
        interval = CommonUtils.dp2px(8);
        // Takes the screen width minus three 8dp gaps and 14dp on each side, then splits it four
        // ways. For example, a 1080px screen where 8dp is 24px and 14dp is 42px gives (1080 - 156)
        // / 4 = 231px.
        width = (CommonUtils.getScreenWidth() - (interval * 3 + CommonUtils.dp2px(14) * 2)) / 4;
    }

    public void notifyHeadCount() {
        this.headerLayoutCount = getHeaderLayoutCount();
    }

    @Override
    protected void convert(UserInfoTrendViewHolder helper, OtherUserInfoTrends item) {
        // The data index is the layout position minus the cached header count, clamped at 0. Only
        // index 0 gets no left margin; every later tile is offset by one gap.
        int index = helper.getLayoutPosition() - headerLayoutCount >= 0 ? (helper.getLayoutPosition() - headerLayoutCount) : 0;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.view_main.getLayoutParams();
        params.width = width;
        params.height = width;

        if (index == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = interval;
        }

        helper.view_main.setLayoutParams(params);

        helper.iv_source.loadDef(item.converurl);

        helper.iv_play.setVisibility(StringUtil.isTrue(item.isvideo) ? View.VISIBLE : View.GONE);
    }
}
