/*
 * Shows a red-packet dialog whose layout is picked once from the packet's receive status: 0 gives
 * an unopened packet with a tap-to-open area, 1 a received packet showing the amount, and 2 an
 * empty packet. The constructor captures the status. onCreate sets the matching content view and
 * then runs initView, initData and initListener in that order, so views are looked up before they
 * are filled or wired. Action clicks go to the optional listener and then close the dialog. The
 * notify icon instead cycles through the suggested reply texts.
 */
package com.mm.chat.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.framework.data.chat.PacketSniffBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class RedPacketDetailDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private int type;   //领取状态，决定使用的布局
    private PacketSniffBean sniffBean;

    private RedPacketDialogClickListener listener;

    private ImageView ivClose;
    private CircleImageView ivHead;
    private TextView tvName, tvNickName;
    private View viewMain;
    private TextView tv_amount;
    private TextView tv_sendMsg;
    private TextView tv_msg_txt;
    private TextView tv_look_receiver;
    private ImageView iv_notify;

    private List<String> receiverList;
    private List<String> notList;
    /**
     * The reply-text list in use: the receive texts for status 1 and the not-received texts for
     * status 2. It stays null for status 0, where setMsgTxt returns early.
     */
    private List<String> sendMsgTxtList;

    /**
     * Grows by one on each notify tap and is never reset, because setMsgTxt wraps it with a
     * modulo.
     */
    private int msgIndex = 0;


    public RedPacketDetailDialog(Context context, PacketSniffBean packetSniffBean) {
        super(context);
        this.mContext = context;
        this.type = packetSniffBean.getReceive_status();
        this.sniffBean = packetSniffBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view lookup in initView depends on which of these layouts is inflated here.
        switch (type){
            case 0:
                this.setContentView(R.layout.chat_dialog_redpacket);
                break;
            case 1:
                this.setContentView(R.layout.chat_dialog_redpacket_receive);
                break;
            case 2:
                this.setContentView(R.layout.chat_dialog_redpacket_empty);
                break;
        }
        super.onCreate(savedInstanceState);
        initWindowParams(0.762666642665863);
        // With both turned off, back presses and outside touches do nothing, so the dialog closes
        // only through the close icon or an action click.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        // iv_close is dereferenced for every status, so each of the three layouts must contain it.
        // The other views may be null where a layout lacks them, because initData and initListener
        // touch only the views for the current status.
        ivClose.setOnClickListener(view -> dismiss());
        viewMain = findViewById(R.id.view_main);
        tvNickName = findViewById(R.id.tv_nickname);
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        tv_amount = findViewById(R.id.tv_amount);
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        iv_notify = findViewById(R.id.iv_notify);
        tv_msg_txt = findViewById(R.id.tv_msg_txt);
        tv_look_receiver = findViewById(R.id.tv_look_receiver);
    }

    @Override
    protected void initData() {
        receiverList = sniffBean.getText_list().getReceive_text();
        notList = sniffBean.getText_list().getNot_text();
        // The sender name with this suffix is shown for every status.
        tvNickName.setText(StringUtil.show(sniffBean.getFuser().getNickname())+"的红包");
        GlideUtils.load(ivHead, sniffBean.getFuser().getHeader());
        switch (type){
            case 0:
                tvName.setText(StringUtil.show(sniffBean.getTitle()));
                break;
            case 1:
                tv_amount.setText(StringUtil.show(sniffBean.getReceiverMoney()));
                sendMsgTxtList = receiverList;
                setMsgTxt(receiverList, 0);
                break;
            case 2:
                sendMsgTxtList = notList;
                setMsgTxt(notList, 0);
                break;
        }
    }

    @Override
    protected void initListener() {
        switch (type){
            case 0:
                viewMain.setOnClickListener(this);
                break;
            case 1:
                tv_sendMsg.setOnClickListener(this);
                iv_notify.setOnClickListener(this);
                tv_look_receiver.setOnClickListener(this);
                break;
            case 2:
                tv_sendMsg.setOnClickListener(this);
                iv_notify.setOnClickListener(this);
                tv_look_receiver.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_main){
            // The dialog is dismissed whether or not a listener is set.
            if (listener!=null) listener.openPacket(sniffBean.getPacket_id());
            dismiss();
        } else  if (view.getId() == R.id.tv_look_receiver){
            if (listener!=null) listener.lookDeatail();
            dismiss();
        } else  if (view.getId() == R.id.tv_sendMsg){
            // Sends whatever reply text is currently shown, so a notify tap before this changes
            // the content sent.
            if (listener!=null) listener.sendMsg(tv_msg_txt.getText().toString(), sniffBean.getFuser().getUserid(), sniffBean.getFuser().getNickname());
            dismiss();
        }else if (view.getId() == R.id.iv_notify){
            msgIndex += 1;
            setMsgTxt(sendMsgTxtList,msgIndex);
        }
    }

    /**
     * Picks the text at position modulo the list size. For example, with 3 texts and msgIndex 4, p
     * = 4 % 3 = 1, so the second text is shown. A null or empty list leaves the current text
     * unchanged.
     */
    private void setMsgTxt(List<String> datas,int position){
        if (datas==null || datas.isEmpty()) return;
        int p = position%datas.size();
        if (datas.size()<=p) return;
        tv_msg_txt.setText(StringUtil.show(datas.get(p)));
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public RedPacketDetailDialog setListener(RedPacketDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RedPacketDialogClickListener{
        void openPacket(String packageId);
        void lookDeatail();
        void sendMsg(String content, String fuserId, String oppNickname);
    }
}
