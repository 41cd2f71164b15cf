/*
 * Shows up to nine family members in a grid, followed by an invite cell that is always last. A
 * member cell shows the avatar and a role badge, and tapping it opens that user's profile. Tapping
 * the invite cell opens the invite page for this family, or, when inviting has been turned off,
 * shows a "family is full" notice instead.
 */
package com.mm.chat.adpater;

import android.view.View;
import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.adapter.QuickAdapter;

import java.util.List;

public class MemberGridAdapter extends QuickAdapter<MemberListBean.ListBean> {

    private String familyId;
    /**
     * Defaults to true; setCanInvite(false) makes the invite cell show the full-family dialog
     * instead of navigating.
     */
    private boolean isCanInvite=true;

    public MemberGridAdapter(String familyId, List<MemberListBean.ListBean> listBeans) {
        super(listBeans);
        this.familyId = familyId;
    }

    public MemberGridAdapter() {
    }

    public void setCanInvite(boolean canInvite) {
        isCanInvite = canInvite;
    }

    // Up to nine members plus a trailing invite cell
    @Override
    public int getItemCount() {
        // Example: 4 members give 5 cells (4 members plus invite). 12 members give 10 cells, the
        // first 9 members plus invite. With exactly 10 members, 10 > 9, so only the first nine are
        // shown.
        return getDatas().size() > 9 ? 10 : getDatas().size() + 1;
    }

    @Override

    public int getLayoutId(int position) {
        return R.layout.item_member_grid;
    }

    @Override
    public void convert(VH helper, MemberListBean.ListBean data, int position) {
        helper.getView(R.id.item_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last position always belongs to the invite cell, so the check is on position
                // and not on the data.
                if (position == getItemCount() - 1) {
                    if(!isCanInvite){
                        // The dialog has one button and cannot be cancelled from outside. It says
                        // the family is full and that raising the family level raises the member
                        // limit.
                        new ConfirmDialog.Builder(mContext)
                                .canceled(false)
                                .title("温馨提示")
                                .content("家族人数已满，提升家族等级可提升家族人数上限")
                                .isSingle(true)
                                .build().show();
                        return;
                    }
                    RouterUtil.Chat.navInviteEnterGroup(familyId);
                } else {
                    RouterUtil.Mine.navUserInfoDetail(data.getUserid());
                }
            }
        });
        // The invite cell ignores data: it sets a fixed image, hides the role badge and returns
        // before any member fields are read.
        if (position == getItemCount() - 1){
            helper.setImageResour(R.id.item_iv, R.drawable.ic_family_invite);
            helper.setVisibility(R.id.item_iv_role, View.GONE);

            return;
        }
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getHeadpho());
        helper.setBackgroundResource(R.id.item_iv_role, data.getRoleDrawable());
        // The role badge is hidden for role "4" and shown for every other role value.
        helper.setVisibility(R.id.item_iv_role, StringUtil.equals("4", data.getRole()) ? View.GONE : View.VISIBLE);

    }

}
