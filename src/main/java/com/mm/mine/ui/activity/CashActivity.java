/*
 * Withdrawal screen. initData fetches the cash options (amount list, balance, header link, saved
 * account name and number) into cashList and the amount grid. The user selects an amount in the
 * grid and a pay type with selectItem. On submit, onViewClicked checks real-name status and amount
 * selection. For Alipay it then either asks the user to add an account in AddAliActivity or calls
 * commitData. The name and number fields are shared by setData, onActivityResult and commitData. A
 * successful withdrawal opens the success screen and reloads the data.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.CashList;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.mine.CashRecordActivity;
import com.mm.mine.R;
import com.mm.mine.adapter.GridViewCashAdpter;

public class CashActivity extends MichatBaseActivity {
    RelativeLayout rl_title;
    ImageView iv_select_ali;
    ImageView iv_select_wx;
    TextView tv_income;
    TextView tv_income_name;
    TextView tv_right;
    NoScrollGridView gridView;
    private GridViewCashAdpter adpter;
    private CashList cashList;
    private CustomPopWindow customPopWindow;
    String name;
    String number;
    /**
     * Holds "alipay" or "wxpay", as set by selectItem.
     */
    private String payType = "alipay";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_commit) {//提交
            String is_Certified = UserSession.getIs_Certified();
            // Status "0" or "2" shows the verification dialog and "1" shows the under-review
            // toast; any other value continues to the checks below.
            if (StringUtil.equals(is_Certified, "0") || StringUtil.equals(is_Certified, "2")) {
                // The dialog cannot be dismissed by tapping outside it; "取消" closes the whole
                // screen and "去认证" opens real-name verification.
                new ConfirmDialog.Builder(this)
                        .canceled(false)
                        .title("温馨提示")
                        .content("提现需要先进行实名认证")
                        .left("取消", dialog -> finish())
                        .right("去认证", dialog -> RouterUtil.Mine.navtoAddRealActivity())
                        .build()
                        .show();
                return;
            } else if (StringUtil.equals(is_Certified, "1")) {
                ToastUtil.showLongToastCenter("实名认证审核中");
                return;
            }
            // -1 means no amount has been selected in the grid; commitData needs a valid index.
            if (adpter.getItemSelect() == -1) {
                ToastUtil.showShortToastCenter("请选择提现金额");
                return;
            }

            if (StringUtil.equals(payType, "alipay")) {
                // An empty name means no saved account, so a bottom popup is shown whose label
                // opens AddAliActivity.
                if (StringUtil.isEmpty(name)) {
                    View thirdView = LayoutInflater.from(this).inflate(R.layout.dialog_add_ali, null);
                    TextView tv_set = thirdView.findViewById(R.id.tv_msg);
                    tv_set.setOnClickListener(v -> {
                        customPopWindow.dissmiss();
                        // onActivityResult checks for result code 114, not for this request code.
                        startActivityForResult(new Intent(this, AddAliActivity.class), 114);
                    });
                    customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(thirdView)
                            .size(DimenUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT)
                            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                            .setBgDarkAlpha(0.7f)//控制亮度
                            .create()
                            .showAtLocation(rl_title, Gravity.BOTTOM, 0, 0);
                } else {
                    commitData();
                }
            }
        } else if (id == R.id.tv_record) {//提现记录
            startActivity(new Intent(this, CashRecordActivity.class));
        } else if (id == R.id.ll_ali) {//支付宝
            selectItem("alipay");
        } else if (id == R.id.ll_wx) {//微信
            selectItem("wxpay");
        }
    }

    private void selectItem(String type) {
        // Selecting the current type again does nothing.
        if (StringUtil.equals(type,payType)){
            return;
        }else {
            boolean is_ali = StringUtil.equals(type, "alipay");
            payType = is_ali ? "alipay" : "wxpay";
            iv_select_ali.setImageResource(is_ali ? R.drawable.base_icon_select : R.drawable.base_icon_noselect);
            iv_select_wx.setImageResource(is_ali ? R.drawable.base_icon_noselect : R.drawable.base_icon_select);
        }
    }

    @Override
    protected void initData() {
        HttpServiceManager.getInstance().getCashList(new ReqCallback<CashList>() {
            @Override
            public void onSuccess(CashList bean) {
                // A null response is ignored, so any earlier data stays on screen.
                if (bean != null) {
                    cashList = bean;
                    adpter.setDatas(cashList.getList());
                    setData();
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    private void setData() {
        tv_income.setText(StringUtil.show(cashList.getBalance() + ""));
        tv_right.setText(StringUtil.show(cashList.getTitle().getTitle_name()));
        // The header link opens a web page using the title name and href from the same response.
        tv_right.setOnClickListener(v -> RouterUtil.Common.navWeb("", cashList.getTitle().getTitle_name(), cashList.getTitle().getTitle_href(), ""));
        name = cashList.getName();
        number = cashList.getAccount();
    }

    @Override
    protected void initView() {
        setImmerseLayout(rl_title);
        tv_income_name.setText(UserSession.getIncomeUnit());
        adpter = new GridViewCashAdpter(this);
        gridView.setAdapter(adpter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selected index, which commitData later uses to pick the
                // amount id.
                adpter.setSelect(position);
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the account returned by AddAliActivity and submits straight away; the amount was
        // already checked before the popup opened.
        if (resultCode == 114) {
            name = data.getStringExtra("name");
            number = data.getStringExtra("number");
            commitData();
        }
    }

    private void commitData() {
        // Requires cashList to be loaded and a valid selection. It sends the selected amount id,
        // the account number and name, and is_checkidcard turned into a string.
        HttpServiceManager.getInstance().getCash(cashList.getList().get(adpter.getItemSelect()).getId(), number, name, cashList.getIs_checkidcard()+"", new ReqCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                startActivity(new Intent(CashActivity.this, CommitSuccessActivity.class));
                // Reloads so the balance and account shown reflect the withdrawal.
                initData();
            }

            @Override
            public void onFail(int code, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * 设置透明状态栏
     */
    protected void setImmerseLayout(View view) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // When the status bar height is known, the header becomes status bar height + 48dp, padded
        // down by the status bar height. For example, 72px at density 3 gives 72 + 144 = 216px
        // with 72px top padding. Otherwise 20dp is used as the padding, giving 60 + 144 = 204px.
        int statusBarHeight = getStatusBarHeight();
        int titleBarHeight = DimenUtil.dp2px(this, 48);
        if (statusBarHeight > 0) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + titleBarHeight));
            view.setPadding(0, statusBarHeight, 0, 0);
        } else {
            int statuspadding = DimenUtil.dp2px(BaseAppLication.getContext(), 20);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statuspadding + titleBarHeight));
            view.setPadding(0, statuspadding, 0, 0);
        }
    }
}
