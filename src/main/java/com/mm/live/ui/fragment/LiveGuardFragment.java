/*
 * Shows a full-screen dialog anchored to the bottom of the screen that ranks users from the
 * liveContribution request. The first three entries fill a fixed podium of champion, second and
 * runner-up slots, and the rest go into a paged RecyclerView. createDialogView binds the views,
 * groups each slot's widgets into arrays by rank, builds the adapter and starts the first load.
 * loadData handles both refresh and paging through the shared page counter and the isLoadingMore
 * flag, which both load-more triggers set and which setNoDataView, onFail or the catch block
 * clear. Tapping a row or podium slot opens the user info dialog, and a row's button sends a
 * follow request.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveCountUserBean;
import com.mm.framework.data.live.LiveUserListBean;
import com.mm.framework.data.live.NobleBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.adapter.LiveGuardAdapter;
import com.mm.live.ui.widget.LiveGradeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class LiveGuardFragment extends BaseLoadingDialogFragemnt {



    /**
     * Container of the whole podium; setNoDataView counts it as data while it is visible.
     */
    View viewBillboard;
    //头像
    CircleImageView ivHeadChampion;
    CircleImageView ivHeadSecond;
    CircleImageView ivHeadRunnerup;

    //用户昵称
    TextView tvNameChampion;
    TextView tvNameSecond;
    TextView tvNameRunnerup;

    //用户支持贡献值
    TextView tvCoinChampion;
    TextView tvCoinSecond;
    TextView tvCoinRunnerup;

    /**
     * Per-slot containers; each has a click listener only while its slot holds a user.
     */
    View viewChampion;
    View viewRunnerup;
    View viewSecond;

    //用户贵族爵位
    ImageView ivNobleChampion;
    ImageView ivNobleSecond;
    ImageView ivNobleRunnerup;

    //用户等级
    LiveGradeView tvGradeChampion;
    LiveGradeView tvGradeSecond;
    LiveGradeView tvGradeRunnerup;


    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Filled in initView with index 0 as champion, 1 as second and 2 as runner-up, so
     * setBillboardData puts the i-th list entry into slot i.
     */
    private CircleImageView[] heads;
    private TextView[] names;
    private TextView[] coins;
    private View[] viewBillboards;
    private ImageView[] nobles;
    private LiveGradeView[] grades;
    //最多显示几个排名，其余的在列表中显示
    private int maxCount = 3;

    private LiveGuardAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;
    /**
     * Set when the views are bound and used in onDestroyView, which clears every bound field.
     */
    Unbinder unbinder;



    public static LiveGuardFragment newInstance() {
        return new LiveGuardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createDialogView(inflater,container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_guard, container, false);
        // Binding must come before initView, which copies the bound fields into the slot arrays;
        // in any other order those arrays would hold nulls.
        unbinder = ButterKnife.bind(this, view);

        initView();
        // initData builds the adapter and fires the first refresh, so the slot arrays from
        // initView must already exist when its response arrives.
        initData();
        initListener();
        return view;
    }

    private void initView() {
        viewBillboards = new View[]{viewChampion, viewSecond, viewRunnerup};
        heads = new CircleImageView[]{ivHeadChampion, ivHeadSecond, ivHeadRunnerup};
        names = new TextView[]{tvNameChampion, tvNameSecond, tvNameRunnerup};
        coins = new TextView[]{tvCoinChampion, tvCoinSecond, tvCoinRunnerup};
        nobles = new ImageView[]{ivNobleChampion, ivNobleSecond, ivNobleRunnerup};
        grades = new LiveGradeView[]{tvGradeChampion, tvGradeSecond, tvGradeRunnerup};
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields; the success and failure callbacks check getView() before
        // touching them.
        unbinder.unbind();
    }

    private void initData() {
        initAdapter();
        loadData(true);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveGuardAdapter();
        // The adapter gets the same podium size that loadData cuts off the front of the first
        // page.
        adapter.setCount(maxCount);
        //点击整个条目
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list through the fragment's adapter field rather than the callback
                // argument, and checks the position against its size before use.
                List<LiveUserListBean> data = LiveGuardFragment.this.adapter.getData();
                if (data != null && position >= 0 && data.size() > position) {

                    LiveUserListBean bean = data.get(position);
                    if (bean != null) {
                        // When the host is a BillboardFragment, it is dismissed first; the user
                        // info dialog is then shown through the activity's fragment manager.
                        Fragment parentFragment = getParentFragment();
                        if(parentFragment!=null&&parentFragment instanceof BillboardFragment){
                            BillboardFragment fragment = (BillboardFragment) parentFragment;
                            fragment.dismiss();
                        }
                        LiveUserInfoFragment.showFragment(getMyActivityFragmentManager(),
                                bean.getUserid());
                    }
                }
            }
        });
        //点击了某一个按钮
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveUserListBean> data = LiveGuardFragment.this.adapter.getData();
                if (data != null && position >= 0 && data.size() > position) {
                    LiveUserListBean bean = data.get(position);
                    // Rows whose user is already followed ignore child clicks, and only the tv_btn
                    // view starts a follow.
                    if(bean.isIsfollow()){
                        return;
                    }
                    if (view.getId() == R.id.tv_btn) {
                        itemBtnClick(bean);
                    }


                }
            }
        });
        emptyErrorView = new BaseEmptyErrorView(getContext());
        // Tapping the error state retries with a full refresh from page 0.
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        adapter.setEmptyView(emptyErrorView);
        // Keeps the empty view shown together with any header.
        adapter.setHeaderAndEmpty(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // This listener and the scroll listener share isLoadingMore, so neither starts a page
        // request while one from either trigger is pending.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
            loadData(false);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads the next page when the last visible position is within three items of the
                // end while scrolling down; with 20 items that means position 17 or later with dy
                // above 0.
                int size = recyclerView.getLayoutManager().getItemCount() - 3;
                if (lastVisibleItemPosition >= size && dy > 0 && isLoadingMore == false) {
                    isLoadingMore = true;
                    loadData(false);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * page is the zero-based index of the last requested page; isLoadingMore blocks overlapping
     * load-more requests until a response or failure clears it.
     */
    private int page;
    private boolean isLoadingMore;

    public void loadData(final boolean refresh) {
        // A refresh restarts at page 0; load-more increments page before the request, and onFail
        // decrements it so the failed page is requested again next time.
        if (refresh) {
            page = 0;
        } else {
            page++;
        }
        HttpServiceManager.getInstance().liveContribution(page, new ReqCallback<LiveCountUserBean>() {
            @Override
            public void onSuccess(LiveCountUserBean result) {
                // A late response after the view is gone is ignored without touching the adapter.
                if (isDetached() || getView() == null || adapter == null) {
                    return;
                }
                try {
                    dismissLoading();
                    List<LiveUserListBean> list = result.getList();
                    // On refresh the first maxCount entries fill the podium. With 5 entries,
                    // entries 0 to 2 go to the podium and 3 to 4 to the list; with 2 entries both
                    // go to the podium, the third slot turns invisible, and the list is hidden and
                    // emptied.
                    if (refresh) {
                        if (list != null && list.size() > 0) {
                            if(list.size()<=maxCount){
                                setBillboardData(list);
                                refreshLayout.setVisibility(View.GONE);
                                adapter.setNewData(null);
                            }else{
                                List<LiveUserListBean> billboardDatas = list.subList(0, maxCount);
                                setBillboardData(billboardDatas);
                                refreshLayout.setVisibility(View.VISIBLE);
                                List<LiveUserListBean> refreshDatas = list.subList(maxCount, list.size());
                                adapter.setNewData(refreshDatas);
                            }

                        }else{
                            // An empty or missing first page hides the podium and passes that same
                            // empty or null list to the adapter, so setNoDataView then shows the
                            // empty state.
                            setBillboardData(list);
                            refreshLayout.setVisibility(View.VISIBLE);
                            adapter.setNewData(list);
                        }
                        refreshLayout.finishRefresh();
                    } else {
                        // A page with entries is appended; an empty or missing page puts the
                        // refresh layout into its no-more-data state.
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (list != null && list.size() > 0) {
                            adapter.addData(list);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Runs after both branches to clear isLoadingMore and choose between the
                    // content and the empty view.
                    setNoDataView(true);
                } catch (Exception e) {
                    // An exception while applying the result still clears isLoadingMore and stops
                    // the refresh or load-more indicator, so the user can try again.
                    isLoadingMore = false;
                    if (refreshLayout != null) {
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure responses are ignored once the activity is finishing or the view is
                // gone.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                dismissLoading();
                isLoadingMore = false;
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
                // Selects the error variant of the empty view, which only appears if neither the
                // list nor the podium holds data.
                setNoDataView(false);
            }
        });
    }


    private void setNoDataView(boolean isSuccess) {
        isLoadingMore = false;
        // Counts as data when the list has entries or the podium is visible; a refresh with 2
        // entries leaves the list empty but the podium visible, so the empty view stays hidden.
        boolean hasData = (adapter.getData() != null && adapter.getData().size() > 0) || viewBillboard.getVisibility() == View.VISIBLE;
        // Exactly one child of the empty view shows: the empty child after success, the error
        // child after failure.
        emptyErrorView.view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private void setBillboardData(List<LiveUserListBean> list) {
        if (list == null || list.size() == 0) {
            viewBillboard.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < viewBillboards.length; i++) {
                // Slots past the end of the list, or holding a null entry, become invisible but
                // keep their space in the layout, and lose their click listener.
                if (list.size() - 1 >= i && list.get(i) != null) {
                    final LiveUserListBean dataBean = list.get(i);
                    heads[i].loadHead(dataBean.getHeadpho());
                    names[i].setText(StringUtil.show(dataBean.getNickname()));
                    coins[i].setText(StringUtil.show(dataBean.getGold()));

                    // The grade badge shows only with rich-level data, and the noble badge only
                    // with a non-empty noble image.
                    LevelBean rich = dataBean.getRich();
                    if (rich != null) {
                        grades[i].setData(rich, LiveGradeView.GradeEnum.rich);
                        grades[i].setVisibility(View.VISIBLE);
                    } else {
                        grades[i].setVisibility(View.GONE);
                    }

                    NobleBean noble = dataBean.getNoble();
                    if (noble != null && !TextUtils.isEmpty(noble.getImg())) {
                        GlideUtils.load(nobles[i], noble.getImg());
                        nobles[i].setVisibility(View.VISIBLE);
                    } else {
                        nobles[i].setVisibility(View.GONE);
                    }
                    // Each refresh replaces the listener so the slot opens the user it currently
                    // shows; unlike a row tap, the host dialog is not dismissed.
                    viewBillboards[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveUserInfoFragment.showFragment(getFragmentManager(),
                                    dataBean.getUserid());
                        }
                    });

                    viewBillboards[i].setVisibility(View.VISIBLE);
                } else {
                    viewBillboards[i].setVisibility(View.INVISIBLE);
                    viewBillboards[i].setOnClickListener(null);
                }

            }
            // The podium becomes visible after its slots are filled, and setNoDataView then counts
            // it as data.
            viewBillboard.setVisibility(View.VISIBLE);
        }
    }


    private void itemBtnClick(final LiveUserListBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // A loading indicator covers the screen until the follow request returns; the request
        // carries the current live room id.
        showLoading("");
        HttpServiceManager.getInstance().followUser(dataBean.getUserid(), LiveConfig.getLiveRoomId(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                // Marks the entry as followed in place and redraws every row, after which child
                // clicks on that row are ignored.
                dataBean.setIsfollow(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the loading indicator is removed; the entry stays unfollowed, so
                // the button can be tapped again.
                dismissLoading();
            }
        });
    }


    private void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
