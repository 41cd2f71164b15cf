/*
 * Pages through anchors for a swipeable spectator view, reusing page views through a private pool.
 * destroyItem removes a page from the container and parks it in the pool. instantiateItem takes
 * the oldest pooled view when there is one, or inflates a new page, then fills the top bar and
 * cover thumbnail for that position. Each page's ViewHolder lives in the view's tag, and the page
 * view serves as its own key.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveEnterFailView;
import com.mm.live.ui.widget.LiveSpectatorListView;
import com.mm.live.ui.widget.SpectatorBottomView;
import com.mm.live.ui.widget.SpectatorTopView;

import java.util.ArrayList;
import java.util.List;

public class LiveSpectatorAdapter extends PagerAdapter {
    private List<AnchorBean> mVideoBeans;
    /**
     * Page views removed by destroyItem wait here until instantiateItem takes them again.
     */
    private List<View> mViewPool = new ArrayList<>();

    public LiveSpectatorAdapter(List<AnchorBean> beans) {
        this.mVideoBeans = beans;
    }

    @Override
    public int getCount() {
        if (mVideoBeans != null) {
            return mVideoBeans.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder = null;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.live_item_spectator_list, container, false);
            viewHolder = new ViewHolder(itemView);

        } else {
            // The ViewHolder constructor tagged the view, so a pooled view yields its holder
            // without new lookups.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        AnchorBean videoBean = mVideoBeans.get(position);
        if (videoBean != null) {
            viewHolder.top_view.setUserInfo(videoBean.getHeadpho(), videoBean.getNickname(), videoBean.getUsername(), videoBean.getWatch());
            GlideUtils.load(viewHolder.lslv.thumb, videoBean.getCover());
        }
        // Records which anchor the reused or new page now shows.
        viewHolder.mPosition = position;
        container.addView(itemView);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        AnchorBean videoBean = mVideoBeans.get(position);
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static class ViewHolder {
        public int mPosition;
        public LiveSpectatorListView lslv;
        public FrameLayout mPlayerContainer;
        public SpectatorTopView top_view;
        public SpectatorBottomView bottom_view;
        public LiveEnterFailView view_fail;

        ViewHolder(View itemView) {
            lslv = itemView.findViewById(R.id.lslv);
            mPlayerContainer = itemView.findViewById(R.id.container);
            top_view = lslv.findViewById(R.id.top_view);
            bottom_view = lslv.findViewById(R.id.bottom_view);
            this.view_fail = lslv.findViewById(R.id.view_fail);
            // Tagging here is what lets instantiateItem recover the holder from a pooled view.
            itemView.setTag(this);
        }
    }
}
