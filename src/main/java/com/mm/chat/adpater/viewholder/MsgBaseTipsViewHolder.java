/*
 * Renders a tip row from a message's custom element. onBind sets the revoked label, the time and
 * the element's description as content that can hold links, then routes tap and long press on that
 * content to the base holder's listeners. onBind attaches the listeners first, so they are in
 * place even if a later step throws. Every exception in onBind is caught and dropped, so the views
 * after the failing step keep whatever the previous binding left.
 */
package com.mm.chat.adpater.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Chat TIPS
 */

public class MsgBaseTipsViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {


    /**
     * viewRoot is looked up but not used by this class.
     */
    public View viewRoot;
    public TextView tvMsgTime;
    public TextView tvMsgTips;
    public AlxUrlTextView tvContent;
    public View viewMain;

    public MsgBaseTipsViewHolder(View itemView, boolean isSender, String selfUserId) {
        super(itemView, isSender, selfUserId);
        viewRoot = itemView.findViewById(R.id.view_root);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        tvContent = itemView.findViewById(R.id.tv_content);
        // viewMain and tvContent are the same view, so the click handlers act on the content
        // text.
        viewMain = tvContent;
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }


    @Override
    public void onBind(MESSAGE message) {
        try {
            addListener(message);

            isRevoked = TecentIMService.getInstance().isRevoked(message);
            // The revoked text is picked from isSender on every bind, but it is shown only when
            // the message is revoked.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);

            long time = message.getTimestamp();
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, time));
            // hasTime comes from the base holder. The time text is formatted even when the label
            // is then hidden.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);

            // The tip text is the custom element's description. An empty or null description hides
            // the content view instead of showing a blank line.
            String  tips = message.getCustomElem().getDescription();
            if (!TextUtils.isEmpty(tips)) {
                setEmoticonsContent(tvContent, tips);
                tvContent.setVisibility(View.VISIBLE);
            } else
                tvContent.setVisibility(View.GONE);
            // A tapped link passes its URL and the context to PaseJsonData.parseWebViewTag. The
            // handler is set again on every bind.
            tvContent.setOnClickableSpanChangener((context, url) -> PaseJsonData.parseWebViewTag(url, context));
        } catch (Exception e) {
        }
    }

    /**
     * viewMain is the content text view, so both handlers attach to the tip text itself.
     */
    public void addListener(final MESSAGE message) {
        if (viewMain != null) {
            viewMain.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    if (mMsgClickListener != null)
                        mMsgClickListener.onMessageClick(message);
                }
            });
        }
        if (viewMain != null) {
            viewMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so the view does not also fire a
                    // normal click when the finger lifts.
                    return true;
                }
            });
        }
    }


   }
