/*
 * Shows a dialog that cannot be cancelled. It presents one gift (its image, its name with a count,
 * and its price) and, when confirmed, sends that gift to the target user through
 * addFriendGiveGift. On success it asks the ChatProvider to send a gift chat message, posts an
 * AddFriendEvent for the user, shows a toast and closes. On failure it hides the loading indicator
 * and shows the server message, except for the ACCOUNT_BALANCE code. The loading indicator is used
 * only when the constructor's context is a BaseActivity.
 */
package com.mm.chat.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.chat.R;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.event.AddFriendEvent;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.SendGiftSuccessBean;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加好友时送礼物
 */
public class AddFriendSendGiftDialog extends BaseDialog {
    private ImageView iv_gift;
    private ImageView iv_close;
    private TextView tv_gift_name;
    private TextView tv_price;
    private TextView tv_confirm;
    private OtherUserInfoReqParam.GiftInfo giftInfo;
    private String userId;
    private BaseActivity activity;

    public AddFriendSendGiftDialog(Context context, String userId, OtherUserInfoReqParam.GiftInfo giftInfo) {
        super(context);
        this.giftInfo = giftInfo;
        this.userId = userId;
        // Any other kind of context leaves activity null, and every showLoading and dismissLoading
        // call is then skipped.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_add_friend_send_gift);
        super.onCreate(savedInstanceState);
        initWindowParams(0.8213333487510681f);
        // Together with setCancelable(false), this means the dialog closes only from the close
        // icon or after a successful send.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        iv_gift = findViewById(R.id.iv_gift);
        iv_close = findViewById(R.id.iv_close);
        tv_gift_name = findViewById(R.id.tv_gift_name);
        tv_price = findViewById(R.id.tv_price);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // giftInfo is read here without a null check, so the constructor must receive a non-null
        // gift.
        GlideUtils.load(iv_gift, giftInfo.getGiftImg());
        // For example, a gift named "Rose" with count 3 shows as "Rose x3".
        tv_gift_name.setText(giftInfo.getGiftName() + " x" + giftInfo.getCount());
        tv_price.setText(StringUtil.show(giftInfo.getGiftPrice()));
    }

    @Override
    protected void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
    }

    private void sendGift() {
        if (activity != null) {
            activity.showLoading("");
        }
        HttpServiceManager.getInstance().addFriendGiveGift(giftInfo.getGiftId(), giftInfo.getCount(),
                "message", userId, new ReqCallback<SendGiftSuccessBean>() {
                    @Override
                    public void onSuccess(SendGiftSuccessBean result) {
                        // The first argument is true only when the result is non-null and
                        // isClientSendGiftMsg() is true, so a null result passes false.
                        ARouter.getInstance().navigation(ChatProvider.class).sendGiftMessage(result != null && result.isClientSendGiftMsg(), userId, giftInfo.getGiftImg(), giftInfo.getCount(), giftInfo.getGiftId(), giftInfo.getGiftName(), giftInfo.getGiftSvg());
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                        // The event carries the user id so that listeners can tell which user
                        // became a friend.
                        EventBus.getDefault().post(new AddFriendEvent(userId));
                        ToastUtil.showShortToastCenter("恭喜你们成为好友");
                        dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                        // A balance error shows no toast. In every failure case the dialog stays
                        // open, so the user can close it or try again.
                        if (code != ApiCode.ACCOUNT_BALANCE) {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }
}
