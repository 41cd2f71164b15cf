/*
 * Shows one noble tier: a header with an animated SVGA or static icon plus a description, and a
 * three-column grid of privileges with lock markers. The tier arrives as JSON in the "type"
 * argument. initData, run through lazyFetchData, parses it into dataBean, builds the adapter and
 * fills the header. setHeaderView reads only dataBean, so onViewCreated can redraw the header on a
 * new view without parsing again. loadSVGIcon keeps the parser and the first decoded animation in
 * fields for reuse.
 */
package com.mm.pay.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.data.live.NobleListBean;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.pay.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class NobleFragment extends MichatBaseFragment {

    RecyclerView easyRecyclerview;
    NobleListBean dataBean;
    String type;
    RecyclerArrayAdapter<NobleListBean.MyPrivilegeBean> adapter;
    int pageNum;

    /**
     * The name argument is stored under "type" and must be the JSON of a NobleListBean; an empty
     * string leaves dataBean unset, so the grid and header stay empty.
     */
    public static NobleFragment newInstance(String name, int pageNum) {

        Bundle args = new Bundle();
        NobleFragment fragment = new NobleFragment();
        args.putString("type", name);
        args.putInt("pageNum", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootLayout);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_noble;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When hasFetchData is already set, the header is refilled from the dataBean kept in the
        // field, so no JSON is parsed again.
        if (hasFetchData) {
            setHeaderView();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {
        type = getArguments().getString("type");
        pageNum = getArguments().getInt("pageNum");
        if (!StringUtil.isEmpty(type)) {
            dataBean = GsonUtil.fromJson(type, NobleListBean.class);
        }
        // A new adapter replaces any earlier one on each call, so a repeated call does not stack
        // rows on top of old ones.
        adapter = new RecyclerArrayAdapter<NobleListBean.MyPrivilegeBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new NobleViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.d("lol>>>>onItemClick");
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        easyRecyclerview.setLayoutManager(gridLayoutManager);
        easyRecyclerview.setAdapter(adapter);
        if (dataBean != null) {
            adapter.addAll(dataBean.getMy_privilege());
        }

        setHeaderView();
    }

    /**
     * Picks the SVGA view when the bean has an SVGA address and the plain ImageView otherwise,
     * making the unused one GONE so only one icon takes space; a null dataBean leaves the header
     * untouched.
     */
    private void setHeaderView() {
        if(dataBean == null){
            return;
        }
        SVGAImageView iv_icon_svg = (SVGAImageView) findViewById(R.id.iv_icon_svg);
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(dataBean.getImg_svga())) {
            // svg头像
            loadSVGIcon(iv_icon_svg, dataBean.getImg_svga());
            iv_icon_svg.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon_svg.setVisibility(View.GONE);
            GlideUtils.loadDef(iv_icon, dataBean.getImg());
        }
        tv_content.setText(StringUtil.show(dataBean.getInfo()));
    }

    private SVGAParser svgaParser;
    private SVGAVideoEntity svgaVideoEntity;

    /**
     * Fetches and plays the animation at remoteUrl; once svgaVideoEntity is set, later calls
     * replay that entity at once and no longer read remoteUrl.
     */
    private void loadSVGIcon(final SVGAImageView svgaImageView, String remoteUrl) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(mContext);
        }
        if (TextUtils.isEmpty(remoteUrl)) return;
        if (svgaVideoEntity != null) {
            svgaImageView.setVideoItem(svgaVideoEntity);
            svgaImageView.startAnimation();
            return;
        }
        // Decoding finishes in onComplete, which caches the entity and starts it; onError does
        // nothing, so the SVGA view stays visible with no frames, and a malformed address only
        // prints the stack trace.
        try {
            svgaParser.decodeFromURL(new URL(remoteUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(final SVGAVideoEntity videoItem) {
                    svgaVideoEntity = videoItem;
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyFetchData() {
        initData();
    }

    /**
     * Binds one MyPrivilegeBean to a grid cell: subtitle, privilege name, image, and a lock icon
     * when the privilege is not owned.
     */
    class NobleViewHolder extends BaseViewHolder<NobleListBean.MyPrivilegeBean> {
        ImageView iv_image;
        ImageView iv_lock;
        TextView title;
        TextView content;

        public NobleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_noble_grid_view);
            iv_image = $(R.id.iv_image);
            iv_lock = $(R.id.iv_lock);
            title = $(R.id.title);
            content = $(R.id.content);
        }

        @Override
        public void setData(NobleListBean.MyPrivilegeBean item) {
            content.setText(StringUtil.show(item.getSub_title()));
            title.setText(StringUtil.show(item.getPrivilege_name()));
            // Owned privileges (is_privilege parsed as true) hide the lock with INVISIBLE, which
            // keeps its space so cells stay aligned, and use one title color; the others show the
            // lock and use the other color.
            if (StringUtil.parseBoolean(item.getIs_privilege())) {
                title.setTextColor(Color.parseColor("#F7DBAE"));
                iv_lock.setVisibility(View.INVISIBLE);
            } else {
                iv_lock.setVisibility(View.VISIBLE);
                title.setTextColor(Color.parseColor("#C5BED9"));
            }
            GlideUtils.loadDef(iv_image, item.getImg());
        }
    }
}
