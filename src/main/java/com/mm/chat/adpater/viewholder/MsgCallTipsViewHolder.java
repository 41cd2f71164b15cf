/*
 * Binds a custom call-record tip row: it shows either a revoked notice or the message body, then
 * the chat time, a call-type icon with the duration text, and a signed income or payment amount.
 * onBind first wires the long-click listener. It then decodes the custom element bytes as UTF-8
 * JSON into an outer envelope. Only when the envelope type matches the call-tips value does it
 * decode the nested data string into the call-tips bean. Any exception during binding is printed
 * and swallowed, so views keep whatever state they reached.
 */
package com.mm.chat.adpater.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.MsgCustomCallTipsBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 音视频通话记录文案消息
 */
public class MsgCallTipsViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public TextView tvMsgTime;//消息时间文案
    public AlxUrlTextView tvCallTime;//通话计时文案
    public View viewMain;//撤回消息界面之外的消息体布局
    public TextView tvMsgTips;//撤回消息提示文案
    public TextView tv_charge;//通话收支金额

    /**
     * Looks up each child view by id once so onBind can reuse them; isSender and targetHeadUrl are
     * handed to the base class.
     */
    public MsgCallTipsViewHolder(View view, boolean isSender, String targetHeadUrl) {
        super(view, isSender, targetHeadUrl);

        viewMain = view.findViewById(R.id.view_main);
        tvMsgTime = view.findViewById(R.id.tv_msg_time);

        tvMsgTips = view.findViewById(R.id.tv_msg_tips);
        tvCallTime = view.findViewById(R.id.tv_call_time);
        tv_charge = view.findViewById(R.id.tv_charge);
    }

    @Override
    public void onBind(MESSAGE message) {
        try {

            // Listeners are set again on every bind because the holder is reused for different
            // messages, and each set replaces the earlier listener, so the long click reports the
            // current message.
            addListener(message);
            //设置撤回的UI
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            // The revoked text depends only on which side this row is, so it is set even when the
            // message is not revoked.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender?R.string.chat_revoked_send:R.string.chat_revoked_receive));
            // The tip and the body are mutually exclusive: a revoked message shows only the tip
            // and hides the whole body.
            tvMsgTips.setVisibility(isRevoked?View.VISIBLE:View.GONE);
            viewMain.setVisibility(isRevoked?View.GONE:View.VISIBLE);

            // The payload is the raw custom element bytes, read as UTF-8 JSON into the envelope
            // whose type field selects the kind of custom message.
            byte[] data = message.getCustomElem().getData();
            String json= new String(data, "UTF-8");
            CustomDescBean customDescBean = GsonUtil.fromJson(json, CustomDescBean.class);

            //时间
            long timestamp= message.getTimestamp();
            // hasTime comes from the base class and only controls visibility; the time text is set
            // either way.
            tvMsgTime.setVisibility(hasTime?View.VISIBLE:View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timestamp));

            // Any other envelope type, a null envelope, empty data or a null inner bean leaves the
            // call and charge views as a previous bind left them.
            if (customDescBean != null && StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_CALL_TIPS.value())) {
                String data1 = customDescBean.getData();
                if (!TextUtils.isEmpty(data1)) {
                    // The envelope's data is itself a JSON string, parsed a second time into the
                    // call-tips bean.
                    MsgCustomCallTipsBean msgCustomCallTipsBean = GsonUtil.fromJson(data1, MsgCustomCallTipsBean.class);
                    if (msgCustomCallTipsBean != null) {
                        // An audio call type picks the audio icon; every other value falls back to
                        // the video icon.
                        Drawable msgCallTipsDrawable = BaseAppLication.getContext().getDrawable(msgCustomCallTipsBean.getCallType() == CallTypeEnum.CALL_AUDIO.getType() ? R.drawable.chat_msg_call_audio_tips : R.drawable.chat_msg_call_video_tips);
                        msgCallTipsDrawable.setBounds(0, 0, msgCallTipsDrawable.getMinimumWidth(), msgCallTipsDrawable.getMinimumHeight());//此为必须代码，否则无法显示图片
                        tvCallTime.setCompoundDrawables(msgCallTipsDrawable, null, null, null);
                        setEmoticonsContent(tvCallTime, msgCustomCallTipsBean.getTime());
                        // The click callback hands the tapped URL and context to
                        // PaseJsonData.parseWebViewTag.
                        tvCallTime.setOnClickableSpanChangener((context, url) -> PaseJsonData.parseWebViewTag(url, context));
                        // Only the duration text hides when the time is empty; its icon was
                        // already set above.
                        tvCallTime.setVisibility(TextUtils.isEmpty(msgCustomCallTipsBean.getTime()) ? View.GONE : View.VISIBLE);
                        // 0 is passed as the fallback, and a zero amount hides the charge view.
                        // Example: "1.5" shows "+1.5" plus the income unit; "-2" shows "-2.0" plus
                        // the recharge unit, because the double is concatenated directly.
                        double charge = StringUtil.parseDouble(msgCustomCallTipsBean.getCharge(), 0);
                        if (charge > 0) {
                            Drawable msgReceiveDrawable = BaseAppLication.getContext().getDrawable(R.drawable.base_amount_income_icon);
                            // The income icon gets a fixed 14dp square rather than its intrinsic
                            // size, unlike the call icon.
                            msgReceiveDrawable.setBounds(0, 0, CommonUtils.dp2px(14), CommonUtils.dp2px(14));//此为必须代码，否则无法显示图片
                            tv_charge.setCompoundDrawables(msgReceiveDrawable, null, null, null);
                            tv_charge.setText("+"+charge+UserSession.getIncomeUnit());
                            tv_charge.setVisibility(View.VISIBLE);
                        } else if (charge < 0) {
                            Drawable msgSendDrawable = BaseAppLication.getContext().getDrawable(R.drawable.base_amount_pay_icon);
                            msgSendDrawable.setBounds(0,0,CommonUtils.dp2px(14), CommonUtils.dp2px(14));//此为必须代码，否则无法显示图片
                            tv_charge.setCompoundDrawables(msgSendDrawable,null,null,null);
                            // No sign is prefixed here because the negative value already prints
                            // its minus sign.
                            tv_charge.setText(charge+UserSession.getRechargeUnit());
                            tv_charge.setVisibility(View.VISIBLE);
                        } else {
                            tv_charge.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This row type applies no list style.
     */
    @Override
    public void applyStyle(MessageListViewStyle messageListViewStyle) {

    }

    /**
     * Long-pressing the body forwards the bound message to the long-click listener if one is set;
     * returning true consumes the press so no normal click follows it.
     */
    public void addListener(MESSAGE message) {

        if (viewMain != null) {
            viewMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });
        }
    }

}
