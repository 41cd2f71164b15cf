/*
 * A list adapter that shows PhotoModel entries as square thumbnails, one inflated cell per entry,
 * loading each entry's converurl with Glide. The constructor stores the caller's list reference
 * rather than a copy, so later changes the caller makes to that list appear at the next refresh.
 * getView reuses recycled cells through a ViewHolder kept in the view's tag, and sizes every
 * thumbnail to a quarter of the screen width minus a 78dp margin.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.chat.R;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendImageAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 when the constructor receives null.
     */
    private List<PhotoModel> mDdata = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    public File downFile;

    /**
     * A null list keeps the empty default; a non-null list is used as-is, so the adapter and the
     * caller share it.
     */
    public SendImageAdapter(Context context, List<PhotoModel> mImagePath) {
        this.mContext = context;
        //将context装换成layoutinflater
        inflater = LayoutInflater.from(context);
        if (mImagePath != null) {
            mDdata = mImagePath;
        }
    }

    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order and change when entries
        // are inserted or removed ahead of them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no cell to recycle, so one is inflated and its holder
        // is stored in the tag; otherwise the cached holder is read back and findViewById is
        // skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chat_item_send_image, null);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: with a 1080px screen and a density of 3, dp2px(78) is 234, so maxWidth is 846
        // and each side becomes 846 / 4 = 211 (integer division).
        int maxWidth = CommonUtils.getScreenWidth() - CommonUtils.dp2px(78);
        ViewGroup.LayoutParams lp = holder.iv_icon.getLayoutParams();
        lp.width = maxWidth / 4;
        lp.height = maxWidth / 4;
        holder.iv_icon.setLayoutParams(lp);

        PhotoModel path = mDdata.get(position);
        // A null entry skips the Glide load.
        if (path != null) {
            Glide.with(mContext).load(path.converurl).into(holder.iv_icon);
        }

        return convertView;
    }

    //相当于代理一样，直接就可以获取到view的控件，而不需要每次都需要findviewbyId
    class ViewHolder {
        public ImageView iv_icon;
    }

}
