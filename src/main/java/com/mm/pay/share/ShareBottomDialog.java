/*
 * Bottom sheet with four share targets and a cancel button. bindView wires each target to share
 * with its ShareEnum. share closes the sheet, then passes the activity and ShareInfo given at
 * construction to a new ShareModel.
 */
package com.mm.pay.share;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.entity.ShareInfo;
import com.mm.framework.widget.BaseBottomDialog;
import com.mm.pay.R;
import com.mm.pay.model.ShareModel;

/**
 * 底部分享面板：微信、朋友圈、QQ、QQ空间
 */
public class ShareBottomDialog extends BaseBottomDialog {
    private FragmentActivity activity;
    private ShareInfo shareInfo;

    public ShareBottomDialog(FragmentActivity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_bottom;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv_share_wechat).setOnClickListener(view -> share(ShareEnum.WECHAT));
        v.findViewById(R.id.tv_share_friend_circle).setOnClickListener(view -> share(ShareEnum.FRIEND_CIRCLE));
        v.findViewById(R.id.tv_share_qq).setOnClickListener(view -> share(ShareEnum.QQ));
        v.findViewById(R.id.tv_share_qqzone).setOnClickListener(view -> share(ShareEnum.QQZONE));
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    /**
     * The sheet is dismissed before sharing starts, so it is gone whatever the share does next;
     * the cancel entry only dismisses.
     */
    private void share(ShareEnum shareEnum) {
        dismiss();
        new ShareModel().share(activity, shareEnum, shareInfo);
    }
}
