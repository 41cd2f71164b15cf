/*
 * Binds each RelationListBean.ListBean of a follow, friend or fans list into an item_relation row:
 * avatar, name, age, noble icon, gender-coloured age, and a follow button whose look and label
 * depend on both the row's follow flag and the list type given at construction. Tapping the row
 * opens the user's detail page through RouterUtil. Tapping the button calls followUser or
 * cancelFollowUser on HttpServiceManager with the row's user id. Only on success does it flip the
 * item's follow flag and redraw the whole list, so the button restyles from the updated bean.
 */
package com.mm.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.RelationListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.RelationViewHolder;

public class RelationAdapter extends BaseQuickAdapter<RelationListBean.ListBean, RelationViewHolder> {
    /**
     * Fixed for the adapter's lifetime; convert uses it to decide whether the button shows and
     * which pair of labels it uses.
     */
    private RelationType type;

    public enum RelationType {
        FOLLOW, FRIEND, FANS
    }


    public RelationAdapter(RelationType type) {
        super(R.layout.item_relation);
        this.type = type;
    }

    @Override
    protected void convert(RelationViewHolder helper, RelationListBean.ListBean item) {
        helper.iv_head.loadDef(item.getHeadpho());
        helper.tv_name.setText(StringUtil.show(item.getNickname()));
        helper.tv_age.setText(StringUtil.show(item.getAge()));

        GlideUtils.load(helper.iv_noble, item.getNobleicon());

        // Only gender "1" counts as male; every other value, including null, gets the girl icon
        // and the pink age colour.
        boolean isMan = StringUtil.equals(item.getGender(), "1");
        helper.iv_sex.setImageResource(isMan ? R.drawable.base_sex_boy : R.drawable.base_sex_girl);
        helper.tv_age.setTextColor(mContext.getResources().getColor(isMan ? R.color.base_color_87c7fd : R.color.base_color_ff77a3));

        helper.root.setOnClickListener(view -> {
            RouterUtil.Mine.navUserInfoDetail(item.getUserid());
        });

        // Both branches set text colour, background, drawable and padding, because a recycled
        // holder would otherwise keep the previous row's styling. Followed rows get a 16dp check
        // icon on the left and 8dp side padding, while unfollowed rows clear the icon and use 18dp
        // padding.
        if (item.isFollow()) {
            helper.tv_btn.setTextColor(Color.parseColor("#97A3B7"));
            helper.tv_btn.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_16);

            Drawable left = ContextCompat.getDrawable(mContext, R.drawable.mine_check_circle);
            left.setBounds(0, 0, DimenUtil.dp2px(mContext, 16), DimenUtil.dp2px(mContext, 16));
            helper.tv_btn.setCompoundDrawables(left, null, null, null);
            helper.tv_btn.setPadding(DimenUtil.dp2px(mContext, 8), 0, DimenUtil.dp2px(mContext, 8), 0);
        } else {
            helper.tv_btn.setTextColor(mContext.getResources().getColor(R.color.base_color_ffffff));
            helper.tv_btn.setBackgroundResource(R.drawable.base_bg_primary_solid_16);

            helper.tv_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            helper.tv_btn.setPadding(DimenUtil.dp2px(mContext, 18), 0, DimenUtil.dp2px(mContext, 18), 0);
        }

        // FRIEND falls to the default branch, which hides the button.
        switch (type) {
            case FANS:
                helper.tv_btn.setText(item.isFollow() ? "互关" : "回关");
                helper.tv_btn.setVisibility(View.VISIBLE);
                break;
            case FOLLOW:
                helper.tv_btn.setText(item.isFollow() ? "已关注" : "去关注");
                helper.tv_btn.setVisibility(View.VISIBLE);
                break;
            default:
                helper.tv_btn.setVisibility(View.GONE);
                break;
        }

        // The handler reads item.isFollow() at click time rather than at bind time, so it acts on
        // the bean's current state. A failed request leaves both the flag and the view unchanged.
        helper.tv_btn.setClickListener(view -> {
            if (item.isFollow()) {
                HttpServiceManager.getInstance().cancelFollowUser(item.getUserid(), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        item.setFollow(false);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            } else {
                HttpServiceManager.getInstance().followUser(item.getUserid(), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        item.setFollow(true);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        });
    }
}
