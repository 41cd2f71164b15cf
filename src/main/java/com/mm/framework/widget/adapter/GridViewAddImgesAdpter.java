/*
 * Adapter for a picked-media grid: one ImageView cell per selected item, plus a trailing add cell
 * while fewer than maxImages items are picked. getCount and getItem together decide which cell is
 * the add button: any position past the data list yields a null item, and getView draws the add
 * icon for null. Video items load their cover URL through GlideUtils when one is set; other items
 * load their own URL.
 */
package com.mm.framework.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.utils.image.GlideUtils;

import java.util.List;

/**
 * 选图九宫格：已选的图片（视频显示封面），没选满时最后一格为添加按钮
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private List<AddTrendsGridBean> datas;
    private final Context context;
    /**
     * Upper bound on the total number of cells, including the add cell; defaults to 9.
     */
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<AddTrendsGridBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * 最多可选几张
     */
    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Swaps in the given list, held directly rather than copied, and refreshes the grid.
     */
    public void notifyDataSetChanged(List<AddTrendsGridBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加按钮的图片
     */
    protected int getAddPhotoImgRes() {
        return android.R.drawable.ic_input_add;
    }

    @Override
    public int getCount() {
        int count = datas == null ? 0 : datas.size();
        // With maxImages 9: 3 items give 4 cells, the last being the add cell; 9 items give 9
        // cells and no add cell; 12 items still give 9.
        return count < maxImages ? count + 1 : maxImages;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size return null, which getView treats as the add cell.
        return datas != null && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cell side is the grid width divided by its column count, giving square cells:
            // 900 px over 3 columns makes 300 px. Before the grid is measured its width is 0, so
            // WRAP_CONTENT is used. The size is fixed when the view is created, and recycled views
            // keep it.
            int size = parent.getWidth() > 0 && parent instanceof android.widget.GridView
                    ? parent.getWidth() / Math.max(1, ((android.widget.GridView) parent).getNumColumns()) : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        AddTrendsGridBean bean = (AddTrendsGridBean) getItem(position);
        if (bean == null) {
            imageView.setImageResource(getAddPhotoImgRes());
        } else {
            // A video without coverUrl falls back to url.
            GlideUtils.load(imageView, bean.isVideo && bean.coverUrl != null ? bean.coverUrl : bean.url);
        }
        return imageView;
    }
}
