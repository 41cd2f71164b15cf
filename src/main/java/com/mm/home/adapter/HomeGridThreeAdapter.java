/*
 * Binds user entries into a three-column grid of cards. The constructor fixes each cell's width
 * from the screen width and its image height from the hwd ratio. convert then sets margins by
 * column and fills in the name, avatar, age and location text and VIP badge. It also switches
 * between the in-room state with a ripple animation and the normal online and address state.
 */
package com.mm.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.home.R;
import com.mm.home.adapter.viewholder.HomeGridThreeViewHolder;

import java.util.List;

public class HomeGridThreeAdapter extends BaseQuickAdapter<UserlistInfo, HomeGridThreeViewHolder> {
    /**
     * This 14dp gap is used both for margins and for the cell width calculation.
     */
    private int interval = CommonUtils.dp2px(14.0F);
    /**
     * Not assigned in this class, so it stays 0 and the position used in convert is the raw layout
     * position.
     */
    private int headerLayoutCount;
    private int width;
    private int height;

    public HomeGridThreeAdapter(int layoutId, List<UserlistInfo> data,double hwd) {
        super(layoutId, data);
        // Three gaps are removed before splitting by three; with a 1080px screen and a 42px
        // interval, (1080 - 126) / 3 = 318.
        width = (CommonUtils.getScreenWidth() - (interval * 3)) / 3;
        // hwd is the height-to-width factor, so 318 * 1.3 = 413.4, which truncates to 413.
        height = (int) (width * hwd);
    }

    @Override
    protected void convert(HomeGridThreeViewHolder holder, UserlistInfo item) {
        // A negative value is clamped to 0 so the modulo below picks the first column.
        int position = holder.getLayoutPosition() - headerLayoutCount >= 0 ? holder.getLayoutPosition() - headerLayoutCount : 0;

        boolean notFirstColumn = position % 3 != 0;
        // Position % 3 gives 0 for the first column, 1 for the middle and 2 for the last; position
        // 4 is middle and gets leftMargin = interval, and position 5 is last and gets interval /
        // 2.
        boolean notMiddleColumn = (position % 3) != 1;
        KLog.d("tlol>>>position=" + position + "    isFirstLine=" + notFirstColumn + "    isFirstLine1=" + notMiddleColumn);

        // This cast assumes the RecyclerView uses a GridLayoutManager.
        GridLayoutManager.LayoutParams rootParams = (GridLayoutManager.LayoutParams) holder.root.getLayoutParams();
        rootParams.width = width;
        if (notFirstColumn) {
            rootParams.rightMargin = 0;
            if (!notMiddleColumn) {
                rootParams.leftMargin = interval;
            } else {
                rootParams.leftMargin = interval / 2;
            }
        } else {
            rootParams.leftMargin = 0;
            rootParams.rightMargin = interval;
        }
        rootParams.bottomMargin = interval;
        // The card wraps its content; the fixed image height is applied to view_main below.
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.root.setLayoutParams(rootParams);

        ViewGroup.LayoutParams layoutParams = holder.view_main.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        holder.view_main.setLayoutParams(layoutParams);

        holder.tv_name.setText(StringUtil.show(item.nickname));
        holder.view_online.setVisibility(StringUtil.equals(item.online, "1") ? View.VISIBLE : View.GONE);
        String url_head;
        // The mid-size avatar is preferred, with headpho as the fallback.
        if (!StringUtil.isEmpty(item.midleheadpho)) {
            url_head = item.midleheadpho;
        } else {
            url_head = item.headpho;
        }
        Glide.with(mContext).load(url_head).error(R.color.base_color_d7d7d7)
                .placeholder(R.color.base_color_d7d7d7).into(holder.iv_head);

        String age = "";
        // When age equals the "未知" placeholder, no "岁" suffix is added.
        if (StringUtil.equals("未知", item.age)) {
            age = item.age + " ";

        } else {
            age = item.age + "岁 ";
        }

        // City is used first, then area, then fixed fallback text; each is skipped if it is empty
        // or "未知".
        if (!TextUtils.isEmpty(item.city) && !StringUtil.equals(item.city, "未知")) {
            holder.tv_address.setText(StringUtil.show(age + item.city));
        } else if (!TextUtils.isEmpty(item.area) && !StringUtil.equals(item.area, "未知")) {
            holder.tv_address.setText(StringUtil.show(age + item.area));
        } else {
            holder.tv_address.setText(age + " 猜猜我在哪");
        }

        if (!TextUtils.isEmpty(item.vipicon)) {
            Glide.with(mContext).load(item.vipicon).into(holder.iv_vip);
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        // In-room users hide the address and online dot and show the ripple and call state.
        if (StringUtil.isTrue(item.in_room)) {
            holder.tv_address.setVisibility(View.GONE);
            holder.view_online.setVisibility(View.GONE);
            //来电中
            holder.svga_ripple.setVisibility(View.VISIBLE);
            holder.svga_ripple.startAnimation();
            holder.tv_call_state.setVisibility(View.VISIBLE);
        } else {
            // The animation is stopped and the normal views restored because recycled holders may
            // carry the in-room state.
            holder.svga_ripple.setVisibility(View.GONE);
            holder.svga_ripple.stopAnimation();
            holder.tv_call_state.setVisibility(View.GONE);

            holder.tv_address.setVisibility(View.VISIBLE);
            holder.view_online.setVisibility(StringUtil.equals(item.online, "1") ? View.VISIBLE : View.GONE);
        }
    }
}
