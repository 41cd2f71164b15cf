/*
 * Shows a paged list of cash records in a RecyclerView inside a SmartRefreshLayout, where
 * pull-down reloads page 1 and pull-up fetches the next page. initView builds the adapter and
 * empty view and wires the listeners, then initData starts the first refresh. initAdapter reads
 * recyclerView and refreshLayout, which CashRecordActivity_ViewBinding fills, so binding must
 * happen before initView runs. The page field is shared state: loadData moves it before each
 * request and onFail rolls back a failed load-more. Each response replaces or appends adapter
 * rows, then setNoDataView shows the empty view only while the adapter holds no rows.
 */
package com.mm.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.CashRecord;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.mine.adapter.CashRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.BindView;

public class CashRecordActivity extends MichatBaseActivity {
    /**
     * Number of the last requested page; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    private CashRecordAdapter adapter;
    private BaseEmptyErrorView emptyErrorView;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
        // Dark status-bar icons so they stay visible over the white title bar set below.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setImmersive(getResources().getColor(R.color.white),true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("提现记录",R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true);
    }

    /**
     * Must run before any loadData call, because the request callbacks use adapter, emptyErrorView
     * and refreshLayout; the adapter starts with null data, so the empty view is what first
     * appears.
     */
    private void initAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CashRecordAdapter(R.layout.app_item_cash_record,null);
        emptyErrorView = new BaseEmptyErrorView(this);
        // Tapping the error view retries from the first page.
        emptyErrorView.setOnEmptyErrorClickener(new BaseEmptyErrorView.OnEmptyErrorClickener() {
            @Override
            public void errorClick() {
                loadData(true);
            }
        });
        emptyErrorView.ivEmpty.setImageResource(R.drawable.cash_record_icon);
        emptyErrorView.tvEmpty.setText("暂无提现记录");
        emptyErrorView.tvEmpty.setTextColor(getResources().getColor(R.color.base_color_393c3f));
        emptyErrorView.tvEmpty.setTextSize(14);
        RelativeLayout.LayoutParams tvEmptyParams = (RelativeLayout.LayoutParams) emptyErrorView.tvEmpty.getLayoutParams();
        // The negated dp2px result moves the empty text upward instead of adding space above it.
        tvEmptyParams.topMargin=- DimenUtil.dp2px(this,55f);
        emptyErrorView.tvEmpty.setLayoutParams(tvEmptyParams);
        adapter.setEmptyView(emptyErrorView);

        recyclerView.setAdapter(adapter);

        // Both gestures go through loadData, with true restarting at page 1 and false asking for
        // the page after the current one.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Example: a refresh requests "1"; two load-mores request "2" and "3"; if "3" fails, onFail
     * puts page back to 2, so the next pull-up requests "3" again.
     */
    private void loadData(boolean refresh){
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        HttpServiceManager.getInstance().getCashRecordList(page + "", new ReqCallback<CashRecord>() {
            @Override
            public void onSuccess(CashRecord cashRecord) {
                if (refresh){
                  // A null response clears the list, which lets setNoDataView show the empty view.
                  adapter.setNewData(cashRecord != null ? cashRecord.getList() : null);
                  refreshLayout.finishRefresh();
                }else {
                    // A null response or an empty page stops further paging through
                    // finishLoadMoreWithNoMoreData instead of appending nothing.
                    if (cashRecord != null && cashRecord.getList().size() > 0) {
                        adapter.addData(cashRecord.getList());
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Runs after both branches, so the empty view matches the adapter contents after
                // this page was applied.
                setNoDataView(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
               // A failed refresh keeps the rows already shown; only the refresh indicator is
               // stopped.
               if (refresh){
                   refreshLayout.finishRefresh();
               }else {
                   // the page was not loaded, so request it again next time
                   page--;
                   refreshLayout.finishLoadMore();
               }
                // The empty view still depends only on rows already in the adapter, so a failed
                // first load shows it while a failed load-more keeps the existing list.
                setNoDataView(false);
            }
        });
    }

    /**
     * Treats null or zero-size adapter data as empty and then toggles both
     * emptyErrorView.view_empty and the view returned by adapter.getEmptyView together.
     */
    private void setNoDataView(boolean isSuccess){
        boolean result = adapter.getData()!=null && adapter.getData().size()>0;
        emptyErrorView.view_empty.setVisibility(result?View.GONE:View.VISIBLE);
        adapter.getEmptyView().setVisibility(result?View.GONE:View.VISIBLE);
    }


    /**
     * Assigned from R.id.recyclerView by CashRecordActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
}
