/*
 * Shows a user's head photos in a full-screen swipeable pager, with a certification badge, a like
 * count, a chat entry and a like button. The injected fields (URL list, start page, praise, sex,
 * userId, verify) drive initView, which sets the badge and like count, hides the like/chat area
 * for one's own photos, and attaches a headPhoAdapter to the pager. Page changes update
 * currentItem and the position label. onViewClicked handles back, chat and like, with isChecked
 * blocking repeat like requests while one is pending or after one succeeded.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.preview.HackyViewPager;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@Route(path = ARouterConfig.Mine.HEADPHO_PRE)
public class HeadPhoPreviewActivity extends MichatBaseActivity {
    /**
     * Starts empty, but injection can set it to null, so getCount and the position label both
     * check for null.
     */
    ArrayList<String> headUrlList = new ArrayList<String>();

    /**
     * Zero-based page index; the label shows it plus one. It stays 0 when no start position is
     * passed.
     */
    int currentItem;

    String praise;

    String sex;

    String userId;

    String verify;
    HackyViewPager viewPager;
    RoundButton tvPager;
    ImageView ivTopback;
    ImageView iv_certification;
    ImageView iv_zan;
    View ll;
    TextView tv_evaluationok;
    private headPhoAdapter photoAdapter;
    /**
     * Set when a like is sent and cleared only by a failed reply, so it gates further like
     * requests.
     */
    boolean isChecked=false;



    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The full-screen flag and no-title feature are applied here; requestWindowFeature is only
        // accepted before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The badge shows only when verify is exactly "3", which marks a certified user.
        if("3".equals(verify)){
            iv_certification.setVisibility(View.VISIBLE);
            iv_certification.setImageResource(R.drawable.base_auth_icon);
        }else{
            iv_certification.setVisibility(View.GONE);
        }
        // Viewing your own photos hides ll, so you can't like or chat with yourself.
        if(UserSession.getUserid().equals(userId)){
            ll.setVisibility(View.GONE);
        }
        tv_evaluationok.setText(StringUtil.show(praise));
        photoAdapter = new headPhoAdapter(headUrlList, this);
        viewPager.setAdapter(photoAdapter);
        // setCurrentItem with no smooth scroll; the listener is added afterwards, so this jump
        // does not trigger onPageSelected.
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // For example, page index 2 of 5 photos gives the arguments 3 and 5. If the list
                // is null, the total falls back to the current page number.
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, headUrlList != null ? headUrlList.size() : currentItem + 1));
            }
        });
        // Sets the label for the starting page, since onPageSelected only fires on later page
        // changes.
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, headUrlList != null ? headUrlList.size() : currentItem + 1));
    }


    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Called by the click listeners that HeadPhoPreviewActivity_ViewBinding attaches, and
     * dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_topback) {
            HeadPhoPreviewActivity.this.finish();
        } else if (id == R.id.tv_chat) {
            RouterUtil.Chat.navChat(userId);
        } else if (id == R.id.ll_zan) {
            // A like is accepted once per screen. The icon changes before the reply arrives.
            // isChecked is cleared on failure, so a failed like can be sent again.
            if(isChecked){
                return;
            }
            isChecked=true;
            iv_zan.setImageResource(R.drawable.head_zan2);
            HttpServiceManager.getInstance().PostPraise(userId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    isChecked=true;
                    // The new count is always the injected praise plus one, because praise itself
                    // is never updated. For example, "12" shows 13, and a value that can't be
                    // parsed gives 0 + 1 = 1.
                    int num = StringUtil.parseInteger(praise, 0) + 1;
                    tv_evaluationok.setText(num + "");
                }
                @Override
                public void onFail(int errcode, String error) {
                    isChecked=false;
                    Toast.makeText(HeadPhoPreviewActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 头像预览的适配器
     */
    public class headPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
        /**
         * Holds the caller's list by reference; addPhotoInfos swaps in a new reference.
         */
        private List<String> headphourllist = new ArrayList<>();
        private Context context;
        /**
         * Written by setPrimaryItem and instantiateItem; since the pager also creates neighbouring
         * pages, instantiateItem can leave it holding a page that is not the one on screen.
         */
        String mCurrHeadPhoUrl;//当前正在显示的大图url

        public headPhoAdapter(List<String> headphouUrls, Context context) {
            this.headphourllist = headphouUrls;
            this.context = context;
        }

        /**
         * Because getItemPosition returns POSITION_NONE, this notify makes the pager drop and
         * rebuild every page.
         */
        public void addPhotoInfos(List<String> headphouUrls) {
            this.headphourllist = headphouUrls;
            notifyDataSetChanged();
        }


        /**
         * The ViewGroup overload below calls super, and PagerAdapter's default forwards that call
         * to this View overload, so this runs each time the pager sets its primary page.
         */
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // A null or empty list gives an empty URL instead of an index error.
            if (null != headphourllist && headphourllist.size() > 0) {
                mCurrHeadPhoUrl = headphourllist.get(position);
            } else {
                mCurrHeadPhoUrl = "";
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return headphourllist == null ? 0 : headphourllist.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching to the container; it is added by hand further down, and
            // the same view is returned as the page key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_headphoview, container, false);
            PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
            // A tap on the photo reaches onPhotoTap, which closes the screen.
            pv.setOnPhotoTapListener(this);
            mCurrHeadPhoUrl = headphourllist.get(position);
            // The gray color shows until the image loads. dontAnimate turns off Glide's
            // transition, and HIGH priority puts this request ahead of normal ones.
            RequestOptions options = new RequestOptions().placeholder(R.color.base_color_d7d7d7).priority(Priority.HIGH).dontAnimate();
            Glide.with(context).load(mCurrHeadPhoUrl).apply(options).into(pv);
            // Index 0 places the page view first among the container's children.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned, so removing it undoes that
            // add.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale on each data change, so all pages are rebuilt
            // instead of being kept by position.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches instantiateItem, which uses the page view itself as its key.
            return view == object;
        }

        @Override
        public void onPhotoTap(View view, float v, float v1) {
            HeadPhoPreviewActivity.this.finish();
        }
    }
}
