/*
 * Searches live rooms by the text in the search box and shows the results in a two-column grid. A
 * header holds a title and a non-scrolling grid built from the response's room list. The keyboard
 * search action, pull-to-refresh, the error view and the first load in initData all call
 * loadData(true), which restarts at page 0 and replaces the list. Load-more calls loadData(false)
 * to append the next page. The page counter and the isSearch flag are shared by these paths and
 * the response callbacks. Tapping a room checks the call and camera permissions before opening it
 * as a viewer.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.EmoticonsKeyboardUtils;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.live.R;
import com.mm.live.adapter.LiveSearchAdapter;
import com.mm.live.adapter.LiveSearchUserAdpter;
import com.mm.live.util.LiveRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = ARouterConfig.Live.SEARCH)
public class LiveSearchActivity extends MichatBaseActivity {

    /**
     * These five views are assigned by LiveSearchActivity_ViewBinding; initView dereferences them,
     * so binding has to be done before it runs.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView iv_close;
    EditText etSearch;
    TextView tv_right;
    /**
     * Set only when the search action fires; loadData reads the box's current text itself, so this
     * value serves only the empty check there.
     */
    String searchString;

    private LiveSearchAdapter adapter;
    private LiveSearchUserAdpter headerAdapter;

    /**
     * Zero-based page index sent with each request. A refresh resets it to 0, load-more
     * pre-increments it, and a failed load-more decrements it so a retry asks for the same page:
     * 0, then 1 on load-more, then back to 0 if that request fails.
     */
    private int page = 0;
    private BaseEmptyErrorView emptyErrorView;
    TextView tv_empty;
    TextView tv_title;

    NoScrollGridView gridview;

    /**
     * Initially empty list handed to the header adapter; later header data arrives through
     * headerAdapter.notifyDataSetChanged with the response's room list.
     */
    List<LiveListBean.RoomListBean> list = new ArrayList<>();
    /**
     * Becomes true on the first non-empty search submission and is never reset, so the header's
     * empty hint stays hidden after the initial load from initData.
     */
    boolean isSearch = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBar();

        initAdapter();

        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        // setFilters replaces the box's whole filter array, leaving this filter as its only input
        // filter.
        etSearch.setFilters(new InputFilter[]{blankSpaceInputFilter});
        iv_close.setOnClickListener(v -> {
            // Clearing the text fires the text watcher below, which hides this close icon again.
            etSearch.setText("");
        });
        tv_right.setOnClickListener(v -> {
            EmoticonsKeyboardUtils.closeSoftKeyboard(etSearch);
            finish();
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. It returns true even for empty
                // text, which sends no request; other actions return false so they get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchString = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(searchString)) {
                        isSearch = true;
                        loadData(true);
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon is shown only while the box holds text; this runs only on
                // changes, so the icon's state before the first edit comes from the layout.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs only when AppSetUtil.getOpenLive() is true, and it uses the box's
        // current text as the key.
        if (AppSetUtil.getOpenLive()) {
            loadData(true);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar(Color.parseColor("#80C5C0FF"), true);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    private void initAdapter() {
        // Two columns of room cards.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new LiveSearchAdapter(R.layout.live_item_live_list_two, null);
        emptyErrorView = new BaseEmptyErrorView(this);
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        // The cast requires the empty icon to sit in a RelativeLayout. The icon is resized to 64
        // dp square with a 58 dp top margin, converted to pixels for the screen density.
        RelativeLayout.LayoutParams ivEmptyParams = (RelativeLayout.LayoutParams) emptyErrorView.ivEmpty.getLayoutParams();
        emptyErrorView.ivEmpty.setImageResource(R.drawable.live_search_empty);
        ivEmptyParams.width = DimenUtil.dp2px(this, 64);
        ivEmptyParams.height = DimenUtil.dp2px(this, 64);
        ivEmptyParams.topMargin = DimenUtil.dp2px(this, 58);
        emptyErrorView.ivEmpty.setLayoutParams(ivEmptyParams);
        emptyErrorView.tvEmpty.setText("暂无没有了");
        emptyErrorView.setEmptyText("亲试试其它ID/昵称～");
        adapter.setEmptyView(emptyErrorView);
        // Keeps the header showing while the empty view is shown, so the header grid and title can
        // stay on screen when there are no rooms.
        adapter.setHeaderAndEmpty(true);


        View headerView = LayoutInflater.from(this).inflate(R.layout.app_layout_search_top, null, false);
        tv_empty = headerView.findViewById(R.id.tv_empty);
        tv_title = headerView.findViewById(R.id.tv_title);
        // Initial title visibility follows the same open-live flag as the first load;
        // setNoDataView overrides it after every response.
        tv_title.setVisibility(AppSetUtil.getOpenLive() ? View.VISIBLE : View.GONE);
        gridview = headerView.findViewById(R.id.gridview);

        headerAdapter = new LiveSearchUserAdpter(list, this);
        gridview.setAdapter(headerAdapter);

        adapter.addHeaderView(headerView);
        adapter.notifyHeadCount();
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts from page 0; pulling up loads the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                KLog.d("tlol>>>onItemClick");

                String[] permissions;
                String permissionsNotice;

                // From Android 12 (API 31) the three Bluetooth runtime permissions are added,
                // since they exist only from that level, and the notice text mentions them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
                    permissionsNotice = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
                } else {
                    permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionsNotice = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
                }

                // When isPermissions returns false, an explanation dialog comes first. The system
                // request starts only from its grant button, and the room opens only if that
                // request succeeds. Both refusal paths show the same toast and stay on this
                // screen.
                if (!isPermissions(permissions)) {
                    new PermissionDialog(LiveSearchActivity.this).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent(permissionsNotice).setOnPermissionGrantClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new ICallback() {
                                @Override
                                public void success() {
                                    // The adapter's items are the DataBean entries from setNewData
                                    // and addData, so this cast matches its data; position is the
                                    // one captured at the tap.
                                    LiveRouter.navSpectator(LiveSearchActivity.this, (LiveListBean.DataBean) adapter.getData().get(position));
                                }

                                @Override
                                public void fail() {
                                    ToastUtil.showShortToastCenter("必须允许必要的权限");
                                }
                            }, permissions);
                        }
                    }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShortToastCenter("必须允许必要的权限");
                        }
                    }).show();
                } else {
                    LiveRouter.navSpectator(LiveSearchActivity.this, (LiveListBean.DataBean) adapter.getData().get(position));
                }
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // Example: with page at 2, a refresh sets it to 0 and a load-more sets it to 3.
        page = isRefresh ? 0 : ++page;
        // The key is read from the box on every call, so pull-to-refresh and load-more use
        // whatever is typed now, not the text of the last submitted search.
        String key = etSearch.getText().toString();
        showLoading("");
        HttpServiceManager.getInstance().liveSearch(page, key, new ReqCallback<LiveListBean>() {
            @Override
            public void onSuccess(LiveListBean data) {
                dismissLoading();
                if (isRefresh) {
                    adapter.setNewData(data.getData());
                    refreshLayout.finishRefresh();
                    // A non-empty room list shows the header grid and hides the hint. Otherwise
                    // the grid is hidden, and the hint shows only after a user search.
                    if (data.getRoom_list().size() > 0) {
                        headerAdapter.notifyDataSetChanged(data.getRoom_list());
                        gridview.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        gridview.setVisibility(View.GONE);
                        tv_empty.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // A load-more that returns no items switches the footer to its no-more-data
                    // state instead of appending.
                    if (data != null && data.getData().size() > 0) {
                        adapter.addData(data.getData());
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Both branches end by syncing the empty view and the title with the adapter's
                // resulting item count.
                setNoDataView(true);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoading();
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolls back the increment made in loadData so the next load-more retries the
                    // page that failed; a failed refresh keeps page at 0.
                    page--;
                    refreshLayout.finishLoadMore();
                }
                setNoDataView(false);
            }
        });
    }

    private void setNoDataView(boolean isSuccess) {
        // The choice rests only on the adapter's item count. With no items the empty view shows
        // and the title hides; with at least one item it is the reverse. For example, a refresh
        // that returns zero rooms shows the empty view and hides the title.
        List<LiveListBean.DataBean> data = adapter.getData();
        boolean isNoData = true;
        if (data != null && adapter.getData().size() > 0) {
            isNoData = false;
        }
        emptyErrorView.view_empty.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        adapter.getEmptyView().setVisibility(isNoData ? View.VISIBLE : View.GONE);
        tv_title.setVisibility(isNoData ? View.GONE : View.VISIBLE);
    }

}
