/*
 * Shows a circular avatar and, for video, a play button over it. setdata loads the image and
 * toggles the button, and setPlayimageListener attaches the button's click handler.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.home.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserHeadPreviewView extends RelativeLayout {
    private boolean isVideo;
    private String headUrl;

    private ImageView startpreview;

    private ImageView headcover;

    public UserHeadPreviewView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors. It inflates the layout and binds the two image views that
     * setdata and setPlayimageListener use.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_userheadpreview, this);
        startpreview = (ImageView) findViewById(R.id.record_preview);
        headcover =  (ImageView) findViewById(R.id.cover);

    }

    public UserHeadPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserHeadPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setdata(String headurl,boolean isvideo){
        // An empty URL skips loading, leaving whatever image the cover already shows.
        if (!StringUtil.isEmpty(headurl)){

            // Skips the memory cache but caches on disk. It shows a grey placeholder while
            // loading, the default head on error, and crops to a circle without a fade.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .error(R.drawable.base_head_default)
                    .placeholder(R.color.base_color_d7d7d7)
                    .transform(new CropCircleTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(getContext(), headurl, options, headcover, 1);
        }

        // Play-button visibility is set on every call, even when the image load was skipped.
        if (isvideo){
            startpreview.setVisibility(VISIBLE);
        }else {
            startpreview.setVisibility(GONE);
        }

    }

    /**
     * The listener goes on the play button only, not on the whole view.
     */
    public void setPlayimageListener(OnClickListener l){
        startpreview.setOnClickListener(l);
    }
}
