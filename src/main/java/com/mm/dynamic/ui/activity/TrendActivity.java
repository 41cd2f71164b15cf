/*
 * Shows one user's trend list, fetched page by page from UserService for userid, with
 * pull-to-refresh, footer load-more and a prefetch when scrolling near the end. Every fetch goes
 * through loadData, which works with pageNum, isLoadingMore and setNoDataView to track paging and
 * to switch the adapter's empty view between its empty and error panels. Items can send a gift,
 * play video, or greet their author, after which the greeting becomes a chat shortcut. Between
 * onCreate and onDestroy the activity listens on EventBus, reloading on flagged add-trend events
 * and removing a trend by id when one is deleted.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendsListAdapter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.event.TrendEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.LoadingDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 动态
 */

@Route(path = ARouterConfig.Dynamic.USER_DYNAMIC)
public class TrendActivity extends GiftBaseActivity {
    /**
     * Target user whose trends are listed; filled from the "id" extra by
     * TrendActivity$$ARouter$$Autowired and compared with the session user in initData.
     */
    String userid;
    /**
     * These three views are assigned by TrendActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null on unbind.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView ivAddTrend;

    private ImageView ivEmpty;
    private TextView tvEmpty;
    private View view_empty;
    private View view_error;
    private RoundButton rb_error;
    private View rvEmptyView;
    private TrendsListAdapter adapter;
    /**
     * Page last requested: reset to 0 on refresh, incremented before each load-more and
     * decremented back when that load fails.
     */
    private int pageNum;
    /**
     * Set by the scroll listener when it starts a prefetch and cleared when a page loads or a
     * request fails, so repeated scroll events do not start a second prefetch while one is
     * pending.
     */
    private boolean isLoadingMore;
    /**
     * True when the listed user is the logged-in user; controls the add button's visibility and
     * which empty message is shown.
     */
    private boolean isSelf;

    /**
     * Shown in initData before the first load and hidden through dismissLoadingDialog when a
     * response arrives.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; the two @Subscribe methods
        // receive trend events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        final String title = getResources().getString(R.string.trend);
        setStatusBar();
        findViewById(R.id.iv_top_back).setOnClickListener(view -> finish());
        loadingDialog = new LoadingDialog.Builder(this).build();
    }

    /**
     * Wired to the add button by TrendActivity_ViewBinding; that button is visible only when
     * viewing one's own trends.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add_trend) {
            RouterUtil.Dynamic.navAddDynamic(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        UmengUtil.postUmeng("dynamic_behavior_home");
        // isSelf must be set before initAdapter runs, because initAdapter picks the empty-list
        // message from it.
        isSelf = StringUtil.equals(userid, UserSession.getUserid());
        ivAddTrend.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        initAdapter();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The first load asks for page 0, and the loading dialog stays up until its success or
        // failure callback runs.
        loadData(true);
    }

    private void initAdapter() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#FFFFFF"), DimenUtil.dp2px(this, 5f));
        recyclerView.addItemDecoration(divider);
        adapter = new TrendsListAdapter();
        // The empty/error layout is inflated without a parent and handed to the adapter as its
        // empty view; setNoDataView later toggles its panels.
        rvEmptyView = LayoutInflater.from(this).inflate(R.layout.base_layout_empty_error, null);
        view_empty = rvEmptyView.findViewById(R.id.view_empty);
        ivEmpty = rvEmptyView.findViewById(R.id.iv_empty);
        tvEmpty = rvEmptyView.findViewById(R.id.tv_empty);
        view_error = rvEmptyView.findViewById(R.id.view_error);
        rb_error = rvEmptyView.findViewById(R.id.rb_error);
        rb_error.setOnClickListener(view -> loadData(true));
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        String my_empty = getResources().getString(R.string.my_trends_em); //我的动态空项
        String he_empty = getResources().getString(R.string.he_trends_em); //他的动态空项
        if (isSelf) {
            tvEmpty.setText(my_empty);
        } else {
            tvEmpty.setText(he_empty);
        }
        adapter.setEmptyView(rvEmptyView);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        adapter.setClickChangener(new TrendsListAdapter.OnUserTrendsPhotoClickChangener() {
            @Override
            public void sendGift(TrendsModel model, int position) {
                // Opens the gift window for the item's author, passing refreshLayout as the view
                // argument; a null model is ignored.
                if (model != null)
                    TrendActivity.this.showKnapsackWindow(model.userid, null, refreshLayout);
            }

            @Override
            public void playVideo(int position) {
                // Passes the whole currently loaded list together with the tapped index.
                RouterUtil.Dynamic.navToVideoList(adapter.getData(), position, false);
            }
        });
        adapter.setOnTrendListClickChangener(new TrendsListAdapter.OnTrendListClickChangener() {
            @Override
            public void sayHi(TrendsModel data, SVGAImageView svgaImageView, ImageView iv_chat_ic, TextView tv_dashan, ImageView iv_dashan_icon) {
                // An is_greet of "1" means the greeting was already sent, so the button goes
                // straight to the chat screen.
                if (StringUtil.equals(data.getIs_greet(), "1")) {
                    RouterUtil.Chat.navChat(data.userid);
                } else {
                    // Otherwise the greeting is sent, with the loading indicator shown until the
                    // request returns either way.
                    showLoading("");
                    HttpServiceManager.getInstance().sendAccostMessage(data.userid, new ReqCallback<SengMessage>() {

                        @Override
                        public void onSuccess(SengMessage sengMessage) {
                            dismissLoading();
                            // Marking the model as greeted makes the next tap on this item open
                            // the chat instead of sending again.
                            data.is_greet = "1";
                            iv_dashan_icon.setVisibility(View.GONE); // 隐藏打招呼图标
                            svgaImageView.setVisibility(View.VISIBLE); // 显示SVGA动画
                            svgaImageView.startAnimation(); // 开始播放SVGA动画

                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() { // 动画播完后显示聊天图标，隐藏“搭讪”文字
                                    iv_chat_ic.setVisibility(View.VISIBLE);
                                    tv_dashan.setVisibility(View.GONE);

                                    // 聊天图标播放渐变动画
                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_alpha_anim);
                                    iv_chat_ic.startAnimation(animation);
                                }

                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onRepeat() {
                                }

                                @Override
                                public void onStep(int i, double v) {
                                }
                            });

                            ToastUtil.showShortToastCenter("搭讪成功");
                            // Broadcasts the greeted userid to other EventBus subscribers as an
                            // "event_say_hi" CommonEvent.
                            EventBus.getDefault().post(new CommonEvent("event_say_hi", data.userid));
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // On failure the item stays ungreeted and the server message is shown,
                            // so the user can tap again.
                            dismissLoading();
                            ToastUtil.showLongToastCenter(message);
                        }
                    });
                }
            }
        });
        // Pull-to-refresh and the footer load-more both go through loadData, which resets or
        // advances pageNum.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is being dragged or is settling,
                // and resumed once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(BaseAppLication.getContext()).resumeRequests();
                } else {
                    Glide.with(BaseAppLication.getContext()).pauseRequests();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch fires when the last visible position is within the final three adapter
                // items and the user scrolls down; with 20 items, reaching position 17 is enough,
                // since 17 >= 20 - 3.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 3) {
                    if (dy > 0) {
                        if (!isLoadingMore) {
                            loadData(false);
                            // When a load-more returns no data this flag is not cleared, so scroll
                            // prefetch stays off until a refresh or a failed request resets it.
                            isLoadingMore = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of userid's trends; refresh replaces the list starting from page 0,
     * otherwise the next page is appended.
     */
    public void loadData(final boolean refresh) {
        if (refresh) {
            pageNum = 0;
        } else {
            pageNum++;
        }
        UserService userService = new UserService();
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {

                // Responses that arrive after the activity starts finishing are dropped, leaving
                // the views of a closing screen untouched.
                if (isFinishing()) return;
                dismissLoadingDialog();
                // A refresh replaces the data whatever its size and ends the pull animation.
                if (refresh) {
                    adapter.setNewData(trendsModels);
                    refreshLayout.finishRefresh();
                    isLoadingMore = false;
                } else {
                    // An empty or null page ends paging: the footer switches to its no-more-data
                    // state and pageNum stays at the empty page.
                    if (trendsModels == null || trendsModels == null || trendsModels.size() <= 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(trendsModels);
                        refreshLayout.finishLoadMore();
                        isLoadingMore = false;
                    }
                }
                // Runs after the data change so the empty view reflects the updated item count;
                // true selects the empty panel rather than the error panel.
                setNoDataView(true);
            }

            @Override
            public void onFail(int code, String msg) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                isLoadingMore = false;
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolling pageNum back makes the next load-more ask for the same page again;
                    // for example, a failed request for page 3 leaves pageNum at 2.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
                // The error panel is seen only while the list is still empty, since setNoDataView
                // hides the whole empty view otherwise.
                setNoDataView(false);
            }
        });
    }

    public void dismissLoadingDialog() {
        try {
            // Skips dismissal when the dialog is absent, already hidden, or the activity is
            // finishing; any exception from dismiss is logged and swallowed.
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            KLog.e("ylol>>>trnedslist loadingDialog error");
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The layout supplies its own top bar, whose back button is wired in initView.
        return false;
    }


    // 无数据页
    private void setNoDataView(boolean isSuccess) {
        // The whole empty container is visible only while the adapter holds no items. isSuccess
        // chooses between the empty panel and the error panel inside it.
        boolean isEmpty = true;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            isEmpty = false;
        }
        view_empty.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据动态id删除
     *
     * @param trendId
     */
    private void deteleTrendById(String trendId) {
        // Removes the first item whose trendid matches and then stops; when no item matches, the
        // list is left unchanged.
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getData().get(i).trendid, trendId)) {
                    adapter.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 发表、删除动态事件总线
     *
     * @param evt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent evt) {
        // Only events flagged for refresh trigger a load, from page 0 so the new trend shows.
        if (evt.getIsRefresh()) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isDeteleTrends(TrendEvent.deteleTrendEvent evt) {
        // Events without a trend id are ignored.
        if (!TextUtils.isEmpty(evt.trendId)) {
            deteleTrendById(evt.trendId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
