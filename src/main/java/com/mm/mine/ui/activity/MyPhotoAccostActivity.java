/*
 * Lets the user pick one album photo as the accost picture through a presenter: initData asks for
 * the photo list, the presenter answers through getMyPhotoListSuccess or getMyPhotoListFail, and a
 * tap sends that photo's URL to setAccost_photo. The adapter holds the chosen URL, seeded from the
 * presenter at start and replaced when setAccostPhotoSuccess comes back.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.ToastUtil;
import com.mm.mine.R;
import com.mm.mine.adapter.MyPhotoAccostAdapter;
import com.mm.mine.ui.mvp.contract.IMyPhotoAccostContract;
import com.mm.mine.ui.mvp.presenter.MyPhotoAccostPresenter;

import java.util.List;

/**
 * 搭讪照片：从相册里审核通过的照片中选一张
 */
@Route(path = ARouterConfig.Mine.PHOTO_ACCOST)
public class MyPhotoAccostActivity extends MichatBaseActivity<IMyPhotoAccostContract.IMyPhotoAccostView, IMyPhotoAccostContract.IMyPhotoAccostPresenter>
        implements IMyPhotoAccostContract.IMyPhotoAccostView {
    private RecyclerView recyclerView;
    private TextView tv_empty;
    private MyPhotoAccostAdapter adapter;

    @Override
    public IMyPhotoAccostContract.IMyPhotoAccostPresenter createPresenter() {
        return new MyPhotoAccostPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mine_activity_my_photo_accost;
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("搭讪照片", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_empty = findViewById(R.id.tv_empty);
        adapter = new MyPhotoAccostAdapter();
        // The adapter gets the current pick before any data arrives, so the first bind can already
        // mark it.
        adapter.setAccost_photo(mPresenter.getAccost_photo());
        // The tap only sends a request; the adapter's chosen URL changes in setAccostPhotoSuccess
        // once the presenter confirms.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> mPresenter.setAccost_photo(adapter.getItem(position).url));
        // Three photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getMyPhotoList();
    }

    @Override
    public void getMyPhotoListSuccess(List<PhotoModel> list) {
        adapter.setNewData(list);
        // The empty hint shows for both a null and an empty list; setNewData has already cleared
        // the grid.
        tv_empty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMyPhotoListFail(int errCode, String errMsg) {
        ToastUtil.showShortToastCenter(errMsg);
    }

    @Override
    public void setAccostPhotoSuccess(String photo) {
        adapter.setAccost_photo(photo);
        // Every cell is rebound, so both the newly chosen cell and the one chosen before can
        // update.
        adapter.notifyDataSetChanged();
        ToastUtil.showShortToastCenter("设置成功");
    }
}
