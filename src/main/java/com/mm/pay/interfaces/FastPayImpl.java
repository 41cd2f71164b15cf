/*
 * Base view for a quick-pay panel. setData stores the listener, loads the alipay amount options
 * into a grid adapter with the first one selected, and then reads the allowed pay modes. mode
 * records what is available (1 wxpay only, 2 alipay only, 3 both) and selectMode the current
 * choice, which getPayType turns into a channel name. Subclasses draw the choices through
 * setCanPayType and changePayMode and must assign mContext and rvRecharge before setData, since
 * this class only reads them.
 */
package com.mm.pay.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.MyGridView;
import com.mm.pay.adapter.FastPayAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract  class FastPayImpl extends FrameLayout {
    protected Context mContext;
    protected MyGridView rvRecharge;
    protected FastPayAdapter rechargeAdapter;
    protected FastPayListener payListener;
    protected List<CallRechargeBean.FastPayInfoBean.PayModel> balanceList = new ArrayList<>();
    protected int mode = 0;
    protected int selectMode;

    public FastPayImpl(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(CallRechargeBean.FastPayInfoBean payInfo, FastPayListener listener) {
        payListener = listener;
        initAdapter(payInfo);
        initModeStyle(payInfo);
    }

    /**
     * balanceList is cleared and refilled in place, so the list handed to the adapter is the one
     * that receives the items. getAlipay must not return null, because addAll throws on null.
     */
    protected  void initAdapter(CallRechargeBean.FastPayInfoBean payInfo) {
        rechargeAdapter = new FastPayAdapter(mContext, balanceList);
        if (balanceList != null) {
            balanceList.clear();
        }
        balanceList.addAll(payInfo.getAlipay());
        rechargeAdapter.setSelectPosition(0);
        rvRecharge.setAdapter(rechargeAdapter);
    }

    public String getPayType() {

        // 2 maps to alipay; any other value, including 0 or a selectPosition other than 2, maps to
        // wxpay.
        return selectMode == 2 ? "alipay" : "wxpay";
    }
    protected  void initModeStyle(CallRechargeBean.FastPayInfoBean fastPayInfo) {
        // Modes are matched by substring. An empty or null value shows a toast and returns before
        // any subclass callback runs.
        String s = fastPayInfo.getModes();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToastCenter("支付类型错误");
            return;
        }
        setCanPayType(s);
        if (s.contains("alipay")) {
            mode = 2;
            selectMode = 2;
            changePayMode(2);
        }
        // For "alipay,wxpay", the alipay branch has already set mode 2 and called
        // changePayMode(2), so this branch only raises mode to 3.
        if (s.contains("wxpay")) {
            // both modes available: 3
            if (mode == 2) {
                mode = 3;
            } else {
                mode = 1;
                selectMode = 1;
                changePayMode(1);
            }
        }
        if (mode == 0) {
            return;
        }
        if (mode == 3) {
            // The server's selectPosition replaces selectMode here, and changePayMode is not
            // called again.
            selectMode = fastPayInfo.getSelectPosition();
        }
    }
    public abstract void setCanPayType(String s);
    public abstract void changePayMode(int selectMode);
}
