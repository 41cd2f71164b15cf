package com.mm.dynamic.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.RoundRectImageView;

import java.util.List;

/**
 * 动态瀑布流（item_trendslist_photo3）：第一张图或视频封面、内容、发布者、点赞数；
 * 点击条目（view_main）和头像（cirheadpho）交给 OnItemChildClickListener
 */
public class TrendsWaterfallAdapter extends BaseQuickAdapter<TrendsModel, BaseViewHolder> {
    /**
     * 列表类型，附近的列表显示发布位置
     */
    private String type;
    /**
     * getHeaderLayoutCount() 的缓存，加减头部后调 notifyHeadCount()
     */
    private int headerLayoutCount;

    public TrendsWaterfallAdapter(int layoutResId, List<TrendsModel> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    public void notifyHeadCount() {
        headerLayoutCount = getHeaderLayoutCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendsModel item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        PicturesBean first = item.pictures != null && item.pictures.size() > 0 ? item.pictures.get(0) : null;
        boolean isVideo = StringUtil.isTrue(item.isvideo);
        if (first != null) {
            GlideUtils.loadDef(ivCover, isVideo ? first.converurl : first.url);
        } else {
            ivCover.setImageResource(R.color.background_gray2);
        }
        helper.getView(R.id.iv_video).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_title, StringUtil.show(item.title));
        RoundRectImageView cirheadpho = helper.getView(R.id.cirheadpho);
        cirheadpho.loadHead(item.smallheadpho);
        helper.setText(R.id.tv_nickname, StringUtil.show(item.nickname));

        TextView tvZan = helper.getView(R.id.tv_zan);
        tvZan.setText(StringUtil.show(item.evaluationok, "0"));
        Drawable drawable = mContext.getResources().getDrawable(StringUtil.isTrue(item.is_up) ? R.drawable.ic_hall_item_zan_y : R.drawable.ic_hall_item_zan_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvZan.setCompoundDrawables(drawable, null, null, null);

        TextView tvAddress = helper.getView(R.id.tv_address);
        boolean showAddress = type != null && type.contains("nearby") && !StringUtil.isEmpty(item.position);
        tvAddress.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        tvAddress.setText(StringUtil.show(item.position));

        helper.addOnClickListener(R.id.view_main);
        helper.addOnClickListener(R.id.cirheadpho);
    }
}
