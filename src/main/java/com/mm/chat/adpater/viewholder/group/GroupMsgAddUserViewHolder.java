/*
 * Renders a group "new member joined" row. onBind parses the message into a member bean, shows the
 * newcomer's nickname and avatar, and offers a greeting button unless the newcomer is the
 * logged-in user. Avatar taps and greeting taps pass the whole message to the avatar and message
 * listeners inherited from the base holder. Either listener may be null, in which case the tap
 * does nothing.
 */
package com.mm.chat.adpater.viewholder.group;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.MsgGroupNewUserBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.concurrent.TimeUnit;

public class GroupMsgAddUserViewHolder extends BaseMessageViewHolder<V2TIMMessage> implements MessageListAdapter.DefaultMessageViewHolder {

    private CircleImageView ivHead;
    private TextView tvNickName;
    private TextView tvWelcome;

    public GroupMsgAddUserViewHolder(View itemView, boolean sender, String targerHeadUrl) {
        super(itemView, sender, targerHeadUrl);
        tvNickName = itemView.findViewById(R.id.tv_nickname);
        tvWelcome = itemView.findViewById(R.id.tv_welcome);
        ivHead = itemView.findViewById(R.id.iv_head);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        // Any parse or view failure is printed, and the row is cleared of whatever an earlier
        // bind left in it.
        try {
            // A null bean makes the next line throw, and the catch block below then resets the
            // row.
            MsgGroupNewUserBean bean = TecentIMService.getInstance().parseGroupNewUser(message);
            tvNickName.setText(StringUtil.show(bean.getNickname()));
            GlideUtils.load(ivHead, bean.getHeadpho());

            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
            // greeting is offered; the current user gets no greeting to themselves.
            if (StringUtil.equals(bean.getUserid(), UserSession.getUserid())) {
                tvWelcome.setVisibility(View.INVISIBLE);
            } else {
                tvWelcome.setVisibility(View.VISIBLE);
            }
            //点击头像
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, not bind time, so a listener set
                    // or cleared after binding still takes effect.
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
            //打招呼
            RxView.clicks(tvWelcome)
                    //2秒内只接收第一个事件
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            tvNickName.setText("");
            ivHead.setImageDrawable(null);
            ivHead.setOnClickListener(null);
            tvWelcome.setOnClickListener(null);
            tvWelcome.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This row takes no styling; the style object is ignored.
     */
    @Override
    public void applyStyle(MessageListViewStyle messageListViewStyle) {

    }
}
