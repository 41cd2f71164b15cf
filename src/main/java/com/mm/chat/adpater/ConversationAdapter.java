package com.mm.chat.adpater;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.ConversationViewHolder;
import com.mm.chat.util.ConvasationUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<ChatConversationBean, ConversationViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private TabMessageEnum messageEnum;

    public ConversationAdapter(TabMessageEnum tabMessageEnum) {
        super(R.layout.chat_item_conversation);
        this.messageEnum = tabMessageEnum;
    }

    public ConversationAdapter(TabMessageEnum tabMessageEnum, List<ChatConversationBean> data) {
        super(R.layout.chat_item_conversation, data);
        this.messageEnum = tabMessageEnum;
    }

    @Override
    protected void convert(ConversationViewHolder holder, final ChatConversationBean item) {
        // Pinned conversations use a flat colour background. All others use the drawable
        // background.
        holder.root.setBackgroundResource(item.isTop() ? R.color.base_color_f5f5f7 : R.drawable.btn_conversation_bg);
        // The row remembers its item, so a late profile answer for an item the row no longer shows
        // is dropped.
        holder.itemView.setTag(item);
        // Fetches the profile only when the avatar or nickname is missing. A successful fetch
        // writes both back into the item, so later binds can use them directly.
        if (TextUtils.isEmpty(item.getFaceUrl()) || TextUtils.isEmpty(item.getNickname())) {
            getUserInfo(holder, item);
        } else {
            KLog.d(TAG, "convert  getUserId = " + item.getUserId() + ", getFaceUrl" + item.getFaceUrl());
            holder.ivHead.loadHead(item.getFaceUrl());
            holder.tvName.setText(StringUtil.show(item.getNickname()));
        }
        // Badges appear only on the DEFAULT tab and only for items with a userId. Old badges are
        // cleared first because the holder may be reused. Without the clear, icons would pile up
        // across binds.
        if (!TextUtils.isEmpty(item.getUserId()) && messageEnum != null && messageEnum == TabMessageEnum.DEFAULT) {
            holder.parentIcon.removeAllViews();
            if (item.getFriendType() == TabMessageEnum.INTIMATE) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.chat_convasation_inmate_icon);
                holder.parentIcon.addView(imageView);
            } else if (item.getFriendType() == TabMessageEnum.FRIED) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.chat_convasation_friend_icon);
                holder.parentIcon.addView(imageView);
            } else if (item.getFriendType() == TabMessageEnum.SYSTEM_BILL || item.getFriendType() == TabMessageEnum.SYSTEM_USER) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.chat_convasation_sys_icon);
                holder.parentIcon.addView(imageView);
            }
        }
        // For example, 150 unread shows "99+" and 7 shows "7". The badge is hidden when the count
        // is 0 or less.
        holder.tvUnread.setText(StringUtil.show(item.getUnreadMessageNum() > 99 ? "99+" : item.getUnreadMessageNum() + ""));
        holder.tvUnread.setVisibility(item.getUnreadMessageNum() > 0 ? View.VISIBLE : View.GONE);
        holder.ivRedPack.setVisibility(View.GONE);
        String content = item.getContent();
        ConvasationUtil.formatContent(holder.tvContent, content, item.getUnreadMessageNum() > 0);
        // The timestamp is in seconds. Anything up to 60 seconds old shows "刚刚".
        boolean overOneMinute = System.currentTimeMillis() / 1000 - item.getTimestamp() > 60;
        if (overOneMinute) {
            holder.tvTime.setText(TimeUtil.getChatTimeStr(mContext, item.getTimestamp()));
        } else {
            holder.tvTime.setText("刚刚");
        }
    }

    private void getUserInfo(ConversationViewHolder helper, ChatConversationBean item) {
        // 主动获取用户信息
        TecentIMService.getInstance().getUsersProfile(item.getUserId(), false, new ReqCallback<V2TIMUserFullInfo>() {
            @Override
            public void onSuccess(V2TIMUserFullInfo data) {
                KLog.d(TAG, "getUserInfo  getUserId = " + item.getUserId() + ", getFaceUrl" + (data != null ? data.getFaceUrl() : null));
                if (helper.ivHead != null && helper.tvName != null && helper.itemView.getTag() == item) {
                    if (data != null) {
                        String faceUrl = data.getFaceUrl();
                        String nickName = data.getNickName();
                        // An empty nickname falls back to the userId and is stored on the item. An
                        // empty faceUrl is stored as-is, so the next bind fetches again.
                        item.setNickname(TextUtils.isEmpty(nickName) ? item.getUserId() : nickName);
                        item.setFaceUrl(faceUrl);
                        helper.ivHead.loadHead(item.getFaceUrl());
                        helper.tvName.setText(StringUtil.show(item.getNickname()));
                    } else {
                        helper.ivHead.loadHead("");
                        helper.tvName.setText(StringUtil.show(item.getUserId()));
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure, nothing is written to the item, so the profile is requested again on
                // the next bind.
                if (helper.itemView.getTag() != item) {
                    return;
                }
                helper.ivHead.loadHead("");
                helper.tvName.setText(StringUtil.show(item.getUserId()));
            }
        });
    }
}
