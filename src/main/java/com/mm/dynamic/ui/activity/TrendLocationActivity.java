/*
 * Lets the user pick a place near their saved location and returns it to the caller as an activity
 * result. Results come from the Tencent search SDK in pages of 20 around the coordinates stored in
 * AppSetUtil, using a keyword that StringUtil.show derives from the typed text and the saved city.
 * If Config.strCity is empty, initData first asks TencentLocaitonUtil for a location and loads on
 * success, or on failure loads only when a saved city exists. The first page gets two extra rows
 * prepended, and tapping any row finishes the screen with its name and, when present, its latitude
 * and longitude extras.
 */
package com.mm.dynamic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TrendLocationAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TencentLocaitonUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrendLocationActivity extends MichatBaseActivity {

    EditText etSearch;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Text from the search box, trimmed; it is null until the first search action.
     */
    private String keyword;
    private TrendLocationAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; later pages arrive through setNewData
     * and addData.
     */
    private List<SearchResultObject.SearchResultData> list = new ArrayList<>();
    /**
     * Search page index: set to 1 on refresh, advanced before each load-more and rolled back when
     * that request fails.
     */
    private int page;
    private BaseEmptyErrorView emptyErrorView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trend_location;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        BarUtils.setStatusBarLightMode(TrendLocationActivity.this, true);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        CommonUtils.setTransparentStatus(TrendLocationActivity.this);
    }

    @Override
    protected void initData() {
        super.initData();
        initAdapter();
        showLoading("");
        // A non-empty Config.strCity means a location is already known, so the list loads straight
        // away; otherwise a location request comes first.
        if (!TextUtils.isEmpty(Config.strCity)) {
            loadData(true);
        } else {
            TencentLocaitonUtil.location(this, new ICallback() {
                @Override
                public void success() {
                    loadData(true);
                }

                @Override
                public void fail() {
                    // The failure callback may arrive after the screen has closed, and its views
                    // are then left alone.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    // Falls back to a previously saved city; if one exists the search still runs
                    // with the saved coordinates, though the loading indicator has already been
                    // dismissed.
                    String city = AppSetUtil.getLocationCity("");
                    if (!TextUtils.isEmpty(city)) {
                        loadData(true);
                    } else {
                        ToastUtil.showShortToastCenter("GPS不可用，可能 GPS 权限被禁止或无法成功搜星");
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search from page 1 and is
                // consumed; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    loadData(true);
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        adapter = new TrendLocationAdapter(R.layout.app_item_trend_location, list);
        emptyErrorView = new BaseEmptyErrorView(this);
        // Retry on the error view reloads the first page.
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        emptyErrorView.ivEmpty.setImageResource(R.mipmap.recycleview_matchenpty);
        emptyErrorView.tvEmpty.setText("暂无数据~");
        // Handed to the adapter as its empty view; setNoDataView toggles it and the panels inside
        // it.
        adapter.setEmptyView(emptyErrorView);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List results = adapter.getData();
                // Ignores positions outside 0..size-1, such as -1 or an index at or past the list
                // size.
                if (results != null && results.size() - 1 >= position && position >= 0) {
                    SearchResultObject.SearchResultData data = (SearchResultObject.SearchResultData) results.get(position);
                    Intent intent = new Intent();
                    LatLng latLng = data.latLng;
                    // A row without coordinates returns only its name, so callers may receive a
                    // name with no latitude or longitude.
                    if (latLng != null) {
                        intent.putExtra("latitude", latLng.latitude);
                        intent.putExtra("longitude", latLng.longitude);
                    }
                    intent.putExtra("name", data.title);
                    // The caller receives RESULT_OK with the extras "latitude", "longitude" and
                    // "name"; the synthetic first row yields an empty name and coordinates 0,0.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Runs one Tencent place search around the saved coordinates; refresh restarts at page 1 and
     * replaces the list, otherwise the next page is appended.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        TencentSearch tencentSearch = new TencentSearch(this);
        // Search area: a radius of 1000 around the stored latitude and longitude, with autoExtend
        // enabled.
        SearchParam.Nearby region = new SearchParam.Nearby(new LatLng(AppSetUtil.getLocationLatitude(), AppSetUtil.getLocationLongitude()), 1000).autoExtend(true);
        SearchParam searchParam = new SearchParam();
        // The keyword is whatever StringUtil.show returns for the typed text and the saved city,
        // whose lookup defaults to "北京".
        searchParam.keyword(StringUtil.show(keyword, AppSetUtil.getLocationCity("北京")));
        searchParam.boundary(region);
        // Results are limited to five category filters and requested 20 per page at the current
        // page index.
        searchParam.filter("公司企业", "旅游景点", "基础设施", "娱乐休闲", "教育学校");
        searchParam.pageSize(20);
        searchParam.pageIndex(page);

        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoading();
                SearchResultObject searchResultObject = (SearchResultObject) o;
                // This local list shadows the field of the same name; it is the response's own
                // data list.
                List<SearchResultObject.SearchResultData> list = searchResultObject.data;
                if (refresh) {
                    // A non-empty first page gets two synthetic rows: index 0 with an empty title
                    // at 0,0, and index 1 with the saved city and coordinates; 20 results
                    // therefore show as 22 rows.
                    if (list != null && list.size() > 0) {
                        SearchResultObject.SearchResultData defaultFrist = new SearchResultObject.SearchResultData();
                        defaultFrist.title = "";
                        defaultFrist.latLng = new LatLng(0, 0);
                        list.add(0, defaultFrist);
                        SearchResultObject.SearchResultData latestLocation = new SearchResultObject.SearchResultData();
                        latestLocation.title = AppSetUtil.getLocationCity("北京");
                        latestLocation.latLng = new LatLng(AppSetUtil.getLocationLatitude(), AppSetUtil.getLocationLongitude());
                        list.add(1, latestLocation);
                    }
                    if (adapter != null) {
                        adapter.setNewData(list);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // An empty or null later page ends paging via finishLoadMoreWithNoMoreData,
                    // and page is not rolled back.
                    if (list != null && list.size() > 0) {
                        if (adapter != null) {
                            adapter.addData(list);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    } else if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Runs after the data change so that visibility follows the new item count.
                setNoDataView(true);

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoading();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolling back page makes the next load-more repeat the failed request; for
                    // example, a failure on page 4 leaves page at 3.
                    page--;
                    refreshLayout.finishLoadMore();
                }
                // false shows the error panel, which is visible only while the list is empty.
                setNoDataView(false);
            }
        });
    }

    private void setNoDataView(boolean isSuccess) {
        // The two synthetic rows count as data, so isEmpty is false after any non-empty first
        // page.
        boolean isEmpty = true;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            isEmpty = false;
        }
        // Unlike TrendActivity, the empty panel here follows isEmpty, and only the error panel
        // follows isSuccess.
        emptyErrorView.view_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
