/*
 * Backs a grid of picked report images that ends with an add tile. getCount adds one cell after
 * the images until maxImages is reached. getView draws image cells with a delete button and draws
 * any cell past the images as the add tile. Deleting removes the item from the list the adapter
 * holds, which is the caller's own list object, then refreshes and calls
 * OnReportImgChangener.delete.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.live.R;

import java.util.List;

public class ReportImgAdpter extends BaseAdapter {
    private List<LocalMedia> datas;

    /**
     * 最大放照片数量
     */
    private int maxImages = 6;

    private Context context;
    private LayoutInflater inflater;

    public ReportImgAdpter(List<LocalMedia> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // Starts at 1 for the add tile. With maxImages 6, 3 images give 4 cells (3 plus the add
        // tile) and 5 images give 6, while 6 images give 7 > 6, so only the 6 images are shown.
        int len = 1;
        if(datas != null){
            len = len + datas.size();
        }
        if (len > maxImages) {
            return datas.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the held list reference, not its contents, before redrawing.
     */
    public void notifyDataSetChanged(List<LocalMedia> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = null;
        // Views are recycled through the tag, so each branch below sets every field it uses,
        // resetting whatever the previous cell left.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_trend_published_grid, parent, false);
            viewholder = new ViewHolder(convertView);

            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();

        }
        // Positions inside the list are images; the one just past the end is the add tile.
        if(datas != null && position < datas.size()){
            viewholder.ivimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LocalMedia media = datas.get(position);
            // A null entry loads an empty path instead of being dereferenced.
            Glide.with(context).load(media == null ? "" : media.getPath()).into(viewholder.ivimage);
            viewholder.btdel.setVisibility(View.VISIBLE);
            viewholder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time, then redraws so every cell
                    // rebinds with current positions before the next tap.
                    datas.remove(position);
                    notifyDataSetChanged(datas);
                    if(onReportImgChangener != null){
                        onReportImgChangener.delete();
                    }
                }
            });
        }else{
            Glide.with(context).load(R.drawable.live_report_add).into(viewholder.ivimage);
            viewholder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewholder.btdel.setVisibility(View.GONE);
        }


        return convertView;
    }

    private OnReportImgChangener onReportImgChangener;

    public void setOnReportImgChangener(OnReportImgChangener onReportImgChangener) {
        this.onReportImgChangener = onReportImgChangener;
    }

    /**
     * Signals the owner after each deletion, once the grid has already been refreshed.
     */
    public interface OnReportImgChangener{
        void delete();
    }

    public class ViewHolder {

        public final View root;
        public final ImageView ivimage;
        public final ImageButton btdel;

        public ViewHolder(View rootView) {
            ivimage = (ImageView) rootView.findViewById(R.id.iv_image);
            btdel = (ImageButton) rootView.findViewById(R.id.bt_del);
            this.root = rootView;
        }

    }
}
