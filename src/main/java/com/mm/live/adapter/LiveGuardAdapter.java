/*
 * Binds guard-list users into rows showing a rank number, avatar, noble badge, wealth grade, gold
 * and a follow button. The rank comes from an offset the caller sets through setCount plus the row
 * position. Clicks on the follow button are passed to the host through BaseQuickAdapter's
 * child-click listener.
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
import com.mm.live.adapter.viewholder.LiveGuardViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

public class LiveGuardAdapter extends BaseQuickAdapter<LiveUserListBean, LiveGuardViewHolder> {

    /**
     * An offset added to every displayed rank; it stays 0 until setCount is called.
     */
    private int count;

    public LiveGuardAdapter() {
        super(R.layout.live_item_guard);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void convert(LiveGuardViewHolder helper, LiveUserListBean item) {
        final int position = helper.getAdapterPosition();
        // The zero-based position is shifted by one and by the offset; for example, count 10 at
        // position 2 shows "13".
        helper.tv_number.setText("" + (count + position + 1));

        helper.iv_head.loadHead(item.getHeadpho());
        helper.tv_name.setText(StringUtil.show(item.getNickname()));
        NobleBean noble = item.getNoble();
        // A user without a noble passes a null image to the loader instead of reading from a null
        // NobleBean.
        String nobleImg = noble != null ? noble.getImg() : null;
        GlideUtils.loadImageViewCheckEmpty(helper.iv_noble, nobleImg);

        LevelBean rich = item.getRich();
        // The grade is hidden when the user has no rich level, so a recycled row does not show
        // another user's grade.
        if (rich != null) {
            helper.view_grade.setData(rich, LiveGradeView.GradeEnum.rich);
            helper.view_grade.setVisibility(View.VISIBLE);
        } else {
            helper.view_grade.setVisibility(View.GONE);
        }
        helper.tv_coin.setText(StringUtil.show(item.getGold()));

        // Registers tv_btn so its clicks reach the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tv_btn);
        // The follow state chooses the button text and its background together, so the two always
        // agree.
        helper.tv_btn.setText(item.isIsfollow() ? "已关注" : "关注");
        helper.tv_btn.setBackgroundResource(item.isIsfollow() ? R.drawable.base_bg_dbdee2_solid_10 : R.drawable.base_bg_primary_solid_10);
        // The button is hidden on the row whose user id equals the logged-in user's id.
        helper.tv_btn.setVisibility(StringUtil.equals(item.getUserid(), UserSession.getUserid()) ? View.GONE : View.VISIBLE);
    }
}
