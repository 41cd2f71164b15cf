/*
 * Binds online-user rows showing an avatar, noble badge, wealth grade, gold and a follow button.
 * The layout matches the guard list, but the rank number is hidden. setCount sets an offset that
 * is added to each row's position when the rank text is computed. Follow-button clicks reach the
 * host through BaseQuickAdapter's child-click listener.
 */
package com.mm.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveUserListBean;
import com.mm.framework.data.live.NobleBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.LiveOnlineViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

public class LiveOnlineAdapter extends BaseQuickAdapter<LiveUserListBean, LiveOnlineViewHolder> {

    /**
     * An offset added to the rank text; it stays 0 until setCount is called.
     */
    private int count;

    public LiveOnlineAdapter() {
        super(R.layout.live_item_online);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void convert(LiveOnlineViewHolder helper, LiveUserListBean item) {
        final int position = helper.getAdapterPosition();
        // The text is computed as count plus position plus one, for example "1" for the first row
        // with no offset, but the next line hides it in every row.
        helper.tv_number.setText("" + (count + position + 1));
        helper.tv_number.setVisibility(View.GONE);

        helper.iv_head.loadHead(item.getHeadpho());
        helper.tv_name.setText(StringUtil.show(item.getNickname()));
        NobleBean noble = item.getNoble();
        // A user without a noble passes a null image to the loader instead of reading from a null
        // NobleBean.
        String nobleImg = noble != null ? noble.getImg() : null;
        GlideUtils.loadImageViewCheckEmpty(helper.iv_noble, nobleImg);
        LevelBean rich = item.getRich();
        // The grade is set to GONE when it is missing, so a recycled row does not keep another
        // user's grade.
        if (rich != null) {
            helper.view_grade.setData(rich, LiveGradeView.GradeEnum.rich);
            helper.view_grade.setVisibility(View.VISIBLE);
        } else {
            helper.view_grade.setVisibility(View.GONE);
        }
        helper.tv_coin.setText(StringUtil.show(item.getGold()));
        // Registers tv_btn so its clicks reach the item-child-click listener.
        helper.addOnClickListener(R.id.tv_btn);

        // The follow state sets both the text and the background, so they stay consistent.
        helper.tv_btn.setText(item.isIsfollow() ? "已关注" : "关注");
        helper.tv_btn.setBackgroundResource(item.isIsfollow() ? R.drawable.base_bg_dbdee2_solid_10 : R.drawable.base_bg_primary_solid_10);
        // The button is hidden on the logged-in user's own row.
        helper.tv_btn.setVisibility(StringUtil.equals(item.getUserid(), UserSession.getUserid()) ? View.GONE : View.VISIBLE);
    }
}
