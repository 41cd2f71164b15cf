/*
 * Shows the family square list: each row shows a family's cover, name, ID, member count,
 * contribution value, synopsis and an optional level badge. Each row also has an action button
 * whose look comes from whether the user is a member or has a pending application. Tapping a row
 * opens the family detail page. Tapping the button calls the apply endpoint and acts on the
 * response type: it opens the family chat, offers to revoke an application to another family, or
 * marks the row as pending. Revoking, or marking a row pending, changes the row's meapply flag
 * through updateApplyStatus and redraws only that row.
 */
package com.mm.chat.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ApplyCenterFamilyBean;
import com.mm.framework.data.chat.FamilyListBean;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.MyTextView;
import com.mm.framework.widget.adapter.QuickAdapter;

public class FamilySquareAdapter extends QuickAdapter<FamilyListBean.ListBean> implements QuickAdapter.OnitemClick {
    private int storkeWidth;
    /**
     * Used to show and dismiss the loading indicator and to host the confirm dialog. It stays null
     * when the Activity constructor gets an activity that is not a BaseHintActivity; the loading
     * calls then do nothing.
     */
    private BaseHintActivity activity;

    private LookClickListener lookClickListener;

    public void setLookClickListener(LookClickListener lookClickListener) {
        this.lookClickListener = lookClickListener;
    }

    public FamilySquareAdapter(BaseHintActivity activity) {
        this.activity = activity;
        storkeWidth = DimenUtil.dp2px(activity, 1);
        // The adapter registers itself as its own row click handler, so a row tap reaches
        // onItemClick.
        setOnitemClickLintener(this);
    }

    public FamilySquareAdapter(Activity activity) {
        if (activity instanceof BaseHintActivity) {
            this.activity = (BaseHintActivity) activity;
        }
        storkeWidth = DimenUtil.dp2px(activity, 1);
        setOnitemClickLintener(this);
    }

    public int getRootBackgroundResource() {
        return R.drawable.a_white_5dp;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_family_square;
    }

    @Override
    public void convert(VH helper, FamilyListBean.ListBean data, int position) {
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getCover());
        helper.setBackgroundResource(R.id.root, getRootBackgroundResource());
        helper.setText(R.id.item_tv_title, StringUtil.show(data.getName()));
        helper.setText(R.id.item_tv_id, "ID:" + StringUtil.show(data.getFamilyid()));
        helper.setText(R.id.item_tv_personCount, data.getMemberNum() + "人");

        helper.setText(R.id.item_tv_mlz, "贡献值：" + data.getCharm());
        helper.setText(R.id.item_tv_recommed, StringUtil.show(data.getSynopsis()));
        // The level badge container is hidden when the family has no icon object, so a recycled
        // row does not keep another family's level.
        if (data.getIcon() != null) {
            helper.setVisibility(R.id.view_level, View.VISIBLE);
            helper.setText(R.id.item_tv_level, "Lv." + data.getIcon().getLevel());
            GlideUtils.load((ImageView) helper.getView(R.id.item_iv_level), data.getIcon().getIcon());
        } else {
            helper.setVisibility(R.id.view_level, View.GONE);
        }

        // The button has three states, checked in this order. A member sees white "go chat" text
        // on a pink-to-purple background. A non-member with meapply == 1 sees pink "pending
        // review" text on a light pink background. Anyone else sees white "join" text with the
        // white 10dp plus icon on the left.
        MyTextView textView = (MyTextView) helper.getView(R.id.item_tv_look);
        Drawable pressDrawable = mContext.getDrawable(R.drawable.add_wx_icon);
        pressDrawable.setTint(Color.WHITE);
        pressDrawable.setBounds(0, 0, DimenUtil.dp2px(mContext, 10), DimenUtil.dp2px(mContext, 10));
        // Clears the icon first because row views are reused; only the join state sets it back.
        textView.setCompoundDrawables(null, null, null, null);
        if (data.isInthisfamily()) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText("去聊天");
            textView.setBackgroungColor(Color.parseColor("#F7A9FF"), Color.parseColor("#A272FF"));
        } else {
            if (data.getMeapply() == 1) {
                textView.setTextColor(Color.parseColor("#FF4787"));
                textView.setText("待审核");
                textView.setBackgroungColor(Color.parseColor("#FFEBF5"), Color.parseColor("#FFDAEA"));
            } else {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setText("加入");
                textView.setCompoundDrawables(pressDrawable, null, null, null);
                textView.setBackgroungColor(Color.parseColor("#F7A9FF"), Color.parseColor("#A272FF"));
            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored only when the row shows pending review (meapply == 1 and not a
                // member). Members and users who have not applied both go through
                // applyCenterFamily.
                if (data.getMeapply() != 1 || data.isInthisfamily()) {
                    applyCenterFamily(data, position);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        FamilyListBean.ListBean familyData = getItem(position);
        RouterUtil.Chat.navFamilyDetail(familyData.getFamilyid());
    }

    /**
     * Shows loading, then sends the apply request for the tapped family. A success response of
     * type 1 or 5 opens the family chat. Type 8 shows a dialog offering to revoke the application
     * to the family named in the response. Type 7 or 2 marks the tapped row pending. The loading
     * indicator is dismissed on every success or failure.
     */
    private void applyCenterFamily(FamilyListBean.ListBean familyData, int position) {
        if (activity != null) {
            activity.showLoading("");
        }
        HttpServiceManager.getInstance().applyCenterFamily(familyData.getFamilyid(), new ReqCallback<ApplyCenterFamilyBean>() {
            @Override
            public void onSuccess(ApplyCenterFamilyBean bean) {
                if (bean.getType() == 1 || bean.getType() == 5) {
                    RouterUtil.Chat.navFamilyChat(familyData.getName(), familyData.getFamilyid());
                } else if (bean.getType() == 8) {
                    // The dialog cannot be cancelled by tapping outside it. Its right button
                    // revokes the application using the family id from the response, not the
                    // tapped row's id.
                    new ConfirmDialog.Builder(activity)
                            .canceled(false)
                            .content(new StringBuilder("您已申请其他家族，不能再申请该家族")
                                    .append("\n")
                                    .append("是否撤销对" + bean.getName() + "家族的申请？")
                                    .toString())
                            .right("撤销申请", dialog -> revokeApply(bean.getFamilyid()))
                            .build().show();
                } else if (bean.getType() == 7 || bean.getType() == 2) {
                    // Position is known here, so no id lookup is needed. Setting meapply to 1
                    // switches the button to pending review.
                    updateApplyStatus(position, "", 1);
                }
                if (activity != null) {
                    activity.dismissLoading();
                }
            }

            @Override
            public void onFail(int errCode, String showMsg) {
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    private void revokeApply(final String familyid) {
        // A null or empty id returns without any request. A failed revoke is ignored with no
        // message.
        if (StringUtil.isEmpty(familyid)) {
            return;
        }
        HttpServiceManager.getInstance().revokeApplyFamily(familyid, new ReqCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                ToastUtil.showShortToastCenter("申请撤销成功~");
                // Passing -1 makes updateApplyStatus find the row by family id. The revoked family
                // may not be the row that was tapped, and the list may have changed since then.
                updateApplyStatus(-1, familyid, 0);
            }

            @Override
            public void onFail(int errCode, String showMsg) {

            }
        });
    }

    /**
     * Sets a row's meapply flag to type and refreshes that row. A non-negative position is used
     * directly. A negative position means: scan the rows for one whose family id equals familyid.
     * Example: revoking family "A" that sits at row 3 gives position -1, the scan stops at i = 3,
     * meapply becomes 0 and row 3 redraws with the join button.
     */
    private void updateApplyStatus(int position, String familyid, int type) {
        FamilyListBean.ListBean familyData = null;
        if (position < 0) {
            for (int i = 0; i < getItemCount(); i++) {
                familyData = getItem(i);
                if (StringUtil.equals(familyid, familyData.getFamilyid())) {
                    position = i;
                    break;
                }
            }
        } else {
            familyData = getItem(position);
        }
        // If the scan finds no match, familyData holds the last row checked but position stays
        // negative, so nothing changes. Nothing changes either when the flag already equals type.
        if (familyData != null && familyData.getMeapply() != type && position >= 0) {
            familyData.setMeapply(type);
            notifyItemChanged(position);
        }
    }


    public interface LookClickListener {
        void onClick(FamilyListBean.ListBean familyData, TextView tv);
    }
}
