/*
 * Lets the user look up families by the ID typed into a search box and shows the matches in a
 * list. Pressing the keyboard's search action hides the keyboard and starts a refresh on the
 * refresh layout. refreshData then calls getList, which asks FamilySquareModel for results. The
 * model's LiveData list drives the observer, which toggles the empty view, reports the count
 * through requestSuccess and fills FamilySquareAdapter. Nothing loads when the screen opens, and
 * load-more is switched off, so every query is a full search.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mm.chat.R;
import com.mm.chat.adpater.FamilySquareAdapter;
import com.mm.chat.databinding.ActivityFamilySearchBinding;
import com.mm.chat.ui.mvp.model.FamilySquareModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ApplyCenterFamilyBean;
import com.mm.framework.data.chat.FamilyListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.ToastUtil;

import java.util.List;

@Route(path = ARouterConfig.Chat.FAMILY_SEARCH)
public class FamilySearchActivity extends MvvMBaseActivity<ActivityFamilySearchBinding, FamilySquareModel> {

    /**
     * Created once in initRecyclerView before the observer can fire; each result delivery replaces
     * its whole data set through setDatas.
     */
    private FamilySquareAdapter mAdapter;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("搜索");
        setStatusBar();
    }

    @Override
    protected FamilySquareModel getViewModel() {
        return buildViewModel(FamilySquareModel.class);
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        // The search returns one unpaged result set, so the footer's load-more is disabled.
        mRefreshLayout.setEnableLoadMore(false);

        // The "go look" button only closes this screen; it sends no data back.
        mBinding.tvGoLook.setOnClickListener(v -> {
            finish();
        });

        mBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search key is handled; returning false for other actions leaves
                // them to the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    //如果软键盘已经打开
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A field holding only spaces, such as "  ", is not empty for
                    // TextUtils.isEmpty, so it passes this check and is sent as the key.
                    if (TextUtils.isEmpty(v.getText().toString())){
                        ToastUtil.showShortToastCenter("请输入家族ID");
                        return true;
                    }
                    // The query is not sent here; it runs from refreshData through getList, so the
                    // refresh indicator and the request stay in step.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.getList().observe(this, new Observer<List<FamilyListBean.ListBean>>() {
            @Override
            public void onChanged(List<FamilyListBean.ListBean> list) {
                // An empty list shows llEmpty and a non-empty one hides it, so a later successful
                // search clears an earlier "no results" state.
                mBinding.llEmpty.setVisibility(list.size() == 0 ? View.VISIBLE:View.GONE);
                requestSuccess(list.size());
                mAdapter.setDatas(list);
            }
        });
    }

    private void initRecyclerView(){
        mAdapter = new FamilySquareAdapter(this);
        //设置RecyclerView
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.recyclerView, mAdapter, -1);

    }

    //申请中央家族
    private void applyCenterFamily(FamilyListBean.ListBean familyData, TextView textView){
        // The button text becomes "pending review" unless the response type is 1, in which case
        // the family chat opens with this family's name and ID.
        showLoading("");
        HttpServiceManager.getInstance().applyCenterFamily(familyData.getFamilyid(), new ReqCallback<ApplyCenterFamilyBean>() {
            @Override
            public void onSuccess(ApplyCenterFamilyBean familyBean) {
                if (familyBean.getType() == 1){
                    RouterUtil.Chat.navFamilyChat(familyData.getName(), familyData.getFamilyid());
                }else {
                    textView.setText("待审核");
                }
                dismissLoading();
            }

            @Override
            public void onFail(int code, String message) {
                dismissLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_search;
    }

    private void getList(){
        String key = mBinding.etSearch.getText().toString();
        // With no key it still calls requestSuccess(0), the same call the observer makes with a
        // real count, so the refresh in progress gets an answer.
        if (TextUtils.isEmpty(key)){
            ToastUtil.showShortToastCenter("请输入家族ID");
            requestSuccess(0);
            return;
        }
        mViewModel.getSearchFamilyList(key);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getList();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        getList();
    }

    /**
     * With the field empty when the screen opens, an automatic refresh would only reach getList's
     * empty-key toast.
     */
    @Override
    public boolean isAutoRefresh() {
        return false;
    }
}
