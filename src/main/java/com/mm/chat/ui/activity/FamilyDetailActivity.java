/*
 * Shows one family's profile and lets the viewer join the family or open its chat. familyId and
 * inviteMsgId arrive as launch extras. refreshData fetches the family info, and setInfo fills the
 * header, level bar, member grid and more-menu from it. The menu dialog is built only from that
 * response, so the more button does nothing until it arrives. The apply button calls
 * applyCenterFamily, which either opens the family chat or shows a notice that the request awaits
 * approval.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.mm.chat.R;
import com.mm.chat.adpater.MemberGridAdapter;
import com.mm.chat.databinding.ActivityFamilyDetailBinding;
import com.mm.chat.ui.mvp.model.FamilySquareModel;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ApplyCenterFamilyBean;
import com.mm.framework.data.chat.FamilyInfoBean;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.entity.ShareInfo;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.dialog.BottomMenuDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

@Route(path = ARouterConfig.Chat.FAMILY_DETAIL)
public class FamilyDetailActivity extends MvvMBaseActivity<ActivityFamilyDetailBinding, FamilySquareModel> {
    /**
     * Rebuilt on every setInfo call, so its items follow the latest response; it stays null until
     * the first one.
     */
    private BottomMenuDialog menuDialog;
    private ShareInfo shareInfo;
    String familyId;
    String inviteMsgId;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected FamilySquareModel getViewModel() {
        return buildViewModel(FamilySquareModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        super.initView();
        // Stretches the bottom view to at least one screen height, whatever its content.
        mBinding.viewBottom.setMinimumHeight(DimenUtil.getScreenHeight(mContext));
        mBinding.ivTopBack.setOnClickListener(v -> finish());
        mBinding.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCenterFamily();
            }
        });
        mBinding.viewMemberTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookMemberList(v);
            }
        });
        // This is only a first label: once the info loads, setInfo always replaces it with 进入 or
        // 加入 based on membership.
        if (!StringUtil.isEmpty(inviteMsgId)) {
            mBinding.tvApply.setText("加入");
        }
        mBinding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps before setInfo has run. The isShowing check stops a
                // second tap from showing the dialog again.
                if (null != menuDialog && !menuDialog.isShowing()) {
                    menuDialog.show();
                }
            }
        });
    }

    /**
     * 同意家族申请
     */
    private void agreeCenterFamily() {
        showLoading("");
    }

    private void applyCenterFamily() {
        showLoading("");
        // Sends both the family id and the invite message id. A failure only hides the loading
        // indicator, with no message from this screen.
        HttpServiceManager.getInstance().applyCenterFamily(familyId, inviteMsgId, new ReqCallback<ApplyCenterFamilyBean>() {
            @Override
            public void onSuccess(ApplyCenterFamilyBean response) {
                if (response.getType() == 1 || response.getType() == 5) {
                    // 已加入成功
                    RouterUtil.Chat.navFamilyChat(familyId);
                } else {
                    // Any type other than 1 or 5 lands here: a dialog that can't be cancelled says
                    // the join request waits for admin approval.
                    new ConfirmDialog.Builder(mContext)
                            .canceled(false)
                            .content("已提交加入申请，请耐心等待家族管理员审批~")
                            .build().show();
                }
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        showActionLoading("");
        // Loads the whole family profile. Success hands it to setInfo, and failure closes the
        // screen.
        HttpServiceManager.getInstance().getFamilyInfo(familyId, new ReqCallback<FamilyInfoBean>() {

            @Override
            public void onSuccess(FamilyInfoBean response) {
                dismissLoading();
                setInfo(response);
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                // Finishes 600 ms after a failed load, through the application handler, so the
                // screen doesn't stay open with unfilled views.
                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 600);
            }
        });
    }

    /**
     * Each section has its own null check, so a response without a level or member block leaves
     * those views as the layout set them.
     */
    private void setInfo(FamilyInfoBean data) {
        if (data.getData() != null) {
            GlideUtils.load(mBinding.ivCover, data.getData().getCover());
            // The same cover image, blurred with radius 25 and sampling 3, becomes the top
            // background behind the sharp cover.
            RequestOptions options = new RequestOptions().transform(new BlurTransformation(25, 3));
            GlideUtils.loadImageViewOptions(mContext, data.getData().getCover(), options, mBinding.ivTopBg);
            mBinding.tvName.setText(StringUtil.show(data.getData().getName()));
            mBinding.tvFamilyId.setText("ID:" + data.getData().getFamilyid());
            mBinding.tvFamilyCharm.setText("贡献值：" + data.getData().getCharm());
            mBinding.tvLevel.setText("Lv." + data.getData().getLevel());
            if (TextUtils.isEmpty(data.getData().getNotice())) {
                // An empty notice shows a centred grey placeholder, and its leading newline pushes
                // the text down one line. A real notice is left-aligned in the darker colour.
                mBinding.tvNotice.setGravity(Gravity.CENTER_HORIZONTAL);
                mBinding.tvNotice.setTextColor(mContext.getResources().getColor(R.color.base_color_aeb2b6));
                mBinding.tvNotice.setText("\n暂未发布家族公告");
            } else {
                mBinding.tvNotice.setGravity(Gravity.LEFT);
                mBinding.tvNotice.setTextColor(mContext.getResources().getColor(R.color.base_color_636068));
                mBinding.tvNotice.setText(data.getData().getNotice());
            }
            mBinding.tvSynopsis.setText("" + data.getData().getSynopsis());
            // The listener keeps this response, so tapping the synopsis shows its full text in a
            // single-button dialog.
            mBinding.tvSynopsis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog.Builder(mContext)
                            .title("家族简介")
                            .content(StringUtil.show(data.getData().getSynopsis()))
                            .isSingle(true)
                            .build().show();
                }
            });
        }
        if (data.getLevel() != null) {
            mBinding.tvStartLevel.setText("Lv." + data.getLevel().getLevel());
            GlideUtils.load(mBinding.ivLevel, data.getLevel().getIcon());
            if (data.getLevel().getNext() != null) {
                // Unparsable values count as 0. For example, charm "120" and next_charm "200" give
                // "还差80贡献值升级", and the bar gets max 200 and progress 120.
                int charm = StringUtil.parseInteger(data.getData().getCharm(), 0);
                int nextCharm = StringUtil.parseInteger(data.getLevel().getNext().getNext_charm(), 0);
                int value = nextCharm - charm;
                mBinding.tvNextLevel.setText("还差" + value + "贡献值升级");
                mBinding.tvEndLevel.setText("Lv." + data.getLevel().getNext().getNext_lv());
                mBinding.pbLevel.setMax(StringUtil.parseInteger(data.getLevel().getNext().getNext_charm(), 0));
                mBinding.pbLevel.setProgress(StringUtil.parseInteger(data.getData().getCharm(), 0));
            }
            // The charm text opens the weblevel page only when that URL is non-empty. The listener
            // is set only when a level block exists.
            mBinding.tvFamilyCharm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getWeblevel())) {
                        RouterUtil.Common.navWeb(data.getWeblevel());
                    }
                }
            });
        }
        if (data.getMember() != null) {
            mBinding.tvMemberCount.setText(data.getMember().getTotal() + "/" + data.getData().getMax_num());
            if (data.getMember().getList() != null) {
                // Invites are allowed while there is room: 19 of 20 gives true, 20 of 20 gives
                // false.
                boolean canInvite = data.getMember().getTotal() < data.getData().getMax_num();
                setMemberList(data.getMember().getList(), canInvite);
            }
        }
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
        builder.addMenuItem("分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no shareInfo the tap does nothing and the menu stays open.
                if (shareInfo != null) {
                    dialog.dismiss();
                    RouterUtil.Pay.getProvider().showFamilyShareDialog(FamilyDetailActivity.this, familyId, shareInfo);
                }
            }
        });
        // The report item is left out only for a viewer with role "1" who is also in this family.
        // A null user always gets it.
        if (data.getUser() == null || !StringUtil.equals("1", data.getUser().getRole()) || !data.isInthisfamily()) {
            //未在家群的人、不是家主  允许举报
            builder.addMenuItem("举报", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RouterUtil.Live.navReport(familyId, "family");
                    dialog.dismiss();
                }
            });
        }
        menuDialog = builder.build();
        // Assigned after the menu is built. The share listener reads the field when tapped, so it
        // sees this value.
        shareInfo = data.getShareInfo();
        mBinding.tvApply.setText(data.isInthisfamily() ? "进入" : "加入");
    }

    /*************************************设置成员列表*************************************/
    private void setMemberList(List<MemberListBean.ListBean> list, boolean canInvite) {
        // A new adapter is created on every load and replaces the previous one in the grid.
        MemberGridAdapter adapter = new MemberGridAdapter(familyId, list);
        adapter.setCanInvite(canInvite);
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, adapter, 5);
    }

    private void lookMemberList(View v) {
        RouterUtil.Chat.navFamilyMemberList(familyId);
    }
}
