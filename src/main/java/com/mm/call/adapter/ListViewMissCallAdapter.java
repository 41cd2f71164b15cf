/*
 * Feeds a ListView with missed-call records. Each row shows the missed count in parentheses, the
 * formatted call time, a video or audio dial icon, and the caller's avatar and nickname, looked up
 * by user id from the local user-info store. Rows are recycled through a ViewHolder kept in the
 * view's tag. Tapping the dial icon hands that record to the MissCallOnClick callback the caller
 * supplied. The adapter keeps the caller's list reference rather than its own list.
 */
package com.mm.call.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.call.R;
import com.mm.framework.data.chat.MissCallOnClick;
import com.mm.framework.data.chat.MissCallRecordBean;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class ListViewMissCallAdapter extends BaseAdapter {
    private Context mContext;

    List<MissCallRecordBean> data;
    MissCallOnClick missCallOnClick;


    public ListViewMissCallAdapter(Context mContext, List<MissCallRecordBean> data, MissCallOnClick missCallOnClick) {
        this.mContext = mContext;
        this.data = data;
        this.missCallOnClick = missCallOnClick;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, so callers must read records from the list by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle; otherwise the holder stored in
        // the tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.miss_call_item, null);
            holder = new ViewHolder();
            holder.txt_num = convertView.findViewById(R.id.num);
            holder.michat_iv_msgitem_avatar = convertView.findViewById(R.id.michat_iv_msgitem_avatar);
            holder.txt_nickName = convertView.findViewById(R.id.nick_name);
            holder.txt_time = convertView.findViewById(R.id.time);
            holder.dial = convertView.findViewById(R.id.dial);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Looked up on every bind; null when the user is not in the local store, which selects the
        // fallback branch below.
        OtherUserInfoReqParam userInfoDB = OtherUserInfoDB.getOtherUserInfo(data.get(position).getUserId());

        // For example, a record with a count of 3 shows "(3)".
        holder.txt_num.setText("(" + data.get(position).getNum() + ")");

        holder.txt_time.setText(TimeUtil.second2String(data.get(position).getTime()));

        // 1000 marks a video call
        if (data.get(position).getCallType() == 1000) {
            holder.dial.setImageResource(R.drawable.miss_call_dial_video);
        } else {
            holder.dial.setImageResource(R.drawable.miss_call_dial_audio);
        }

        if (userInfoDB != null) {
            Glide.with(mContext).load(userInfoDB.headpho).into(holder.michat_iv_msgitem_avatar);
            holder.txt_nickName.setText(userInfoDB.nickname);
        } else {
            Glide.with(mContext).load((String) null).into(holder.michat_iv_msgitem_avatar);
            holder.txt_nickName.setText(data.get(position).getUserId());
        }


        // The listener is replaced on each bind and captures this row's position. The bounds check
        // skips the call if the list has shrunk since the row was bound.
        holder.dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0 && data != null && data.size() - 1 >= position) {
                    missCallOnClick.call(data.get(position));
                }

            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView txt_num;
        CircleImageView michat_iv_msgitem_avatar;
        TextView txt_nickName;
        TextView txt_time;
        //拨打通话
        ImageView dial;
    }
}
