/*
 * A multi-type adapter over SystemNotifyBean, where each bean's item type picks one of the layouts
 * registered in the constructor. convert branches on the holder's view type and, in each branch,
 * wraps helper.itemView in a typed view holder to reach its views. Text, tips and secretary items
 * share the text layout and are bound through setText; tips and secretary items first decode a
 * JSON custom element. Image cards are parsed by TecentIMService and open their URL on tap.
 * Unknown items display their raw payload only when the current user id matches an id stored in
 * preferences, and are hidden otherwise.
 */
package com.mm.chat.adpater;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.SystemNotifyImgCardViewHolder;
import com.mm.chat.adpater.viewholder.SystemNotifyTextViewHolder;
import com.mm.chat.adpater.viewholder.SystemUnknowViewHolder;
import com.mm.chat.entiy.SystemNotifyBean;
import com.mm.chat.entiy.SystemNotifyMessage;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.MsgCustomImgCardBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.AlxUrlTextView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.UnsupportedEncodingException;

public class SystemNotifysAdapter extends BaseMultiItemQuickAdapter<SystemNotifyBean, BaseViewHolder> {

    /**
     * These values are the item types that beans report and that addItemType maps to layouts, so a
     * bean reporting any other value gets no registered layout here.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_SECRETARY = 2;
    public static final int TYPE_IMG_CARD = 3;
    public static final int TYPE_UNKNOW = 4;
    public static final int TYPE_TIPS = 5;

    public SystemNotifysAdapter() {
        super(null);
        //文本信息
        addItemType(TYPE_TEXT, R.layout.chat_item_msg_receive_system_text);
        //小秘书招呼
        addItemType(TYPE_TIPS, R.layout.chat_item_msg_receive_system_text);
        // Tips and secretary items reuse the text layout, so setText can wrap their rows in
        // SystemNotifyTextViewHolder.
        addItemType(TYPE_SECRETARY, R.layout.chat_item_msg_receive_system_text);
        //图片卡片
        addItemType(TYPE_IMG_CARD, R.layout.chat_item_msg_receive_system_img_card);
        //未知消息
        addItemType(TYPE_UNKNOW, R.layout.chat_item_msg_receive_system_unknow);
    }

    public void setEmoticonsContent(final AlxUrlTextView tv_msg, String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        } else {
            if (msg.contains("<a href=")) {
                tv_msg.setText(msg);
            } else {
                QqEmoticonsUtil.spannableEmoticonFilter(tv_msg, msg);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNotifyBean item) {
        // The holder's view type is the type registered with its layout, so each branch below
        // matches the layout it binds.
        int itemType = helper.getItemViewType();
        V2TIMMessage message = item.getMessage();
        if (itemType == TYPE_TEXT) {
            // Plain text items take their text directly from the message's text element, with no
            // JSON step.
            String text = message.getTextElem().getText();
            setText(helper, message, text);
        } else if (itemType == TYPE_TIPS) {
            V2TIMCustomElem customElem = message.getCustomElem();
            byte[] data = customElem.getData();
            // The payload is decoded as UTF-8 and parsed as JSON; an empty string or a null parse
            // result leaves the row unbound.
            try {
                String customMeg = new String(data, "UTF-8");
                if (!StringUtil.isEmpty(customMeg)) {
                    SystemNotifyMessage msg = GsonUtil.fromJson(customMeg, SystemNotifyMessage.class);
                    if (msg != null) {
                        setText(helper, message, msg.getText());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (itemType == TYPE_SECRETARY) {
            // Secretary items follow the same decode-and-parse path as tips items.
            V2TIMCustomElem customElem = message.getCustomElem();
            byte[] data = customElem.getData();
            try {
                String customMeg = new String(data, "UTF-8");
                if (!StringUtil.isEmpty(customMeg)) {
                    SystemNotifyMessage msg = GsonUtil.fromJson(customMeg, SystemNotifyMessage.class);
                    if (msg != null) {
                        setText(helper, message, msg.getText());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (itemType == TYPE_IMG_CARD) {
            // A null parse result leaves the card views unbound.
            MsgCustomImgCardBean imgCardBean = TecentIMService.getInstance().parseImgCard(message);
            if (imgCardBean != null) {
                // A new typed holder is built over itemView on every bind, which repeats the view
                // lookups each time.
                SystemNotifyImgCardViewHolder viewHolder = new SystemNotifyImgCardViewHolder(helper.itemView);
                //加载大图
                GlideUtils.load(viewHolder.iv_source, imgCardBean.getSource());
                //展示接收时间
                long timeStamp = message.getTimestamp();
                viewHolder.tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStamp));
                viewHolder.tv_title.setText(StringUtil.show(imgCardBean.getTitle()));
                viewHolder.tv_subtitle.setText(StringUtil.show(imgCardBean.getSubTitle()));
                // The listener captures this bind's card, so a recycled row replaces it on the
                // next bind; an empty URL makes the tap do nothing.
                viewHolder.view_main.setOnClickListener(v -> {
                    String url = imgCardBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                    }
                });

            }
        } else if (itemType == TYPE_UNKNOW) {
            // 展示接收时间
            long timeStamp = message.getTimestamp();
            SystemUnknowViewHolder viewHolder = new SystemUnknowViewHolder(helper.itemView);
            viewHolder.tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStamp));

            // Reads the "systembill" value from the "sys_setting" preferences, defaulting to an
            // empty string. The whole row is visible only when that value equals the logged-in
            // user id, and it is GONE for everyone else.
            String systemAccountId = new SPUtil("sys_setting").getString("systembill", "");
            if (StringUtil.equals(UserSession.getUserid(), systemAccountId)) {
                try {
                    V2TIMCustomElem customElem = message.getCustomElem();
                    if (customElem != null) {
                        byte[] data = customElem.getData();
                        String customMeg = new String(data, "UTF-8");
                        // The label "未知消息 = " (unknown message) is followed by the raw UTF-8
                        // payload; a missing custom element leaves the text unchanged.
                        viewHolder.tvMsg.setText("未知消息 = " + customMeg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.root.setVisibility(View.VISIBLE);
            } else {
                viewHolder.root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared binding for the text-layout types: it wraps the row, loads the message's face URL,
     * formats the receive time, sets the content through setEmoticonsContent, and sends tapped
     * link URLs to PaseJsonData.parseWebViewTag.
     */
    private void setText(BaseViewHolder helper, V2TIMMessage message, String text) {
        SystemNotifyTextViewHolder viewHolder = new SystemNotifyTextViewHolder(helper.itemView);
        viewHolder.iv_head.loadHead(message.getFaceUrl());
        //展示接收时间
        long timeStamp = message.getTimestamp();
        viewHolder.tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStamp));
        //设置内容
        setEmoticonsContent(viewHolder.tvMsg, text);
        //设置点击事件
        viewHolder.tvMsg.setOnClickableSpanChangener((context, url) -> {
            PaseJsonData.parseWebViewTag(url, context);
        });
    }
}
