/*
 * Search screen built on BaseLiveSearchActivity with the live-search view and presenter contracts,
 * reusing the activity_live_search layout. The base class gets its presenter from createPresenter.
 * This class itself only finishes on back press and looks up the root view.
 */
package com.mm.live.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.mm.framework.data.live.LiveListBean;
import com.mm.live.R;
import com.mm.live.ui.activity.base.BaseLiveSearchActivity;
import com.mm.live.ui.mvp.contract.ILiveSearchContract;
import com.mm.live.ui.mvp.presenter.LiveSearchPresenter;

public class LiveSearchActivityNew
        extends BaseLiveSearchActivity<ILiveSearchContract.LiveSearchView, ILiveSearchContract.LiveSearchPresenter>
        implements ILiveSearchContract.LiveSearchView, View.OnClickListener {

    private View root;

    @Override
    public ILiveSearchContract.LiveSearchPresenter createPresenter() {
        // Each call returns a new LiveSearchPresenter.
        return new LiveSearchPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes this screen. Repeated key-down events from a held key reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // The root view is looked up after the base class's initView has run.
        root = findViewById(R.id.root);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void createRoomFail(int code, String err) {

    }

    @Override
    public void createRoomSuccess(LiveListBean bean) {

    }
}
