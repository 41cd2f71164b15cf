/*
 * Binds user entries into a two-column grid of cards, sized and filled much like the three-column
 * grid. Each card also gets a throttled click that calls the OnHomeListClickChangener callback.
 * For users not yet greeted, a sex-specific SVGA asset is played on the matching view before that
 * view is handed to the callback. The SVGA parser is created lazily from mContext and shared by
 * all cards.
 */
package com.mm.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.home.R;
import com.mm.home.adapter.viewholder.HomeGridTwoViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeGridTwoAdapter extends BaseQuickAdapter<UserlistInfo, HomeGridTwoViewHolder> {
    private int interval = CommonUtils.dp2px(14.0F);
    /**
     * Not assigned in this class, so it stays 0 and the layout position is used directly.
     */
    private int headerLayoutCount;
    private int width;
    private int height;

    /**
     * Created on first use by getParser, not in the constructor.
     */
    private SVGAParser parser;

    private SVGAParser getParser() {
        // The parser is built only once mContext is non-null; before that this returns null, which
        // loadSvga checks.
        if (parser == null && mContext != null) {
            parser = new SVGAParser(mContext);
        }
        return parser;
    }

    private OnHomeListClickChangener onHomeListClickChangener;

    public HomeGridTwoAdapter(int layoutId, List<UserlistInfo> data, double hwd, OnHomeListClickChangener onHomeListClickChangener) {
        super(layoutId, data);
        // Three gaps are removed before halving; with a 1080px screen and a 42px interval, (1080 -
        // 126) / 2 = 477.
        width = (CommonUtils.getScreenWidth() - (interval * 3)) / 2;
        height = (int) (width * hwd);
        this.onHomeListClickChangener = onHomeListClickChangener;
    }

    @Override
    protected void convert(HomeGridTwoViewHolder holder, UserlistInfo item) {
        // A sex value of "1" selects the boy animation and view in the click handler.
        boolean isBoy = StringUtil.equals(item.sex, "1");
        int position = holder.getLayoutPosition() - headerLayoutCount >= 0 ? holder.getLayoutPosition() - headerLayoutCount : 0;


        // An odd position is the right column and gets a full interval as left margin; even
        // positions get interval / 2.
        boolean isRightColumn = position % 2 != 0;
        // This cast assumes the RecyclerView uses a GridLayoutManager.
        GridLayoutManager.LayoutParams rootParams = (GridLayoutManager.LayoutParams) holder.root.getLayoutParams();
        rootParams.width = width;
        if (isRightColumn) {
            rootParams.leftMargin = interval;
        } else {
            rootParams.leftMargin = interval / 2;
        }
        rootParams.bottomMargin = interval;
        rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.root.setLayoutParams(rootParams);

        ViewGroup.LayoutParams layoutParams = holder.view_main.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        holder.view_main.setLayoutParams(layoutParams);

        holder.tv_name.setText(StringUtil.show(item.nickname));
        holder.view_online.setVisibility(StringUtil.equals(item.online, "1") ? View.VISIBLE : View.GONE);
        String url_head;
        if (!StringUtil.isEmpty(item.midleheadpho)) {
            url_head = item.midleheadpho;
        } else {
            url_head = item.headpho;
        }
        Glide.with(mContext).load(url_head).error(R.color.base_color_d7d7d7)
                .placeholder(R.color.base_color_d7d7d7).into(holder.iv_head);

        // Age and place are joined with a space, with no unit suffix.
        if (!TextUtils.isEmpty(item.city) && !StringUtil.equals(item.city, "未知")) {
            holder.tv_address.setText(StringUtil.show(item.age + " " + item.city));
        } else if (!TextUtils.isEmpty(item.area) && !StringUtil.equals(item.area, "未知")) {
            holder.tv_address.setText(StringUtil.show(item.age + " " + item.area));
        } else {
            holder.tv_address.setText(item.age + " 猜猜我在哪");
        }

        if (!TextUtils.isEmpty(item.vipicon)) {
            Glide.with(mContext).load(item.vipicon).into(holder.iv_vip);
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        // In-room users also show the call icon, besides the ripple and call state.
        if (StringUtil.isTrue(item.in_room)) {
            holder.tv_address.setVisibility(View.GONE);
            holder.view_online.setVisibility(View.GONE);
            holder.iv_call_icon.setVisibility(View.VISIBLE);
            //来电中
            holder.svga_ripple.setVisibility(View.VISIBLE);
            holder.svga_ripple.startAnimation();
            holder.tv_call_state.setVisibility(View.VISIBLE);
        } else {
            // Everything the in-room branch shows is reset because holders are recycled.
            holder.iv_call_icon.setVisibility(View.GONE);
            holder.svga_ripple.setVisibility(View.GONE);
            holder.svga_ripple.stopAnimation();
            holder.tv_call_state.setVisibility(View.GONE);

            holder.tv_address.setVisibility(View.VISIBLE);
            holder.view_online.setVisibility(StringUtil.equals(item.online, "1") ? View.VISIBLE : View.GONE);
        }


        // A subscription is made on every bind. throttleFirst passes the first click and drops
        // further clicks for the next 2 seconds. item and isBoy are captured from this bind.
        RxView.clicks(holder.rl_new_click).throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {
            // Any is_greet value other than "0" takes the plain path, passing only the item and
            // nulls for the views.
            if (!StringUtil.equals(item.is_greet, "0")) {
                if (onHomeListClickChangener != null) {
                    onHomeListClickChangener.sayHi(item, null, null, null, null);
                }
            } else {
                // For a user not yet greeted, the matching SVGA asset starts decoding and its
                // view, the chat icon and the greeting icon are passed to the callback.
                if (!isBoy) {
                    if (onHomeListClickChangener != null) {
                        loadSvga(holder.svga_girl, "main_dashan_girl.svga");
                        onHomeListClickChangener.sayHi(item, holder.svga_girl, holder.iv_chat_ic, null, holder.iv_dashan_icon);
                    }
                } else {
                    if (onHomeListClickChangener != null) {
                        loadSvga(holder.svga_boy, "main_dashan_boy.svga");
                        onHomeListClickChangener.sayHi(item, holder.svga_boy, holder.iv_chat_ic, null, holder.iv_dashan_icon);
                    }
                }
            }
        });
    }

    private void loadSvga(SVGAImageView svgaImageView, String assets) {
        // With no context there is no parser, so nothing is played.
        if (getParser() == null) {
            return;
        }
        // Decoding reports back through the callback; on completion the decoded item is set and
        // played, and errors are ignored.
        getParser().decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The callback receives the item plus optional views; in the calls above, iv_dashan_text is
     * always null.
     */
    public interface OnHomeListClickChangener {
        void sayHi(UserlistInfo item, SVGAImageView svga_view, ImageView iv_chat_ic, TextView iv_dashan_text, ImageView iv_dashan_icon);
    }
}
