/*
 * A RecyclerView adapter for the live recommendation list. It mixes a full-width banner row with
 * square two-column anchor cards. getItemViewType returns layout resource ids as view types, and
 * onCreateViewHolder inflates that id directly and picks the holder class. onBindViewHolder sizes
 * each card from dimensions computed once in the constructor, binds its images and texts, and
 * sends card clicks to OnHomeRocommendClickListener. Banner pages are built by ViewPagerHolder,
 * and a page click passes that page's link to PaseJsonData.parseWebViewTag.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.LiveListBannerViewHolder;
import com.mm.live.adapter.viewholder.LiveListTwoViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * LAYOUT_DEFAULT and LAYOUT_TWO hold the same resource id, so both paths produce the same view
     * type and holder.
     */
    public final int LAYOUT_DEFAULT = R.layout.live_item_live_list_two;//默认布局
    public final int LAYOUT_BANNER = R.layout.live_item_live_list_banner;//顶部banner布局
    public final int LAYOUT_TWO = R.layout.live_item_live_list_two;//列表显示 2个条目
    /**
     * Static, so it is shared by every instance; it only chooses between LAYOUT_TWO and
     * LAYOUT_DEFAULT.
     */
    public static boolean BIG_IMAGE_MODE = true;
    public static boolean isUse;
    /**
     * Number of columns; it is used as the divisor in the card width.
     */
    private final int count = 2;//一行显示几个
    private Context context;
    private List<LiveListBean.DataBean> list;
    //边距
    private int parentPadding;
    private int interval;//左右间隔
    private int bottomMargin;
    private int width;//宽度
    private int height;//高度
    private OnHomeRocommendClickListener onHomeRocommendClickListener;


    /**
     * 直播推荐item布局
     *
     * @param context 上下文
     * @param list    数据列表
     */
    public LiveListAdapter(Context context, List<LiveListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        //计算条目一行的宽度
        parentPadding = CommonUtils.dp2px(14);
        interval = CommonUtils.dp2px(3);//左右间隔
        bottomMargin = CommonUtils.dp2px(6);
        // Each card has an interval margin on both sides. If dp2px gives 42 and 9 on a 1080-pixel
        // screen, the width is (1080 - 42 - 36) / 2 = 501, and the two cards with margins plus the
        // padding fill all 1080 pixels.
        width = (CommonUtils.getScreenWidth() - parentPadding - interval * 2 * count) / count;
        // Height equal to width makes every card square.
        height = width;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // It is inflated with a null parent, so the XML root's layout params are dropped; that is
        // why onBindViewHolder sets the params explicitly.
        View inflate = LayoutInflater.from(context).inflate(viewType, null);
        // Any type other than the banner id gets the card holder.
        return viewType == LAYOUT_BANNER ? new LiveListBannerViewHolder(inflate) :
                new LiveListTwoViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LiveListBean.DataBean bean = list.get(position);
        if (holder instanceof LiveListBannerViewHolder) {
            //顶部banner
            LiveListBannerViewHolder bannerViewHolder = (LiveListBannerViewHolder) holder;
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = bottomMargin;
            bannerViewHolder.root.setLayoutParams(params);
            // The whole banner row is one list element whose pages come from its own baran_data
            // list.
            final List<LiveListBean.DataBean.BaranDataBean> bannerList = bean.getBaran_data();
            // With a missing or empty list the banner is hidden, so pages from whatever item the
            // holder last bound are not shown.
            if (bannerList != null && bannerList.size() > 0) {
                bannerViewHolder.banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int i) {
                        // The page index from the banner is used as an index into the list
                        // captured when this row was bound.
                        PaseJsonData.parseWebViewTag(bannerList.get(i).getHref_url(), context);
                    }
                });
                bannerViewHolder.banner.setPages(bannerList, new MZHolderCreator() {
                    @Override
                    public com.mm.framework.widget.MZbanner.holder.MZViewHolder createViewHolder() {

                        return new ViewPagerHolder();
                    }
                });
                // Auto-scrolling every 3000 ms starts only when there is more than one page.
                if (bannerList.size() > 1) {
                    if (bannerViewHolder.banner != null) {
                        bannerViewHolder.banner.setDelayedTime(3000);
                        bannerViewHolder.banner.start();
                    }
                }
                bannerViewHolder.banner.setVisibility(View.VISIBLE);
            } else {
                bannerViewHolder.banner.setVisibility(View.GONE);
            }

        } else if (holder instanceof LiveListTwoViewHolder) {
            LiveListTwoViewHolder twoHolder = (LiveListTwoViewHolder) holder;
            // Params are rebuilt on every bind with the constructor's fixed size; the MATCH_PARENT
            // width is then overwritten by the computed width.
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.leftMargin = interval;
            params.rightMargin = interval;
            params.bottomMargin = bottomMargin;
            params.height = height;
            params.width = width;
            twoHolder.root.setLayoutParams(params);
            String url;
            if (StringUtil.isEmpty(bean.getHeadpho())) {
                url = bean.getHeadpho();
            } else {
                url = bean.getHeadpho();
            }
            // The same grey drawable is used while the image loads and when it fails.
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.base_bg_d7d7d7_solid_8)
                    .placeholder(R.drawable.base_bg_d7d7d7_solid_8)
                    .into(twoHolder.iv_source);
            twoHolder.tv_name.setText(StringUtil.show(bean.getName()));
            // The click count is turned into a string first, so a numeric value can be passed to
            // show.
            twoHolder.tv_number.setText(StringUtil.show("" + bean.getRoom_click()));
            // The badge image and badge name are hidden independently, so either one can appear
            // without the other.
            if (StringUtil.isEmpty(bean.getRecomm_image())) {
                twoHolder.iv_recommend.setVisibility(View.GONE);
            } else {
                twoHolder.iv_recommend.setVisibility(View.VISIBLE);
                GlideUtils.loadDef(twoHolder.iv_recommend, bean.getRecomm_image());
            }
            if (StringUtil.isEmpty(bean.getRecomm_name())) {
                twoHolder.tv_recommend.setVisibility(View.GONE);
            } else {
                twoHolder.tv_recommend.setVisibility(View.VISIBLE);
                twoHolder.tv_recommend.setText(StringUtil.show(bean.getRecomm_name()));
            }


            //点击事件
            twoHolder.root.setOnClickListener(v -> {
                if (onHomeRocommendClickListener != null) {
                    onHomeRocommendClickListener.itemClick(bean, position);
                }
            });
            // An empty area and the value "未知" both show blank text.
            if (TextUtils.isEmpty(bean.getArea()) || StringUtil.equals(bean.getArea(), "未知")) {
                twoHolder.tv_address.setText("");
            } else {
                twoHolder.tv_address.setText(bean.getArea());
            }
            LevelBean charm = bean.getCharm();
            // The grade is shown only when the charm level exists and has a non-empty icon.
            boolean show_charm = charm != null && !TextUtils.isEmpty(charm.getIcon());
            if (show_charm) {
                KLog.d("tlol>>> charm=" + charm.toString());
                twoHolder.view_grade.setData(charm, LiveGradeView.GradeEnum.charm);
                twoHolder.view_grade.setVisibility(View.VISIBLE);
            } else {
                twoHolder.view_grade.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The data_type "baran" marks the banner row; every other value becomes a card.
        if (StringUtil.equals("baran", list.get(position).getData_type())) {
            return LAYOUT_BANNER;
        } else {
            if (BIG_IMAGE_MODE) {
                return LAYOUT_TWO;
            }
        }
        return LAYOUT_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnHomeRocommendClickListener(OnHomeRocommendClickListener onHomeRocommendClickListener) {
        this.onHomeRocommendClickListener = onHomeRocommendClickListener;
    }

    public interface OnHomeRocommendClickListener {
        void itemClick(LiveListBean.DataBean bean, int position);
    }

    /**
     * onBind draws into the ImageView that createView built, so createView must run first on the
     * same holder.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveListBean.DataBean.BaranDataBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page.
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, LiveListBean.DataBean.BaranDataBean data) {
            // 数据绑定
            GlideUtils.loadDef(adImageView, data.getImg_url());

        }
    }


}
