/*
 * Feeds a ViewPager with one zoomable photo page per model, loading each picture url through Glide
 * and finishing the hosting preview activity when a photo is tapped. The pager reports its current
 * page through setPrimaryItem, which getPrimaryItem and getPrimaryImageView read back. Replacing
 * the list with addPhotoInfos works because getItemPosition returns POSITION_NONE, which makes the
 * pager drop and rebuild every page after notifyDataSetChanged.
 */
package com.mm.dynamic.adapter;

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
import com.mm.dynamic.ui.activity.PhotoPreViewActivity2;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.image.GlideUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private List<PhotoModel> photoInfos;
    /**
     * Must be a PhotoPreViewActivity2, since a tap casts it to that type to finish it.
     */
    private Context context;
    private String userid;
    /**
     * Null until the pager calls setPrimaryItem, so getPrimaryImageView throws if used earlier.
     */
    private View currentView;
    public PhotoAdapter(List<PhotoModel> photoInfos, Context context,String userid) {
        this.photoInfos = photoInfos;
        this.context = context;
        this.userid = userid;
    }
    public void addPhotoInfos(List<PhotoModel> photoInfos){
        this.photoInfos = photoInfos;
        notifyDataSetChanged();
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View)object;
    }
    @Override
    public int getCount() {
        // The list must be non-null here, including after addPhotoInfos.
        return photoInfos.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    public View getPrimaryItem() {
        return currentView;
    }
    public ImageView getPrimaryImageView() {
        return (ImageView)currentView.findViewById(R.id.pv);
    }
    UserService userService = new UserService();
    /**
     * Overwritten on each instantiateItem, so it holds the last page built. That can be an
     * off-screen neighbour the pager built in advance rather than the visible page.
     */
    PhotoModel mcurrPhotoInfo;
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        final ProgressBar pb = (ProgressBar)view.findViewById(R.id.pb);
        final PhotoView pv = (PhotoView)view.findViewById(R.id.pv);
        mcurrPhotoInfo = photoInfos.get(position);

        pv.setOnPhotoTapListener(this);
        pb.setVisibility(View.VISIBLE);
       // userid must be non-null. Both branches build the same options: high priority, a grey
       // placeholder, full disk caching and no animation.
       if (userid.equals(UserSession.getUserid())){//自己
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(context,mcurrPhotoInfo.url,options,pv);
        }else{
           RequestOptions options = new RequestOptions()
                   .priority(Priority.HIGH)
                   .placeholder(R.color.background_gray2)
                   .skipMemoryCache(false)
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                   .dontAnimate();
           GlideUtils.loadImageViewOptions(context,mcurrPhotoInfo.url,options,pv);
       }
        // The view itself is the page key returned to the pager, which isViewFromObject compares
        // by identity.
        container.addView(view, 0);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((PhotoPreViewActivity2) context).finish();
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
