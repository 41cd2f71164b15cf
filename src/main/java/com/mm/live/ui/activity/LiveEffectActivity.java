/*
 * Lets the user pick up to three impression labels for another user. initData asks the presenter
 * for userId's labels, and getLabelSuccess rebuilds the FlowLayout with one LiveLabelView per
 * bean. Tapping a label toggles its bean's is_check in place, subject to a cap checked through
 * mPresenter.getSelectSize(). Save sends the choice with liveSaveLabel, and saveLabelSuccess
 * closes the screen.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.view.View;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.live.LiveLabelBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.FlowLayout;
import com.mm.live.R;
import com.mm.live.ui.mvp.contract.ILiveEffectContract;
import com.mm.live.ui.mvp.presenter.LiveEffectPresenter;
import com.mm.live.ui.widget.LiveLabelView;

import java.util.List;

/**
 * Description:
 * 直播间 - 添加标签（对他的印象）
 */
@Route(path = ARouterConfig.Live.EFFECT)
public class LiveEffectActivity extends MichatBaseActivity<ILiveEffectContract.ILiveEffectView, ILiveEffectContract.ILiveEffectPresenter>
        implements ILiveEffectContract.ILiveEffectView {


    /**
     * Left package-private so the injector in this package can assign it from the "id" extra.
     */
    String userId;//用户id

    private FlowLayout fl_effect;

    @Override
    public ILiveEffectContract.ILiveEffectPresenter createPresenter() {
        return new LiveEffectPresenter();
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.base_arrow_left_gray);
        titleBar.setTitleBarBackColor(R.color.base_color_ffffff);
        titleBar.setCenterText("添加对TA的印象", R.color.base_color_000000);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_effect;
    }

    @Override
    protected void initView() {
        super.initView();
        fl_effect = findViewById(R.id.fl_effect);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open after this call and closes only when the presenter reports
                // success through saveLabelSuccess.
                mPresenter.liveSaveLabel(userId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.liveLabel(userId);
    }

    @Override
    public void getLabelSuccess(List<LiveLabelBean> list) {
        // A null or empty result leaves the current labels and the layout's visibility untouched.
        if(list != null && list.size() > 0){
            //清除所有之前的标签
            if(fl_effect.getChildCount() > 0){
                // Clearing first means a second delivery replaces the labels instead of appending
                // duplicates.
                fl_effect.removeAllViews();
            }
            fl_effect.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                LiveLabelBean bean = list.get(i);
                LiveLabelView labelView = new LiveLabelView(this);
                labelView.setText(StringUtil.show(bean.getTitle()));
                labelView.setSelect(bean.isIs_check());
                labelView.getLabelText().setOnClickListener((labelText -> {
                    //切换状态
                    Object tag = labelText.getTag();
                    boolean isSelect = true;
                    if(tag != null){
                        isSelect = !((boolean) tag);
                    }else{
                        isSelect = true;
                    }
                    //判断是否已经到3个，最多3个
                    if(isSelect && mPresenter.getSelectSize() >= 3){
                        ToastUtil.showLongToastCenter("最多选择3个标签");
                    }else{
                        // Writing the state into the bean itself is what the later save reads from
                        // the beans.
                        bean.setIs_check(isSelect);
                        labelView.setSelect(isSelect);
                    }
                }));
                fl_effect.addView(labelView);
            }
        }
    }

    @Override
    public void saveLabelSuccess() {
        finish();
    }


}
