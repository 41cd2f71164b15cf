/*
 * Binds MessageMenu entries to the recommendation strip, each with a name, an icon and a follow
 * button. setUserListInfo builds those entries from UserlistInfo records and replaces the data.
 * convert then shows the icon as an SVGA animation downloaded from its URL, an animated GIF or a
 * static image, all loaded asynchronously. The SVGA view's tag holds the URL it is waiting for, so
 * late downloads for a reused holder are dropped, and the attach and recycle callbacks restart and
 * stop that animation. Taps on the follow button and the icon are reported as child clicks to
 * whoever listens on the adapter.
 */
package com.mm.home.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.data.personal.MessageMenu;
import com.mm.framework.utils.StringUtil;
import com.mm.home.adapter.viewholder.RecommendTopViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendTopAdapter extends BaseQuickAdapter<MessageMenu, RecommendTopViewHolder> {
    public RecommendTopAdapter(List<MessageMenu> data) {
        super(com.mm.home.R.layout.item_recommend_top,data);
    }

    @Override
    public void onViewRecycled(@NonNull RecommendTopViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.iv_icon_svg != null) {
            holder.iv_icon_svg.stopAnimation(false);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecommendTopViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.iv_icon_svg != null) {
            holder.iv_icon_svg.startAnimation();
        }
    }

    @Override
    protected void convert(RecommendTopViewHolder helper, MessageMenu item) {
        helper.tv_header_name.setText(StringUtil.show(item.name));
        helper.tv_header_name.setVisibility(View.VISIBLE);

        // item.img must be non-null; for a URL ending in "svga" the static icon is hidden, and the
        // SVGA view becomes visible only when the download completes.
        if(item.img.endsWith("svga")) {
            loadSvga(helper.iv_icon_svg, item.img);
            helper.iv_header_icon.setVisibility(View.GONE);
        }else{
            // Clearing the tag makes any SVGA download still running for this holder discard its
            // result.
            helper.iv_icon_svg.setTag(null);
            helper.iv_icon_svg.setVisibility(View.GONE);
            helper.iv_header_icon.setVisibility(View.VISIBLE);
            // Any URL containing "gif" is loaded as an animated GIF, and the name is hidden but
            // keeps its space.
            if(item.img.contains("gif")) {
                Glide.with(mContext).asGif().load(item.img).error(com.mm.home.R.color.base_color_d7d7d7).into(new ImageViewTarget<GifDrawable>(helper.iv_header_icon) {
                    // The custom target puts the GIF drawable straight into the icon view, and
                    // onResourceReady starts its animation explicitly.
                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        helper.iv_header_icon.setImageDrawable(resource);
                    }

                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        resource.start();
                    }
                });
                helper.tv_header_name.setVisibility(View.INVISIBLE);
            }else{
            Glide.with(mContext).load(item.img).error(com.mm.home.R.color.base_color_d7d7d7).into(helper.iv_header_icon);
            }
        }

        // Unfollowed users get an enabled white "关注" button; followed users get a disabled grey
        // "已关注" one that cannot be tapped again.
        if(!item.isFollow){
            helper.btn_follow.setEnabled(true);
            helper.btn_follow.setText("关注");
            helper.btn_follow.setTextColor(Color.WHITE);
        }else{
            helper.btn_follow.setEnabled(false);
            helper.btn_follow.setText("已关注");
            helper.btn_follow.setTextColor(Color.parseColor("#97A3B7"));
        }
        // Clicks on these two views go to the adapter's child-click listener along with this row's
        // position.
        helper.addOnClickListener(com.mm.home.R.id.btn_follow);
        helper.addOnClickListener(com.mm.home.R.id.iv_header_icon);
    }

    private void loadSvga(SVGAImageView iv_icon_svg, String url) {
        try {
            // Uses a new parser for each bind; the tag is set before decoding so the completion
            // callback can tell whether the holder still shows this URL.
            SVGAParser parser = new SVGAParser(mContext);
            iv_icon_svg.setTag(url);
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The holder may have been rebound to another item while the download ran, so
                    // a stale result is dropped.
                    if (!url.equals(iv_icon_svg.getTag())) {
                        return;
                    }
                    iv_icon_svg.setVideoItem(videoItem);
                    iv_icon_svg.setVisibility(View.VISIBLE);
                    iv_icon_svg.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the user list into menu items and shows them.
     */
    public void setUserListInfo(List<UserlistInfo> userlistInfos) {
        // Null or empty input clears the strip instead of keeping the old entries.
        if (userlistInfos == null || userlistInfos.isEmpty()) {
            setNewData(Collections.emptyList());
            return;
        }
        int size = userlistInfos.size();
        List<MessageMenu> messageMenus = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            UserlistInfo userlistInfo = userlistInfos.get(i);
            MessageMenu messageMenu = new MessageMenu();
            messageMenu.id = userlistInfo.userid;
            messageMenu.name = userlistInfo.nickname;
            messageMenu.img = userlistInfo.headpho;
            // Only "1" counts as followed; any other or missing value gives an unfollowed button.
            messageMenu.isFollow = StringUtil.equals(userlistInfo.isfollow, "1");
            messageMenus.add(messageMenu);
        }
        setNewData(messageMenus);
    }
}
