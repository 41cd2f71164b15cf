/*
 * Grid adapter for the profile album that inherits all behaviour from GridViewAddImgesAdpter and
 * only overrides getAddPhotoImgRes to supply its own add-photo drawable.
 */
package com.mm.mine.adapter;

import android.content.Context;

import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.widget.adapter.GridViewAddImgesAdpter;
import com.mm.mine.R;

import java.util.List;

/**
 * 编辑资料页的相册格子：已选的照片，没选满时最后一格为添加按钮
 */
public class GridViewAddAlbumAdpter extends GridViewAddImgesAdpter {

    public GridViewAddAlbumAdpter(List<AddTrendsGridBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected int getAddPhotoImgRes() {
        return R.drawable.bg_addphoto;
    }
}
