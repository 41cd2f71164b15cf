/*
 * Pages through a list of PicturesBean as zoomable PhotoView pages, each loaded by Glide with a
 * progress bar shown. Tapping a photo finishes the host, so the context must be an Activity.
 * getItemPosition always returns POSITION_NONE, so after addPhotoInfos swaps the list, the
 * ViewPager rebuilds every page. setPrimaryItem records the current page view, which
 * getPrimaryItem and getPrimaryImageView return.
 */
package com.mm.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.dynamic.R;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.image.GlideUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览预览
 */
public class TrendsPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Overwritten by instantiateItem and by the View overload of setPrimaryItem, so it holds the
     * most recently created or primary picture.
     */
    PicturesBean mcurrPicturesBeen;
    private List<PicturesBean> picturesBeen;
    private Context context;
    private View currentView;
    UserService userService = new UserService();

    public TrendsPhoAdapter(List<PicturesBean> picturesBeen, Context context) {
        this.picturesBeen = picturesBeen;
        this.context = context;
    }

    public void addPhotoInfos(List<PicturesBean> picturesBeen){
        this.picturesBeen = picturesBeen;
        notifyDataSetChanged();
    }



    @Override
    public void setPrimaryItem(View container,int position,Object object){
        mcurrPicturesBeen = picturesBeen.get(position);
        super.setPrimaryItem(container,position,object);
    }



    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return picturesBeen.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the page view produced by instantiateItem as the current one.
        currentView = (View) object;

    }

    public View getPrimaryItem(){
        return currentView;
    }

    public ImageView getPrimaryImageView(){
        // Looks up the pv view inside the current page; this only works after the ViewPager has
        // set a primary item.
        return (ImageView)currentView.findViewById(R.id.pv);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trendspho, container, false);
        PhotoView photoView = view.findViewById(R.id.pv);
        ProgressBar pb = view.findViewById(R.id.pb);
        mcurrPicturesBeen = picturesBeen.get(position);

        photoView.setOnPhotoTapListener(this);
        pb.setVisibility(View.VISIBLE);
        // Loads at high priority, caches the decoded resource on disk and shows a gray color on
        // error.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .error(R.color.base_color_d7d7d7)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
        GlideUtils.loadImageViewOptions(context, mcurrPicturesBeen.url, requestOptions, photoView);
        // Added at index 0; isViewFromObject matches pages by identity against this returned view.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) context).finish();
    }
}
