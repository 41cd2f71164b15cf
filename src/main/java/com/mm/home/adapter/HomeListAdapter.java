/*
 * Binds UserlistInfo rows of the home list into HomeListViewHolder cards and routes greeting and
 * chat taps to one OnHomeListClickChangener. The constructor replaces the given RecyclerView's
 * scroll listeners with one that, whenever scrolling settles, may pick a new visible row as
 * randomIndex and rebind it. convert then draws a looping SVGA bubble on that row's greet button
 * instead of the plain label. SVGA files come from assets through one lazily built parser, and the
 * attach and recycle callbacks restart and stop the card animations as rows enter and leave the
 * screen. Whether the city is shown depends on the signed-in user's sex, read once at
 * construction.
 */
package com.mm.home.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.home.R;
import com.mm.home.adapter.viewholder.HomeListViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeListAdapter extends BaseQuickAdapter<UserlistInfo, HomeListViewHolder> {

    /**
     * Receives every greet and chat tap; when it is null, taps do nothing and no greeting
     * animation is loaded.
     */
    private OnHomeListClickChangener onHomeListClickChangener;

    private RecyclerView recyclerView;

    /**
     * Cached from the RecyclerView on the first scroll-state change; it stays null if the layout
     * manager is not a LinearLayoutManager, and then randomIndex is never reselected.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Last scroll state seen, so handleStatus acts only when the state changes, not on repeated
     * reports of the same state.
     */
    private volatile int scrollState;

    private SVGAParser parser;//解析器

    /**
     * Adapter position of the one row whose greet button shows the looping bubble; it starts at 0
     * to 3 so one of the first rows can show it before any scroll.
     */
    private int randomIndex = (int) (Math.random() * 4);

    /**
     * True when the signed-in user's sex is "2"; it is read only here, so later session changes
     * are not seen by this adapter.
     */
    private boolean isSelfWoMan;

    private final String INTERVAL_LABEL=" | ";

    /**
     * Callers pass the animation and label views only for a tap on is_greet "0"; every other tap
     * passes null for all four views, so implementations must accept nulls.
     */
    public interface OnHomeListClickChangener {
        /**
         * 打招呼点击
         *
         * @param item
         * @param svga
         * @param iv_chat_ic
         * @param tv_dashan
         */
        void sayHi(UserlistInfo item, SVGAImageView svga, ImageView iv_chat_ic, TextView tv_dashan,ImageView iv_dashan_icon);
    }

    public HomeListAdapter(int layoutResId, @Nullable List<UserlistInfo> data, OnHomeListClickChangener onHomeListClickChangener) {
        // Without a RecyclerView no scroll listener is installed, so randomIndex keeps its initial
        // value.
        this(null, layoutResId, data, onHomeListClickChangener);
    }

    public HomeListAdapter(RecyclerView recyclerView, int layoutResId, @Nullable List<UserlistInfo> data, OnHomeListClickChangener onHomeListClickChangener) {
        super(layoutResId, data);
        this.onHomeListClickChangener = onHomeListClickChangener;
        this.recyclerView = recyclerView;
        // Runs before the first bind and removes any scroll listeners already on the list,
        // including ones added by other code.
        setScrollStatusListener(recyclerView);
        isSelfWoMan = StringUtil.equals(UserSession.getUserSex(), "2");
    }

    /**
     * Returns null until mContext is set, and loadSvga treats that as a reason to skip loading.
     */
    private SVGAParser getParser() {
        if (parser == null && mContext != null) {
            parser = new SVGAParser(mContext);
        }
        return parser;
    }

    @Override
    public void setNewData(List<UserlistInfo> data) {
        super.setNewData(data);
    }

    /**
     * Decodes an SVGA file from the app's assets and plays it once parsed, with the loop count the
     * caller set; a decode error leaves the view unchanged.
     */
    private void loadSvga(SVGAImageView svgaImageView, String assetsName) {
        if (getParser() == null) {
            return;
        }
        getParser().decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                svgaImageView.setVideoItem(videoEntity);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull HomeListViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.header_view != null) {
            holder.svga_boy.stopAnimation();
            holder.svga_girl.stopAnimation();
            holder.header_view.stopAnimation(false);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull HomeListViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.header_view != null) {
            holder.svga_boy.startAnimation();
            holder.svga_girl.startAnimation();
            holder.header_view.startAnimation();
        }
    }

    private void setScrollStatusListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any exception from handleStatus is swallowed so that a bad position cannot
                    // break scrolling.
                    try {
                        handleStatus(newState, recyclerView);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * When scrolling comes to rest, keeps randomIndex if it is still on screen; otherwise it picks
     * a new visible position and rebinds it so that convert draws the bubble there.
     */
    private void handleStatus(int newState, RecyclerView recyclerView) {
        if (linearLayoutManager == null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        if (scrollState != newState) {
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (linearLayoutManager != null) {
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("VisibleItem", "firstPosition" + firstPosition + "===lastPosition" + lastPosition);
                    if (randomIndex >= firstPosition && randomIndex <= lastPosition) {
                        return;
                    }
                    // Picks from firstPosition up to lastPosition minus two: with first 10 and
                    // last 15, random times 4 truncates to 0..3, giving 10..13.
                    randomIndex = (int) (Math.random() * (lastPosition - firstPosition - 1)) + firstPosition;
                    // With one or two visible rows the multiplier is zero or negative and the cast
                    // truncates toward zero, so the sum is firstPosition; this check keeps it from
                    // going lower.
                    if (randomIndex < firstPosition) {
                        randomIndex = firstPosition;
                    }
                    Log.e("VisibleItem", "randomIndex" + randomIndex);
                    // Offset by the empty-view count to address the adapter position; only the new
                    // row is rebound, and the previous bubble row changes only when it is next
                    // bound.
                    refreshNotifyItemChanged(randomIndex + getEmptyViewCount());
                }

            }
        }

    }

    @Override
    protected void convert(HomeListViewHolder helper, UserlistInfo item) {
        // Any sex value other than "1" is treated as female for the icon and the animation choice.
        boolean isMale = StringUtil.equals(item.sex, "1");
        int layoutPosition = helper.getLayoutPosition();
        helper.iv_sex.setImageResource(isMale ? R.drawable.base_man : R.drawable.base_woman);
        helper.photo_list.setData(item.photos, item.sex, item.userid, item.avatarpraise, item.verify);

        helper.header_view.bindData(item);

        // Holders are reused, so the badge row is emptied before this user's icons are added;
        // otherwise icons from earlier users would pile up.
        helper.icon_parent.removeAllViews();
        if (item.img_list != null) {
            for (String imgUrl : item.img_list) {
                ImageView imageView = new ImageView(mContext);
                // Each badge keeps its natural width, is 15dp high and has a 4dp gap on its left.
                ViewGroup.MarginLayoutParams mglp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DimenUtil.dp2px(mContext, 15));
                mglp.leftMargin = DimenUtil.dp2px(mContext, 4);
                imageView.setLayoutParams(mglp);
                GlideUtils.load(imageView, imgUrl);
                helper.icon_parent.addView(imageView);
            }
        }

        StringBuilder str=new StringBuilder();
        // A missing or non-numeric age is replaced by a random 19 to 28 (random times 10 plus 19,
        // truncated) and written back into the item, so later rebinds show the same number.
        if (TextUtils.isEmpty(item.age) || !StringUtil.isNumber(item.age)) {
            item.age = String.valueOf((int) (Math.random() * 10 + 19));
        }
        helper.tv_age.setText(StringUtil.show(str.append(item.age).append("岁").toString()));

        helper.tv_height.setText(INTERVAL_LABEL + item.height + "cm");
        // The city is shown only when the signed-in user is female and the city is set and not
        // "未知".
        if (TextUtils.isEmpty(item.city) || StringUtil.equals(item.city, "未知") || !isSelfWoMan) {
            helper.tv_city.setText("");
        } else {
            helper.tv_city.setText(INTERVAL_LABEL + StringUtil.show(item.city));
        }

        // Both bubble views start hidden on each bind, and the branches below show one of them
        // only on the randomIndex row.
        helper.svga_boy.setVisibility(View.GONE);
        helper.svga_girl.setVisibility(View.GONE);

        //显示样式
        if (StringUtil.equals(item.is_greet, "0")) {
            helper.rl_new_click.setVisibility(View.VISIBLE);
            helper.iv_chat_ic.setVisibility(View.GONE);
            helper.ll_chat.setVisibility(View.GONE);
            helper.tv_dashan.setText("打招呼");
            helper.iv_dashan_icon.setImageResource(R.drawable.home_hi_icon);

            // Only the row at randomIndex swaps the icon and label for a bubble that loops forever
            // (setLoops(-1)) and matches the listed user's sex; it plays once its asset finishes
            // decoding.
            if (layoutPosition == randomIndex) {
                helper.iv_dashan_icon.setVisibility(View.GONE);
                helper.tv_dashan.setVisibility(View.GONE);
                if (!isMale) {
                    loadSvga(helper.svga_girl, "main_maopao_girl.svga");
                    helper.svga_girl.setLoops(-1);
                    helper.svga_girl.setVisibility(View.VISIBLE);
                    helper.svga_girl.startAnimation();
                    helper.svga_boy.setVisibility(View.GONE);
                } else {
                    loadSvga(helper.svga_boy, "main_maopao_boy.svga");
                    helper.svga_boy.setLoops(-1);
                    helper.svga_boy.setVisibility(View.VISIBLE);
                    helper.svga_boy.startAnimation();
                    helper.svga_girl.setVisibility(View.GONE);
                }
            } else {
                // Other rows stop any bubble left over from an earlier bind of this holder and
                // restore the icon and label.
                helper.tv_dashan.setVisibility(View.VISIBLE);
                helper.svga_boy.stopAnimation();
                helper.svga_girl.stopAnimation();
                helper.svga_boy.setVisibility(View.GONE);
                helper.svga_girl.setVisibility(View.GONE);
                helper.iv_dashan_icon.setVisibility(View.VISIBLE);
                helper.tv_dashan.setVisibility(View.VISIBLE);
            }
        } else if (StringUtil.equals(item.is_greet, "1")) {
            helper.rl_new_click.setVisibility(View.VISIBLE);
            helper.iv_chat_ic.setVisibility(View.VISIBLE);
            helper.ll_chat.setVisibility(View.GONE);
            helper.iv_dashan_icon.setVisibility(View.GONE);
            helper.tv_dashan.setVisibility(View.VISIBLE);
            helper.tv_dashan.setText("和她聊天");
        } else if (StringUtil.equals(item.is_greet, "2")) {
            // For "2" the greet button gives way to the chat layout labelled for quick video; "3"
            // hides both; any other value leaves these views as the holder's last bind set them.
            helper.rl_new_click.setVisibility(View.GONE);
            helper.iv_chat.setVisibility(View.GONE);
            helper.tv_chat.setText("快速视频");
            helper.ll_chat.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(item.is_greet, "3")) {
            helper.ll_chat.setVisibility(View.INVISIBLE);
            helper.rl_new_click.setVisibility(View.GONE);
        }
        // In app-review mode the chat label keeps its space but is not drawn.
        if (BaseAppLication.isAppExamine()) {
            helper.tv_chat.setVisibility(View.INVISIBLE);
        }

        // throttleFirst lets only the first click in each two-second window through, so rapid taps
        // do not call sayHi several times.
        RxView.clicks(helper.rl_new_click).throttleFirst(
                2, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // For any state other than "0" the item is only forwarded, with no views to
                    // animate.
                    if (!StringUtil.equals(item.is_greet, "0")) {
                        if (onHomeListClickChangener != null) {
                            onHomeListClickChangener.sayHi(item, null, null, null, null);
                        }
                        return;
                    }
                    // On a greeting tap the label is hidden and the sex-matched greeting animation
                    // is loaded into the bubble view. That view, the icon and the label are handed
                    // to the listener so it can update them. Nothing is loaded when there is no
                    // listener.
                    helper.tv_dashan.setVisibility(View.GONE);
                    if (!isMale) {
                        if (onHomeListClickChangener != null) {
                            loadSvga(helper.svga_girl, "main_dashan_girl.svga");
                            onHomeListClickChangener.sayHi(item, helper.svga_girl, helper.iv_chat_ic, helper.tv_dashan, helper.iv_dashan_icon);
                        }
                    } else {
                        if (onHomeListClickChangener != null) {
                            loadSvga(helper.svga_boy, "main_dashan_boy.svga");
                            onHomeListClickChangener.sayHi(item, helper.svga_boy, helper.iv_chat_ic, helper.tv_dashan, helper.iv_dashan_icon);
                        }
                    }
                });
        // The chat layout always forwards the item without views, whatever its is_greet value.
        helper.ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>item.is_greet=" + item.is_greet);
                if (onHomeListClickChangener != null) {
                    onHomeListClickChangener.sayHi(item, null, null, null, null);
                }
            }
        });
        // Falls back to a default line when the user left no signature.
        helper.tv_autograph.setText(StringUtil.show(item.memotext,"写这个人很懒，什么都没留下..."));
        helper.tv_name.setText(StringUtil.show(item.nickname));
    }

}
