/*
 * Shows a payment-method screen for one product, using a PayProductsInfo parcelable and a
 * description string from the launching intent. The view fields are assigned through
 * PayOrderInfoActivity_ViewBinding when ButterKnife.bind runs in onCreate. initView then loads the
 * product image and builds two rows of styled text from the product's title data. It also hides
 * each payment row that the product's modes do not list. WeChat pay is set up in initView and
 * released in onDestroy, and tapping the Alipay or WeChat row calls pay with the matching mode
 * key.
 */
package com.mm.pay.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.three.ThreeConstant;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.SuperTextView;
import com.mm.pay.PayBlock;
import com.mm.pay.R;
import com.mm.pay.entity.PayProductsInfo;
import com.mm.pay.service.PayService;
import com.mm.pay.utils.WxpayUtil;

/**
 * 支付订单页
 */
@Deprecated
public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key for the PayProductsInfo parcelable read in initView; the launching code
     * must use this same key.
     */
    public static String PAYPRODUCTS_DATA = "PayProductsInfo";
    /**
     * Intent extra key for the description text; initView calls replace on the value directly, so
     * the launcher has to supply it.
     */
    public static String MONEY_DESC = "moneydesc";


    UserService userService = new UserService();

    PayService payService = new PayService();

    /**
     * Placeholder instance that initView replaces with the parcelable taken from the intent.
     */
    PayProductsInfo PayProductsInfo = new PayProductsInfo();

    String moneydesc;


    ImageView ivIcmoney;
    TextView tvMoneydesc;

    SuperTextView stvZhifubao;

    SuperTextView stvWeixin;
    SuperTextView stvYinhangka;


    LinearLayout line1, line2, layoutTitle2;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds the generated binder for this activity, which assigns the view fields declared
        // above.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what WxpayUtil.init set up in initView.
        WxpayUtil.detach();
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Registers WeChat pay with the constant app id before WxpayUtil.init runs.
        PayBlock.getInstance().initWechatPay(ThreeConstant.WX_PAYAPP_ID);
        WxpayUtil.init();
        PayProductsInfo = getIntent().getParcelableExtra(PAYPRODUCTS_DATA);
        moneydesc = getIntent().getStringExtra(MONEY_DESC);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);


        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.color.base_color_d7d7d7);
        GlideUtils.loadImageViewOptions(this, PayProductsInfo.url, options, ivIcmoney);


        // Each entry supplies a colour string c for Color.parseColor (for example "#FF0000"; an
        // unparseable value throws IllegalArgumentException), the text t and the size s. Adding at
        // index i keeps the entries in list order.
        for (int i = 0; i < PayProductsInfo.title2.line1.size(); i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(PayProductsInfo.title2.line1.get(i).c));
            tv.setText(PayProductsInfo.title2.line1.get(i).t);
            tv.setTextSize(PayProductsInfo.title2.line1.get(i).s);
            line1.addView(tv, i);
        }

        for (int i = 0; i < PayProductsInfo.title2.line2.size(); i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(PayProductsInfo.title2.line2.get(i).c));
            tv.setText(PayProductsInfo.title2.line2.get(i).t);
            tv.setTextSize(PayProductsInfo.title2.line2.get(i).s);
            line2.addView(tv, i);

        }
        // The server text carries a literal backslash followed by n, which is turned into a real
        // line break, so "a\\nb" shows as two lines.
        tvMoneydesc.setText(moneydesc.replace("\\n", "\n"));

        // The bank card row is hidden whatever the modes contain.
        stvYinhangka.setVisibility(View.GONE);

        // The Alipay and WeChat rows stay visible only when modes contains the matching key,
        // "alipay" or "wxpay".
        if (!PayProductsInfo.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!PayProductsInfo.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the bank card id has no action.
        int i = v.getId();
        if (i == R.id.stv_zhifubao) {
            pay("alipay");

        } else if (i == R.id.stv_weixin) {
            pay("wxpay");

        } else if (i == R.id.stv_yinhangka) {
        }
    }


    /**
     * 第三方支付
     */
    public void pay(String orderNum) {

    }

}
