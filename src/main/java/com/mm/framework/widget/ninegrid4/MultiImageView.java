/*
 * Lays out a post's pictures as a grid of square tiles, rebuilt from scratch on each setList call.
 * A single picture takes two thirds of the row beside an empty spacer. Otherwise, rows of three
 * equal-weight tiles are stacked with a fixed gap, and the last row is padded with blank views.
 * Each tile loads the cover image for a video and adds a centred play icon, and it reports its
 * list index to the click listener. The view hides itself when the list is null or empty.
 */
package com.mm.framework.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.List;

/**
 * 动态的九宫格图片：一张时占三分之二宽，多张时每行三张；视频显示封面和播放图标
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    /**
     * The gap between tiles and between rows: 4dp, converted to pixels once at construction.
     */
    private final int space;
    /**
     * createItem reads beans from here by index. Each setList replaces it and rebuilds the tiles.
     */
    private List<PicturesBean> list;
    private String trendid;
    private boolean isSelf;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        space = DimenUtil.dp2px(context, 4);
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PicturesBean> list) {
        this.list = list;
        // Old rows are removed first, so repeated calls never stack grids on top of each other.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (list.size() == 1) {
            LinearLayout row = new LinearLayout(getContext());
            // Weights 2 and 1 with zero widths split the row 2:1. On a 300px row, the picture gets
            // 200px and, being square, is also 200px tall.
            row.addView(createItem(0), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // Each pass builds one row from index start to start+2. For 5 pictures, the first row
        // holds 0 to 2, and the second holds 3 and 4 plus one blank.
        for (int start = 0; start < list.size(); start += COLUMNS) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = start; i < start + COLUMNS; i++) {
                LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // Only tiles after the first in a row get a left gap, so three tiles share the row
                // width minus two gaps.
                if (i > start) {
                    lp.leftMargin = space;
                }
                // 最后一行不足三张时用空白占位，保持每张同样大小
                row.addView(i < list.size() ? createItem(i) : new View(getContext()), lp);
            }
            LayoutParams rowLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a top margin, so there is no gap above the grid.
            if (start > 0) {
                rowLp.topMargin = space;
            }
            addView(row, rowLp);
        }
    }

    private View createItem(final int position) {
        PicturesBean bean = list.get(position);
        // A bean counts as a video only when isvideo equals "1". Any other value shows the plain
        // picture url.
        boolean isVideo = StringUtil.equals(bean.isvideo, "1");
        FrameLayout item = new FrameLayout(getContext());
        SquareImageView imageView = new SquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GlideUtils.load(imageView, isVideo ? bean.converurl : bean.url);
        if (isVideo) {
            ImageView play = new ImageView(getContext());
            play.setImageResource(android.R.drawable.ic_media_play);
            item.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // position is captured per tile, so the listener gets the index into the list given to
        // setList. The listener field is read at click time, so a listener set after setList still
        // applies.
        item.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return item;
    }

    /**
     * 高度等于宽度的图片
     */
    private static class SquareImageView extends AppCompatImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec too, so the measured height equals the
            // width the row gives the image.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
