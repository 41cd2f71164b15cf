/*
 * Share sheet for one family, built from the activity, the family id and a ShareInfo. Two entries
 * stay in the app and route with ARouter, passing the family id to the invite screen or to the
 * group-chat list. Four entries go out through ShareModel with a ShareEnum. Every entry, cancel
 * included, dismisses the sheet first.
 */
package com.mm.pay.share;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.entity.ShareInfo;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.widget.BaseBottomDialog;
import com.mm.pay.R;
import com.mm.pay.model.ShareModel;

/**
 * 家族分享面板：分享给站内好友、群聊，或微信、朋友圈、QQ、QQ空间
 */
public class ShareFamilyDialog extends BaseBottomDialog {
    private FragmentActivity activity;
    private String familyId;
    private ShareInfo shareInfo;

    public ShareFamilyDialog(FragmentActivity activity, String familyId, ShareInfo shareInfo) {
        this.activity = activity;
        this.familyId = familyId;
        this.shareInfo = shareInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_family;
    }

    @Override
    public void bindView(View v) {
        // The family id given to the constructor goes through unchanged as the id extra; nothing
        // here checks it for null or empty.
        v.findViewById(R.id.tv_share_friend).setOnClickListener(view -> {
            dismiss();
            // scene 为 share 时发家族名片（不是入族邀请）
            ARouter.getInstance().build(ARouterConfig.Chat.INVITE_ENTER_GROUP)
                    .withString("id", familyId)
                    .withString("scene", "share")
                    .navigation();
        });
        // Unlike the invite entry, this one sends the family id under the key familyId and adds no
        // scene extra.
        v.findViewById(R.id.tv_share_group).setOnClickListener(view -> {
            dismiss();
            // 群聊列表带 familyId 时为分享模式
            ARouter.getInstance().build(ARouterConfig.Chat.GROUP_CHAT_LIST_ACTIVITY)
                    .withString("familyId", familyId)
                    .navigation();
        });
        v.findViewById(R.id.tv_share_wechat).setOnClickListener(view -> share(ShareEnum.WECHAT));
        v.findViewById(R.id.tv_share_friend_circle).setOnClickListener(view -> share(ShareEnum.FRIEND_CIRCLE));
        v.findViewById(R.id.tv_share_qq).setOnClickListener(view -> share(ShareEnum.QQ));
        v.findViewById(R.id.tv_share_qqzone).setOnClickListener(view -> share(ShareEnum.QQZONE));
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    /**
     * Same path as in the plain bottom sheet: dismiss, then a new ShareModel shares the
     * constructor's ShareInfo to the chosen target.
     */
    private void share(ShareEnum shareEnum) {
        dismiss();
        new ShareModel().share(activity, shareEnum, shareInfo);
    }
}
