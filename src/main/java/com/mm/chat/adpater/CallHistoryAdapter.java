/*
 * BaseQuickAdapter that binds call-history records into rows. For each row, convert first starts
 * an asynchronous profile lookup for the peer's name and avatar. It then sets the status text from
 * the record's status code, the video or voice icon, and a relative time. Binding errors are
 * caught and logged, and the icon's child click is registered in every case.
 */
package com.mm.chat.adpater;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.CallHistoryViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.db.convasation.ConvasationCallBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class CallHistoryAdapter extends BaseQuickAdapter<ConvasationCallBean, CallHistoryViewHolder> {
    public CallHistoryAdapter() {
        super(R.layout.chat_item_call_history);
    }

    @Override
    protected void convert(CallHistoryViewHolder holder, ConvasationCallBean item) {
        // Any exception here stops the remaining text and icon setup for this row, but it does not
        // stop the child-click registration after the catch.
        try {
            getUserInfo(item,holder);
            if (!TextUtils.isEmpty(item.getStatus())) {
                // Only the five codes below set text; any other non-empty code leaves tvContent as
                // it is.
                switch (item.getStatus()) {
                    case "131"://未接通
                        holder.tvContent.setText("【未接通】");
                        break;
                    case "132"://未接听
                        holder.tvContent.setText("【未接听】");
                        break;
                    case "133"://拒接
                        holder.tvContent.setText("【拒接】");
                        break;
                    case "134"://通话时长
                        // Hold_msec falls back to 0 when it cannot be parsed, and TimeUtil then
                        // formats it as hours, minutes and seconds.
                        int hole_msec = StringUtil.parseInteger(item.getHold_msec(), 0);
                        holder.tvContent.setText("通话时长【" + TimeUtil.get_hour_minute_second_foramt(hole_msec) + "】");
                        break;
                    case "135"://忙线
                        holder.tvContent.setText("【忙线】");
                        break;
                }
            }else {
                // A null or empty status is shown the same as code 131.
                holder.tvContent.setText("【未接通】");
            }
            // Only an isvideo value of "1" picks the video icon; every other value, including
            // null, picks the voice icon.
            holder.ivRedPack.setImageResource(StringUtil.equals(item.getIsvideo(), "1") ? R.drawable.chat_call_history_video : R.drawable.chat_call_history_voice);
            // created_at is treated as epoch seconds. With now at 1000 and created_at at 930, the
            // gap is 70, which is more than 60, so the formatted time is shown; with created_at at
            // 950 the gap is 10, so the row shows "刚刚". A gap of exactly 60 also shows "刚刚".
            boolean overOneMinute = System.currentTimeMillis() / 1000 - StringUtil.cInt(item.getCreated_at()) > 60;
            if (overOneMinute) {
                holder.tvTime.setText(TimeUtil.getChatTimeStr(mContext, StringUtil.cInt(item.getCreated_at())));
            } else {
                holder.tvTime.setText("刚刚");
            }

        } catch (Exception e) {
            KLog.d("lol>>>okgo convert e=" + e.toString());
        }

        // Lets the adapter's child-click listener fire when iv_red_pack is tapped.
        holder.addOnClickListener(R.id.iv_red_pack);
    }

    private void getUserInfo(ConvasationCallBean item, CallHistoryViewHolder helper) {
        // The row remembers its item, so a late answer for an item the row no longer shows is dropped.
        helper.itemView.setTag(item);
        // 主动获取用户信息
        TecentIMService.getInstance().getUsersProfile(item.getUserid(), false, new ReqCallback<V2TIMUserFullInfo>() {
            @Override
            public void onSuccess(V2TIMUserFullInfo data) {
                // Null profile data is ignored, and the identity check drops answers for a record
                // the row no longer shows.
                if (data != null && helper.itemView.getTag() == item) {
                    String faceUrl = data.getFaceUrl();
                    String nickName = data.getNickName();
                    // Each view is null-checked before use, so a layout without it is skipped.
                    if (helper.ivHead != null) {
                        helper.ivHead.loadHead(faceUrl);
                    }
                    if (helper.tvName != null) {
                        helper.tvName.setText(StringUtil.show(nickName));
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // When the profile request fails, the row shows the head photo and nickname stored
                // in the call record itself.
                if (helper.itemView.getTag() != item) {
                    return;
                }
                helper.ivHead.loadHead(item.getHeadpho());
                helper.tvName.setText(StringUtil.show(item.getNickname()));
            }
        });

    }
}
