/*
 * Shows family members as rows: avatar, nickname, a "myself" tag, gender and age, an optional
 * noble badge, an optional contribution label and a role badge. Tapping the avatar opens the
 * member's profile. A "more" button appears only when the member has a non-empty power set, the
 * adapter is not in choose-user mode and the row is not the current user. Its tap is passed to
 * OnClickMoreListener with the member's id and row position.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.adapter.QuickAdapter;

public class MemberListAdapter extends QuickAdapter<MemberListBean.ListBean> {

    /**
     * When true (choose-user mode), the more button is hidden on every row.
     */
    private boolean isChooseUser;

    public void setChooseUser(boolean chooseUser) {
        isChooseUser = chooseUser;
    }

    private OnClickMoreListener onClickMoreListener;

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }



    public MemberListAdapter(Context mContext) {
        // Sets the inherited context field directly from the constructor argument.
        this.mContext = mContext;
    }
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_mail_list;
    }

    @Override
    public void convert(VH helper, MemberListBean.ListBean data, int position) {
        // Gender "2" is treated as a girl for the sex/age view; any other value, including null,
        // is not.
        boolean isGirl = StringUtil.equals(data.getGender(), "2");
        // Compared with the logged-in session user id; the match shows the "myself" tag and hides
        // the more button.
        boolean isMyself = StringUtil.equals(data.getUserid(), UserSession.getUserid());
        helper.setVisibility(R.id.item_tv_myself,isMyself?View.VISIBLE:View.GONE);
        helper.setText(R.id.item_tv_nickname, StringUtil.show(data.getNickname()));
        SexAgeView sexAgeView= (SexAgeView) helper.getView(R.id.item_sexAgeView);
        sexAgeView.setSexAge(isGirl,data.getAge());
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getHeadpho());
        helper.getView(R.id.item_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtil.Mine.navUserInfoDetail(data.getUserid());
            }
        });
        // The noble badge is hidden when the noble object is missing or has an empty image URL.
        if(data.getNoble()==null|| StringUtil.isEmpty(data.getNoble().getNoble_img())){
            helper.setVisibility(R.id.item_iv_noble,View.GONE);
        }else {
            helper.setVisibility(R.id.item_iv_noble,View.VISIBLE);
            ImageView ivNoble= (ImageView)helper.getView(R.id.item_iv_noble);
            GlideUtils.load(ivNoble, data.getNoble().getNoble_img());
        }
        // The contribution label is shown only when the value is non-empty, as "contribution
        // value:" followed by the value.
        if(!TextUtils.isEmpty(data.getContribute())){
            helper.setVisibility(R.id.item_tv_label,View.VISIBLE);
            helper.setText(R.id.item_tv_label,"贡献值:"+data.getContribute());

        }else {
            helper.setVisibility(R.id.item_tv_label,View.GONE);
        }

        helper.setVisibility(R.id.item_iv_role,View.VISIBLE);
        helper.setImageResour(R.id.item_iv_role,data.getRoleDrawable());
        // All three conditions must hold; for example, the current user's own row never shows the
        // more button, even with permissions.
        if (data.getPowerSet() != null && data.getPowerSet().size() > 0&&!isChooseUser&&!isMyself) {
            helper.setVisibility(R.id.item_iv_more,View.VISIBLE);
            helper.getView(R.id.item_iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, tapping more does nothing.
                    if (onClickMoreListener != null) {
                        onClickMoreListener.onClickMore(data.getUserid(), position);
                    }
                }
            });
        }else{
            helper.setVisibility(R.id.item_iv_more,View.GONE);
        }

    }


    /**
     * Receives the tapped member's user id and the row position captured when the row was bound.
     */
    public interface OnClickMoreListener {
        void onClickMore(String userId, int position);
    }

}
