/*
 * Shows a full-screen, title-less customer-service menu, opened through a router path, and fetches
 * its settings from SettingService when the view is built. The online, QQ and WeChat rows each
 * appear only when the server sends a non-empty label for them. The fetched bean is kept for the
 * click handler. A tap opens an in-app chat link or a QQ chat link and closes the screen, copies
 * the WeChat id, or just closes. Until the fetch succeeds, the first three actions do nothing.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.CustomerParam;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.mine.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.CUSTOMER_DIALOG)
public class CustomerDialog extends MichatBaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature is only accepted before content is added to the window, so this
        // hook must run before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void initView() {
        super.initView();
        // The reply fills kefuBean, which the click handler needs for every action except back.
        SettingService settingService = new SettingService();
        settingService.getMenuParam(new ReqCallback<CustomerParam.KefuBean>() {
            @Override
            public void onSuccess(CustomerParam.KefuBean bean) {
                // Stored before the rows are updated, so the ids in the bean can be read even for
                // rows hidden below.
                kefuBean = bean;
                // Example: a bean with a system name "Help" and empty QQ and WeChat names shows
                // only the online row.
                if (!TextUtils.isEmpty(bean.getSystemMenuName())) {
                    tvOnline.setText(bean.getSystemMenuName());
                    view_online.setVisibility(View.VISIBLE);
                } else {
                    view_online.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getQqMenuName())) {
                    tvQq.setText(bean.getQqMenuName());
                    view_qq.setVisibility(View.VISIBLE);
                } else {
                    view_qq.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getWxMenuName())) {
                    tvWechat.setText(bean.getWxMenuName());
                    view_wechat.setVisibility(View.VISIBLE);
                } else {
                    view_wechat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets a fixed network-failure message; any other code shows the text the
                // server sent.
                if (code == -1) {
                    ToastUtil.showShortToastCenter(CustomerDialog.this, "网络连接失败，请检查你的网络~");
                } else {
                    ToastUtil.showShortToastCenter(CustomerDialog.this, msg);
                }
                KLog.d(msg);
            }
        });
    }

    /**
     * Null until getMenuParam succeeds.
     */
    private CustomerParam.KefuBean kefuBean;
    View view_online;
    View view_qq;
    View view_wechat;

    TextView tvOnline;
    TextView tvQq;
    TextView tvWechat;
    TextView tvCopy;
    TextView tvBack;


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_online) {
            if (kefuBean != null) {
                String url = "in://sendmsg?userid=" + kefuBean.getSystemUser();
                PaseJsonData.parseWebViewTag(url, CustomerDialog.this);
                finish();
            }
        } else if (id == R.id.tv_qq) {
            if (kefuBean != null) {
                // Builds a QQ chat link with the QQ number as uin; the screen closes only after
                // the link has been handed off.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +
                        kefuBean.getQq() +
                        "&version=1&src_type=web&web_src=http://api.sample-host.example/";
                PaseJsonData.parseWebViewTag(url, CustomerDialog.this);
                finish();
            }
        } else if (id == R.id.tv_copy) {
            if (kefuBean != null) {
                // The screen stays open after copying, unlike after the two chat actions.
                CommonUtils.clipboard(kefuBean.getWx());
                ToastUtil.showShortToastCenter(CustomerDialog.this, "已复制到剪切板");
            }
        } else if (id == R.id.tv_back) {
            // Back closes the screen whether or not the fetch has finished.
            finish();
        }
    }


}
