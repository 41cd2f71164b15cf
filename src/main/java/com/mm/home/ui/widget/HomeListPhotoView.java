/*
 * Shows a horizontal row of rounded 32dp thumbnails built from a list of image URLs. Tapping a
 * thumbnail opens a preview screen at that image's index. setData rebuilds the row from scratch on
 * every call, so repeated calls replace the thumbnails instead of adding to them.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.home.R;

import java.util.ArrayList;

public class HomeListPhotoView extends LinearLayout {
    private Context context;

    public HomeListPhotoView(Context context) {
        this(context, null);
    }

    public HomeListPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeListPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_layout_photo_list, this);
    }

    public void setData(ArrayList<String> list, String adId, String PageName, String resPosition, String themeKey) {
        removeAllViews();
        // A null or empty list hides the whole view after the children are cleared.
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        int size = CommonUtils.dp2px(32f);
        int round = CommonUtils.dp2px(5f);
        int margin = CommonUtils.dp2px(4f);
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            RoundRectImageView iv = new RoundRectImageView(context);
            iv.setBorderRadius(round);
            MarginLayoutParams params = new MarginLayoutParams(size, size);
            // Adds a gap only between thumbnails. For three images the row is 3 × 32 + 2 × 4 =
            // 104dp wide.
            if (i > 0) params.leftMargin = margin;
            iv.setLayoutParams(params);
            iv.loadDef(url);
            // The lambda needs an effectively final copy of i. Each click passes the whole list,
            // the tapped index and the four tracking strings unchanged.
            int index = i;
            iv.setOnClickListener(v -> {
                RouterUtil.Mine.navToHeadphoPreviewActivity(list, index,adId,PageName,resPosition,themeKey);
            });
            addView(iv);
        }
        setVisibility(View.VISIBLE);
    }
}
