/*
 * Shows a slide-in list of other live rooms that is loaded page by page through the
 * ISpectatorDrawerListener set with addLiveListener. Opening moves the view on screen through its
 * left margin and asks the listener for a fresh first page. The host answers with
 * loadDrawerSuccess or loadDrawerFail, which update the adapter, stop the refresh or load-more
 * animation and switch the empty view between its empty and error states. Tapping the backdrop or
 * a room slides the view off screen and tells the listener to hide; a room tap also asks it to
 * open that room.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.ISpectatorDrawerListener;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.live.R;
import com.mm.live.adapter.DrawerAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SpectatorDrawerView extends FrameLayout implements View.OnClickListener {

    private View root;//根布局
    private View main;//主布局
    private ISpectatorDrawerListener spectatorDrawerListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DrawerAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;

    public SpectatorDrawerView(Context context) {
        this(context, null);
    }

    public SpectatorDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run first, because initData and initListener use the views it looks up.
     */
    public SpectatorDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_drawer, this);
        root = findViewById(R.id.root);
        main = findViewById(R.id.main);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
    }

    private void initData() {
        initAdapter();
    }

    private void initListener() {
        root.setOnClickListener(this);
        main.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root) {
            // The drawer is moved off screen here before the host is told, so it is hidden even
            // when no listener is set.
            hideDrawerView(0);
            if (null != spectatorDrawerListener) spectatorDrawerListener.hideDrawer();
        } else if (id == R.id.main) {
        }
    }

    //初始化适配器
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new DrawerAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bound check reads the field adapter's data, so a stale position past the end
                // of a shrunken list is ignored rather than thrown on.
                List<AnchorBean> list = SpectatorDrawerView.this.adapter.getData();
                if (list == null || position < 0 || list.size() - 1 < position)
                    return;
                final AnchorBean anchorBean = list.get(position);
                if (anchorBean != null) {
                    hideDrawerView(0);
                    if (null != spectatorDrawerListener) {
                        spectatorDrawerListener.hideDrawer();
                        spectatorDrawerListener.openDrawerRoom(anchorBean);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        emptyErrorView = new BaseEmptyErrorView(getContext());
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                if (null != spectatorDrawerListener) spectatorDrawerListener.loadDrawerData(true);
            }
        });
        // The empty view belongs to the adapter; setNoDataView later decides whether it shows and
        // which state it shows.
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);
        // Pull-down asks for the first page (true) and load-more for the next page (false); the
        // listener's answer comes back through loadDrawerSuccess or loadDrawerFail.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (null != spectatorDrawerListener) spectatorDrawerListener.loadDrawerData(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (null != spectatorDrawerListener) spectatorDrawerListener.loadDrawerData(false);
        });
    }

    //加载数据成功
    public void loadDrawerSuccess(boolean isRefresh, final List<AnchorBean> list) {
        // Every page is filtered before use. For example, a load-more page of 5 rooms that holds
        // the playing room appends 4. A page holding only that room filters to 0, which ends
        // load-more in the no-more-data state.
        List<AnchorBean> otherRooms = null;
        otherRooms = excludePlayRoom(list);
        if (isRefresh) {
            // On refresh the filtered list replaces the old data even when it is empty.
            adapter.setNewData(otherRooms);
            refreshLayout.finishRefresh();
        } else {
            if (null != otherRooms && otherRooms.size() > 0) {
                adapter.addData(otherRooms);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        setNoDataView(true);
    }

    //加载数据失败
    public void loadDrawerFail(boolean isRefresh) {
        // A failure only stops whichever animation is running; the existing list is kept.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        setNoDataView(false);
    }

    //无数据空布局
    private void setNoDataView(boolean isSuccess) {
        // isSuccess picks the empty or the error child, and hasData decides whether the empty view
        // shows at all. After a failed load-more with rows already listed, the error child is
        // selected but stays hidden.
        boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
        emptyErrorView.view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    public void addLiveListener(ISpectatorDrawerListener spectatorDrawerListener){
        this.spectatorDrawerListener = spectatorDrawerListener;
    }

    public void show() {
        if (null != spectatorDrawerListener) spectatorDrawerListener.loadDrawerData(true);
    }

    //在数组中排除播放对象涉及到播放房间的主播
    public List<AnchorBean> excludePlayRoom(List<AnchorBean> list) {
        // The list must not be null. Rooms whose room id equals LiveConfig's current room id are
        // dropped; when that id is null, nothing is dropped.
        List<AnchorBean> arrayList = new ArrayList<>();
        for (AnchorBean listBean : list) {
            if (LiveConfig.getLiveRoomId()!=null&&StringUtil.equals(listBean.getRoomid(),LiveConfig.getLiveRoomId() )) {
                continue;
            }
            arrayList.add(listBean);
        }
        return arrayList;
    }

    //显示抽屉
    public void showDrawerView(float v) {
        // The cast needs the parent to be a RelativeLayout. A left margin of 0 puts the drawer at
        // the parent's left edge, and show then requests a first page.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = 0;
        setLayoutParams(layoutParams);
        show();
    }

    //隐藏抽屉（移到屏幕外）
    public void hideDrawerView(float v) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // A left margin of one full screen width pushes the drawer past the right edge of the
        // screen.
        layoutParams.leftMargin = CommonUtils.getScreenWidth();
        setLayoutParams(layoutParams);
    }
}
