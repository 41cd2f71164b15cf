/*
 * Manages the accost voice list through AccostVoiceModel: requestData loads the list into the
 * model's LiveData, which initObserve pushes into the adapter. A row tap asks the model to select
 * or cancel that voice, a long press offers a delete sheet, and the model's actionResult then
 * either removes the deleted row by id or redraws the whole list. The list is reloaded whenever
 * the screen restarts, such as after returning from the add screen.
 */
package com.mm.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.personal.AccostVoiceListBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.mine.R;
import com.mm.mine.databinding.ActSetAccostVoiceBinding;
import com.mm.mine.model.AccostVoiceModel;

/**
 * 搭讪语音：列表，点击选用 / 取消选用，长按删除，添加语音
 */
@Route(path = ARouterConfig.Mine.SET_ACCOST_VOICE)
public class SetAccostVoiceActivity extends MvvMBaseActivity<ActSetAccostVoiceBinding, AccostVoiceModel> {

    private BaseQuickAdapter<AccostVoiceListBean.ListBean, BaseViewHolder> adapter;

    @Override
    protected AccostVoiceModel getViewModel() {
        return buildViewModel(AccostVoiceModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_set_accost_voice;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("搭讪语音", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
        setStatusBar();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<AccostVoiceListBean.ListBean, BaseViewHolder>(R.layout.mine_item_accost_voice) {
            @Override
            protected void convert(BaseViewHolder helper, AccostVoiceListBean.ListBean item) {
                helper.setText(R.id.tv_remark, StringUtil.show(item.getRemark()));
                // The duration is shown as its value plus "s", for example 12 becomes "12s".
                helper.setText(R.id.tv_duration, StringUtil.show(item.getDuration()) + "s");
                // Only the exact string "1" counts as selected; null or any other value shows the
                // unselected icon.
                helper.<ImageView>getView(R.id.iv_select).setImageResource(
                        StringUtil.equals(item.getSelected(), "1") ? R.drawable.base_icon_select : R.drawable.base_icon_noselect);
            }
        };
        // 点击切换选用
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            AccostVoiceListBean.ListBean item = adapter.getItem(position);
            // The action string follows the current state: a selected voice sends "cancel", any
            // other sends "selected".
            mViewModel.selectedVoice(item, StringUtil.equals(item.getSelected(), "1") ? "cancel" : "selected");
        });
        // 长按删除
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {
            AccostVoiceListBean.ListBean item = adapter.getItem(position);
            // The sheet can be dismissed by back or an outside touch, in which case nothing is
            // deleted.
            new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, which -> mViewModel.delVoice(item.getId()))
                    .show();
            // Returning true consumes the long press so the row click does not also fire.
            return true;
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        // tvAdd is wired straight to onViewClicked, which checks the id before opening the add
        // screen.
        mBinding.tvAdd.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        // Each new list replaces the adapter data entirely.
        mViewModel.list.observe(this, list -> adapter.setNewData(list));
        mViewModel.actionResult.observe(this, result -> {
            // Action 1 is a delete; every other action, such as select or cancel, only redraws the
            // rows.
            if (result.action == 1) {
                // 删除
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (StringUtil.equals(adapter.getData().get(i).getId(), result.getId())) {
                        adapter.remove(i);
                        break;
                    }
                }
            } else {
                // No new data is set here, so rows change only if the items already in the adapter
                // were updated.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void requestData() {
        mViewModel.getList();
    }

    @Override
    protected void onRestart() {
        // onRestart runs whenever any screen on top returns, so the list reloads each time, not
        // only after adding a voice.
        super.onRestart();
        // 从添加语音回来刷新
        requestData();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add) {
            ARouter.getInstance().build(ARouterConfig.Mine.ADD_ACCOST_VOICE).navigation(this);
        }
    }
}
