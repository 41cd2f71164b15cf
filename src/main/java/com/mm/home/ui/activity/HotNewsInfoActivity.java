/*
 * Shows up to three headline titles and lets the user pick which of three options is active,
 * marking the active one with an image. initData asks the server for the current state. setData
 * fills the titles and reads the active index into selectItem, and setUi then draws the marks.
 * Clicks go through onViewClicked to selectItem, which posts the new choice. The field and the
 * marks change only after the server answers with errno 0.
 */
package com.mm.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.HotNewsBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.home.R;

/**
 * 热门
 */
public class HotNewsInfoActivity extends MichatBaseActivity {

    TextView tv_content1;
    TextView tv_content2;
    TextView tv_content3;
    ImageView iv_select1;
    ImageView iv_select2;
    ImageView iv_select3;
    /**
     * Active option as "0", "1" or "2"; any other value makes setUi leave the marks unchanged.
     */
    String selectItem = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hot_news_info;
    }

    @Override
    protected boolean hasTitleBar() {
        // No shared title bar; the layout's iv_topback view handles going back.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        setImmersive(getResources().getColor(R.color.white), true);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Empty arguments load the current state without changing it.
        HttpServiceManager.getInstance().postPersonalInfoByHotNews("",
                "",
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String resp) {
                        HotNewsBean hotNewsBean = GsonUtil.fromJson(resp, HotNewsBean.class);
                        if (hotNewsBean.getErrno() == 0) {
                            setData(hotNewsBean);
                        } else {
                            ToastUtil.showShortToastCenter(hotNewsBean.getContent());
                        }
                    }

                    // A failed load leaves the titles and marks at their layout defaults.
                    @Override
                    public void onFail(int errno, String error) {

                    }
                });
    }

    private void setData(HotNewsBean hotNewsBean) {
        // Titles go to the three text views by index; entries after the third are skipped, and a
        // shorter list leaves the remaining text views untouched.
        for (int i = 0; i < hotNewsBean.getData().getToutiao_info().size(); i++) {
            switch (i) {
                case 0:
                    tv_content1.setText(StringUtil.show(hotNewsBean.getData().getToutiao_info().get(i).getTitle()));
                    break;
                case 1:
                    tv_content2.setText(StringUtil.show(hotNewsBean.getData().getToutiao_info().get(i).getTitle()));
                    break;
                case 2:
                    tv_content3.setText(StringUtil.show(hotNewsBean.getData().getToutiao_info().get(i).getTitle()));
                    break;
                default:
                    break;
            }
        }
        // Example: is_toutiao "1" sets selectItem to "1", and setUi marks iv_select2.
        selectItem = hotNewsBean.getData().getIs_toutiao();
        setUi();
    }

    private void setUi() {
        // Each case marks one image with hot_select and resets the other two to the outline
        // drawable, so only the chosen mark shows.
        switch (selectItem) {
            case "0":
                iv_select1.setImageResource(R.drawable.hot_select);
                iv_select2.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                iv_select3.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                break;
            case "1":
                iv_select2.setImageResource(R.drawable.hot_select);
                iv_select1.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                iv_select3.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                break;
            case "2":
                iv_select3.setImageResource(R.drawable.hot_select);
                iv_select2.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                iv_select1.setImageResource(R.drawable.a_25dp_white_1dp_cdcdcd_bg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_topback) {
            finish();
        } else if (id == R.id.ll_set1) {
            selectItem("0");
        } else if (id == R.id.ll_set2) {
            selectItem("1");
        } else if (id == R.id.ll_set3) {
            selectItem("2");
        }
    }

    private void selectItem(final String i) {
        // Tapping the option that is already active sends nothing.
        if (StringUtil.equals(i, selectItem)) return;
        showLoading("");
        // Posts the option with the status_toutiao key; the loading dialog covers the request and
        // is dismissed in both callbacks.
        HttpServiceManager.getInstance().postPersonalInfoByHotNews(i,
                "status_toutiao",
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String resp) {
                        dismissLoading();
                        HotNewsBean hotNewsBean = GsonUtil.fromJson(resp, HotNewsBean.class);
                        if (hotNewsBean.getErrno() == 0) {
                            // selectItem changes only on errno 0. Example: with "0" active,
                            // tapping ll_set3 and getting errno 0 sets "2" and marks iv_select3; a
                            // non-zero errno toasts content and keeps "0".
                            selectItem = i;
                            setUi();
                        } else {
                            ToastUtil.showShortToastCenter(hotNewsBean.getContent());
                        }
                    }

                    @Override
                    public void onFail(int errno, String error) {
                        // A failed request keeps the previous choice and marks.
                        dismissLoading();
                    }
                });
    }
}
