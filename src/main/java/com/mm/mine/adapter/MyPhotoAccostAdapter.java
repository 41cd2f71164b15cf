/*
 * Shows a grid of photos, each with a radio marker. The marker uses the selected drawable only
 * when the photo's url matches accost_photo through StringUtil.equals. setAccost_photo only stores
 * the url, so the markers change only when rows are bound again, for example after
 * notifyDataSetChanged.
 */
package com.mm.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.MyPhotoAccostViewHolder;

/**
 * Description: 我的相册搭讪列表
 */
public class MyPhotoAccostAdapter extends BaseQuickAdapter<PhotoModel, MyPhotoAccostViewHolder> {

    private String accost_photo;//搭讪头像

    /**
     * The layout is fixed here, and the list starts with no items.
     */
    public MyPhotoAccostAdapter() {
        super(R.layout.mine_item_my_photo_accost);
    }

    public void setAccost_photo(String accost_photo) {
        this.accost_photo = accost_photo;
    }

    @Override
    protected void convert(MyPhotoAccostViewHolder helper, PhotoModel item) {
        //选中
        helper.iv_select.setImageResource(StringUtil.equals(accost_photo,item.url)?R.drawable.base_radio_blue_54:R.drawable.base_radio_white_54);
        //头像
        helper.iv_source.loadDef(item.url);
    }
}
