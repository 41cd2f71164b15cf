/*
 * Settings screen for one family: each refreshData call loads the family info and setInfo fills
 * the header, level progress, member grid and switches from the response. Rows open sub-screens,
 * and the mute-all and do-not-disturb switches send each change to the server, the latter also
 * changing the IM group's receive option once the server accepts. Management rows are shown only
 * for roles "1" and "2". Leaving goes through a confirm dialog, then posts ExitFamilyEvent and
 * calls FamilyUtil.exitFamilyModel. familyId must be injected by the route before rows are tapped
 * or a refresh runs.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.text.TextUtils;
import android.view.View;

import com.mm.chat.R;
import com.mm.chat.adpater.MemberGridAdapter;
import com.mm.chat.databinding.ActivityFramilySettingBinding;
import com.mm.chat.event.ExitFamilyEvent;
import com.mm.chat.ui.mvp.model.FamilySettingModel;
import com.mm.chat.util.FamilyUtil;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.chat.FamilyInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ConfirmDialog;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 家族设置：家族资料、等级、成员，改名/公告/简介、黑名单、审核、全员禁言、免打扰、退出家族
 */
@Route(path = ARouterConfig.Chat.FAMILY_SETTING)
public class FamilySettingActivity extends MvvMBaseActivity<ActivityFramilySettingBinding, FamilySettingModel> {
    /**
     * 家族 id，由 "id" 注入
     */
    String familyId;

    @Override
    protected FamilySettingModel getViewModel() {
        return buildViewModel(FamilySettingModel.class);
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("家族设置");
        setStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_framily_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.stName.setLeftString("家族名称");
        mBinding.stId.setLeftString("家族ID");
        mBinding.stNotice.setLeftString("家族公告");
        mBinding.stSynopsis.setLeftString("家族简介");
        mBinding.stBlacklist.setLeftString("黑名单");
        mBinding.stEnterSetting.setLeftString("入群条件");
        mBinding.stVerify.setLeftString("审核申请");
        // Name, notice and synopsis screens are opened without familyId, while the blacklist,
        // verify and member rows below pass it.
        mBinding.stName.setOnClickListener(v -> RouterUtil.Chat.navFamilyNameSetting());
        mBinding.stNotice.setOnClickListener(v -> RouterUtil.Chat.navFamilyNoticeSetting());
        mBinding.stSynopsis.setOnClickListener(v -> RouterUtil.Chat.navFamilySynopsisSetting());
        mBinding.stBlacklist.setOnClickListener(v -> RouterUtil.Chat.navFamilyBlackList(familyId));
        mBinding.stVerify.setOnClickListener(v -> RouterUtil.Chat.navFamilyVerify(familyId));
        mBinding.tvMemberCount.setOnClickListener(v -> RouterUtil.Chat.navFamilyMemberList(familyId));
        mBinding.tvExit.setOnClickListener(v -> exitFamily());
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The loading indicator is dismissed on both success and failure; on failure the screen
        // keeps whatever it showed before.
        showActionLoading("");
        HttpServiceManager.getInstance().getFamilyInfo(familyId, new ReqCallback<FamilyInfoBean>() {
            @Override
            public void onSuccess(FamilyInfoBean response) {
                dismissLoading();
                // Listeners for both switches are attached inside setInfo, so they exist only
                // after the first successful load.
                setInfo(response);
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
            }
        });
    }

    /**
     * data must be non-null; each section checks its own nested object, so a partial response
     * fills only the parts that are present.
     */
    private void setInfo(FamilyInfoBean data) {
        if (data.getData() != null) {
            GlideUtils.load(mBinding.ivCover, data.getData().getCover());
            GlideUtils.load(mBinding.ivSmallHeadpho, data.getData().getCover());
            mBinding.stName.setRightString(StringUtil.show(data.getData().getName()));
            mBinding.stId.setRightString(StringUtil.show(data.getData().getFamilyid()));
            // An empty or null notice shows a placeholder text instead of a blank area.
            mBinding.tvNotice.setText(TextUtils.isEmpty(data.getData().getNotice()) ? "暂未发布家族公告" : data.getData().getNotice());
            mBinding.tvSynopsis.setText(StringUtil.show(data.getData().getSynopsis()));
            mBinding.tvLevel.setText("Lv." + data.getData().getLevel());
            mBinding.tvCharm.setText("贡献值：" + data.getData().getCharm());
            // 家族禁言、免打扰开关：先设状态再加监听，免得回显时发请求
            mBinding.sbAllMuted.setChecked(StringUtil.isTrue(data.getData().getMuteall()));
            mBinding.sbAllMuted.setOnCheckedChangeListener((buttonView, isChecked) -> allMuted(isChecked));
        }
        // Set outside the getData null check, so the disturb switch is still filled when the
        // family block is missing; any value other than "on" reads as off.
        mBinding.disturbenable.setChecked(StringUtil.equals("on", data.getDisturb()));
        mBinding.disturbenable.setOnCheckedChangeListener((buttonView, isChecked) -> setDisturb(isChecked));
        if (data.getLevel() != null) {
            GlideUtils.load(mBinding.ivLevel, data.getLevel().getIcon());
            if (data.getLevel().getNext() != null && data.getData() != null) {
                // Example: charm 300 and next_charm 500 show 200 still needed and put the bar at
                // 300 of 500; 0 is the default for values that do not parse.
                int charm = StringUtil.parseInteger(data.getData().getCharm(), 0);
                int nextCharm = StringUtil.parseInteger(data.getLevel().getNext().getNext_charm(), 0);
                mBinding.tvNextLevel.setText("还差" + (nextCharm - charm) + "贡献值升级到Lv." + data.getLevel().getNext().getNext_lv());
                mBinding.pbLevel.setMax(nextCharm);
                mBinding.pbLevel.setProgress(charm);
            }
            // The tap reads weblevel from this response when clicked; an empty link makes the tap
            // do nothing.
            mBinding.viewLevel.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(data.getWeblevel())) {
                    RouterUtil.Common.navWeb(data.getWeblevel());
                }
            });
        }
        if (data.getMember() != null && data.getData() != null) {
            // Shown as total/max, for example 18/50.
            mBinding.tvMemberCount.setText("家族成员 " + data.getMember().getTotal() + "/" + data.getData().getMax_num());
            if (data.getMember().getList() != null) {
                MemberGridAdapter adapter = new MemberGridAdapter(familyId, data.getMember().getList());
                // Inviting is allowed only while total is below max: 49 of 50 allows it, 50 of 50
                // does not.
                adapter.setCanInvite(data.getMember().getTotal() < data.getData().getMax_num());
                RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.memberRecycler, adapter, 5);
            }
        }
        // 家主 "1"、管理员 "2" 才能管理
        boolean isManager = data.getUser() != null
                && (StringUtil.equals("1", data.getUser().getRole()) || StringUtil.equals("2", data.getUser().getRole()));
        // Non-managers, including when the user block is missing, get the mute-all, blacklist and
        // verify rows hidden.
        int manageVisibility = isManager ? View.VISIBLE : View.GONE;
        mBinding.viewAllMuted.setVisibility(manageVisibility);
        mBinding.stBlacklist.setVisibility(manageVisibility);
        mBinding.viewVerify.setVisibility(manageVisibility);
        // The entry-condition row is hidden for every role.
        mBinding.stEnterSetting.setVisibility(View.GONE);
    }

    /**
     * On failure only a toast is shown and the switch keeps the position the user chose.
     */
    private void allMuted(boolean isChecked) {
        // The server receives the switch state as "Y" for on and "N" for off.
        HttpServiceManager.getInstance().familyAllMuted(familyId, isChecked ? "Y" : "N", new ReqCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(StringUtil.show(msg));
            }
        });
    }

    /**
     * 免打扰：on 时接收但不提醒（2），off 时正常接收（0）
     */
    private void setDisturb(boolean isChecked) {
        HttpServiceManager.getInstance().setConfFamily(familyId, "disturb", isChecked ? "on" : "off", new ReqCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The IM receive option is changed only after the server accepts, and its own
                // result is not checked because the callback is null.
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(familyId, isChecked ? 2 : 0, null);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(StringUtil.show(msg));
            }
        });
    }

    private void exitFamily() {
        // Nothing is sent until the user confirms with the right-hand button.
        new ConfirmDialog.Builder(mContext)
                .title("退出家族")
                .content("确定退出该家族吗？")
                .right("退出", dialog -> {
                    dialog.dismiss();
                    showActionLoading("");
                    HttpServiceManager.getInstance().exitFamily(familyId, new ReqCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissLoading();
                            // The event is posted before FamilyUtil.exitFamilyModel runs, and only
                            // after the server confirms the exit.
                            EventBus.getDefault().post(new ExitFamilyEvent());
                            FamilyUtil.exitFamilyModel();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissLoading();
                            ToastUtil.showShortToastCenter(StringUtil.show(msg));
                        }
                    });
                })
                .build().show();
    }
}
