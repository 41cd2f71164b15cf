/*
 * Service contract of the pay and share module, obtained through ARouter as an IProvider. share is
 * overloaded: one form takes a raw JSON parameter string, the other a ShareEnum target with a
 * ShareInfo. Paying goes through product navigation or startPay with an opaque payInfo string.
 * detachShare takes no arguments.
 */
package com.mm.framework.router.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.entity.ShareInfo;

/**
 * 支付、分享模块对外服务
 */
public interface PayProvider extends IProvider {

    void showShareBottomDialog(FragmentActivity context, ShareInfo shareInfo);

    void showConfirmChargeDialog(BaseActivity context, String productid, String money, String add_goldcoin);

    void share(Activity activity, String jsonParams);

    void share(Activity activity, ShareEnum share, ShareInfo shareInfo);

    void showFamilyShareDialog(FragmentActivity activity, String familyId, ShareInfo info);

    void navPayVipProuct(Context context, String productId, String payType);

    void navPayNobleProuct(Context context, String productId, String payType);

    void startPay(String payInfo);

    void detachShare();
}
