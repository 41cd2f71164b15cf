/*
 * Binds live room cards for a search grid through BaseQuickAdapter, sizing every card to the same
 * square, computed once from the screen width. convert applies that size and the margins, then
 * loads the cover, name, click count, optional recommendation badge and label, charm grade, and an
 * area line with a fixed fallback text.
 */
package com.mm.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.LiveSearchListTwoViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

import java.util.List;

public class LiveSearchAdapter extends BaseQuickAdapter<LiveListBean.DataBean, LiveSearchListTwoViewHolder> {
    //头部
    private int headerLayoutCount;
    private int interval = CommonUtils.dp2px(15);
    private int bottomMargin = CommonUtils.dp2px(12);
    private int width;
    private int height;

    /**
     * Copies the base adapter's header count into headerLayoutCount, so the field reflects the
     * headers only as of the last call.
     */
    public void notifyHeadCount() {
        headerLayoutCount = getHeaderLayoutCount();
    }

    public LiveSearchAdapter(int layoutResId, List<LiveListBean.DataBean> data) {
        super(layoutResId, data);

        // Two columns share the screen minus 12dp and two 15dp gaps; for example, a 1080px screen
        // at 3x density gives (1080 - 36 - 90) / 2 = 477px, and the height matches for a square
        // card.
        width = (CommonUtils.getScreenWidth() - bottomMargin - interval * 2) / 2;
        height = width;
    }

    @Override
    protected void convert(LiveSearchListTwoViewHolder holder, LiveListBean.DataBean item) {
        // New params are built on each bind, so a recycled card always gets the computed size and
        // a 6dp margin on each side.
        ViewGroup.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ((GridLayoutManager.LayoutParams) layoutParams).bottomMargin = bottomMargin;
        layoutParams.height = height;
        layoutParams.width = width;
        ((GridLayoutManager.LayoutParams) layoutParams).leftMargin = (bottomMargin / 2);
        ((GridLayoutManager.LayoutParams) layoutParams).rightMargin = (bottomMargin / 2);
        holder.root.setLayoutParams(layoutParams);
        String url = item.getHeadpho();
        Glide.with(mContext).load(url).error(R.drawable.base_bg_d7d7d7_solid_8).placeholder(R.drawable.base_bg_d7d7d7_solid_8).into(holder.iv_source);
        holder.tv_name.setText(StringUtil.show(item.getName()));
        holder.tv_number.setText(StringUtil.show(item.getRoom_click() + ""));

        if (StringUtil.isEmpty(item.getRecomm_image())) {
            holder.iv_recommend.setVisibility(View.GONE);
        } else {
            holder.iv_recommend.setVisibility(View.VISIBLE);
            GlideUtils.loadDef(holder.iv_recommend, item.getRecomm_image());
        }

        if (StringUtil.isEmpty(item.getRecomm_name())) {
            holder.tv_recommend.setVisibility(View.GONE);
        } else {
            holder.tv_recommend.setVisibility(View.VISIBLE);
            holder.tv_recommend.setText(StringUtil.show(item.getRecomm_name()));
        }

        holder.view_grade.setData(item.getCharm(), LiveGradeView.GradeEnum.charm);

        // An empty area or the literal "未知" shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(item.getArea()) || StringUtil.equals(item.getArea(), "未知")) {
            holder.tv_address.setText("火星");
        } else {
            holder.tv_address.setText(item.getArea());
        }

    }
}
