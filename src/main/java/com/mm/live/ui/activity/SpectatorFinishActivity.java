/*
 * Shows the screen a viewer sees after a live stream ends. getIntentData stores the parcelable
 * "data" bean in the presenter, and initData reads it back, so the presenter must already hold it
 * when initData runs. initData then fills in a blurred background, the avatar, the name and the
 * follow label, and asks the presenter for the hot list. The presenter reports back through
 * liveHotSuccess, liveHotFail and followSuccess. Each of these updates the adapter or the shared
 * bean, and the list callbacks then recompute which views are visible.
 */
package com.mm.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.SpectatorFinishBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideBlurTransformation;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.live.R;
import com.mm.live.adapter.LiveHotAdapter;
import com.mm.live.ui.mvp.contract.ISpectatorFinishContract;
import com.mm.live.ui.mvp.presenter.SpectatorFinishPresenter;

import java.util.List;

/**
 * 主播结束直播页
 */
public class SpectatorFinishActivity
        extends MichatBaseActivity<ISpectatorFinishContract.ISpectatorFinishView, ISpectatorFinishContract.ISpectatorFinishPresenter>
        implements ISpectatorFinishContract.ISpectatorFinishView, View.OnClickListener {

    private ImageView iv_bg;
    private CircleImageView iv_head;
    private ConfirmTextView tv_follow;
    private RecyclerView recyclerView;
    private TextView tv_back;
    private TextView tv_hot_title;
    private TextView tv_name;

    private LiveHotAdapter adapter;
    /**
     * Kept so the follow click guard and followSuccess can read and update the same follow flag
     * that initData displayed.
     */
    private SpectatorFinishBean bean;

    @Override
    public ISpectatorFinishContract.ISpectatorFinishPresenter createPresenter() {
        return new SpectatorFinishPresenter();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // This local variable shadows the field; the field is only assigned in initData, from what
        // the presenter returns.
        SpectatorFinishBean bean = getIntent().getParcelableExtra("data");
        mPresenter.setSpectatorFinishBean(bean);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_spectator_finish;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();

        iv_bg = findViewById(R.id.iv_bg);
        iv_head = findViewById(R.id.iv_head);
        tv_follow = findViewById(R.id.tv_follow);
        recyclerView = findViewById(R.id.recyclerView);
        tv_back = findViewById(R.id.tv_back);

        tv_hot_title = findViewById(R.id.tv_hot_title);
        tv_name = findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter must exist before any result arrives, because liveHotSuccess and
        // setNoDataView dereference it.
        initAdapter();

        bean = mPresenter.getSpectatorFinishBean();
        if (bean != null) {

            RequestOptions options = new RequestOptions();
            // The avatar URL is loaded a second time, blurred, to serve as the page background.
            options = options.bitmapTransform(new GlideBlurTransformation(this));
            Glide.with(BaseAppLication.getContext()).load(bean.getHeadpho()).apply(options).into(iv_bg);

            iv_head.loadHead(bean.getHeadpho());
            tv_name.setText(StringUtil.show(bean.getNickName()));
            tv_follow.setText(StringUtil.isTrue(bean.getIsFollow()) ? "已关注" : "关注");

            // Passing true marks this as a refresh, so liveHotSuccess replaces the adapter
            // contents rather than appending to them.
            mPresenter.liveHot(true);
        } else {
            // Without a bean there is nothing to display, so the page closes at once.
            finish();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        tv_back.setOnClickListener(this);
        tv_follow.setClickListener(v -> {
            // Once the bean reports a follow, clicks do nothing, so no repeat follow request is
            // sent.
            if (StringUtil.isTrue(bean.getIsFollow())) return;
            mPresenter.followAnchor();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    /**
     * 初始化数据适配器
     */
    private void initAdapter() {
        // The hot anchors scroll horizontally and are not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveHotAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void liveHotSuccess(boolean isRefresh, List<AnchorBean> anchorBeans) {
        // A refresh replaces the list and a later page appends to it; either way the empty-state
        // views are recomputed afterwards.
        if (isRefresh) {
            adapter.setNewData(anchorBeans);
        } else {
            adapter.addData(anchorBeans);
        }
        setNoDataView();
    }

    @Override
    public void liveHotFail(boolean isRefresh) {
        // On failure the existing data is kept, and visibility still follows whatever the adapter
        // holds.
        setNoDataView();
    }

    @Override
    public void followSuccess() {
        // Records the follow on the shared bean, and the label below is recomputed from that same
        // flag.
        bean.setIsFollow("1");
        tv_follow.setText(StringUtil.isTrue(bean.getIsFollow()) ? "已关注" : "关注");
    }

    /**
     * 设置无热门数据控件的显示和隐藏
     */
    public void setNoDataView() {
        // A null or empty list counts as no data. For example, 0 anchors shows tv_hot_title and
        // hides the list, while 3 anchors does the reverse.
        boolean isNoData = adapter.getData() == null || adapter.getData().size() == 0;
        tv_hot_title.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isNoData ? View.GONE : View.VISIBLE);
    }
}
