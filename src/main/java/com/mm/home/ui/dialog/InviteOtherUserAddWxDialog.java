/*
 * Dialog with two states, chosen by sendComplete, about inviting another user to fill in contact
 * details. Before sending, it shows cancel and submit; after sending, it shows a go-to-chat button
 * and a gift image. setStatusText switches the views and the tip text between the two states. It
 * runs once during initView and again after a successful send. Submit asks the server to send the
 * invite to userid, and go-to-chat dismisses the dialog and opens a chat with that user.
 */
package com.mm.home.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.MyTextView;
import com.mm.home.R;

public class InviteOtherUserAddWxDialog extends BaseDialog implements View.OnClickListener{

    private MyTextView tvCancel;
    private MyTextView tvSubmit;
    private MyTextView tvGoChat;
    private ImageView ivGift;
    private TextView tvTips;
    private String userid;
    /**
     * The first constructor leaves this false. The second constructor lets the dialog open
     * directly in the sent state.
     */
    private boolean sendComplete = false;
    /**
     * Stored for the dialog's own use, though the shown methods do not read it.
     */
    private Activity mActivity;

    public InviteOtherUserAddWxDialog(Activity context,String userid) {
        super(context);
        this.userid = userid;
        this.mActivity = context;
    }

    public InviteOtherUserAddWxDialog(Activity context,String userid,boolean sendComplete) {
        super(context);
        this.userid = userid;
        this.sendComplete = sendComplete;
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_otheruser_addwx);
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        tvTips = findViewById(R.id.invite_otheruser_addwx_tips_tv);
        tvCancel = findViewById(R.id.cancel_tv);
        tvSubmit = findViewById(R.id.invite_submit_tv);
        tvGoChat = findViewById(R.id.invite_gochat_tv);
        ivGift = findViewById(R.id.invite_gift_iv);
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvGoChat.setOnClickListener(this);
        // Must run after the views are found, because setStatusText sets the visibility of all
        // four.
        setStatusText();
    }

    /**
     * The two button groups are always opposite: false shows cancel and submit, true shows
     * go-to-chat and the gift. The tip text switches with them.
     */
    private void setStatusText(){
        setVisible(tvCancel,!sendComplete);
        setVisible(tvSubmit,!sendComplete);
        setVisible(tvGoChat,sendComplete);
        setVisible(ivGift,sendComplete);
        tvTips.setText(sendComplete ? "恭喜您邀请成功，点击私信快速索要" : "对方还未填写联系方式\n邀请对方填写，让缘分更近一步");
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
     */
    private void setVisible(View view,boolean isShow){
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == R.id.cancel_tv){
            dismiss();
        }else if(vid == R.id.invite_submit_tv){
            sendInvite();
        }else if(vid == R.id.invite_gochat_tv){
            goChat();
        }
    }

    private void goChat(){
        dismiss();
        RouterUtil.Chat.navChat(userid);
    }

    /**
     * Only a response with errno 0 moves the dialog to the sent state. A non-zero errno on success
     * changes nothing and shows nothing, while a failed request shows the server message in a long
     * toast.
     */
    private void sendInvite(){
        HttpServiceManager.getInstance().sendGetWxMessage(userid, new ReqCallback<CommonResponse<SengMessage>>(){

            @Override
            public void onSuccess(CommonResponse<SengMessage> sengMessageCommonResponse) {
                if(sengMessageCommonResponse.errno == 0){
                    // Flipping the flag and calling setStatusText again swaps the buttons in
                    // place, without reopening the dialog.
                    sendComplete = true;
                    setStatusText();
                }
            }

            @Override
            public void onFail(int errno, String m) {
                ToastUtil.showLongToastCenter(m);
            }
        });
    }
}
