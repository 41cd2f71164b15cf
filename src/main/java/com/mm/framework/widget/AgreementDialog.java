/*
 * Modal consent dialog whose text links to the user agreement and privacy policy pages. The link
 * URLs are read from the "sys_setting" preferences at tap time. Accepting records consent through
 * AppSetUtil, dismisses and then calls the subclass's agree(). Declining dismisses and also
 * finishes the host when it is an Activity. setAgreementText is package-visible and is reused by
 * AgreementView and ConfirmPrivacyDialog for the same linked sentence.
 */
package com.mm.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.framework.R;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.SPUtil;

/**
 * 用户协议、隐私政策同意弹窗。同意后记录已同意并回调 agree()，不同意则关闭当前页面
 */
public abstract class AgreementDialog extends BaseDialog {
    private TextView tv_content;
    private TextView tv_agree;
    private TextView tv_disagree;

    public AgreementDialog(Context context) {
        super(context);
    }

    /**
     * 用户点击同意
     */
    public abstract void agree();

    /**
     * 隐私政策地址（启动参数 protocol_url）
     */
    public static String getSecretAgreement() {
        return new SPUtil("sys_setting").getString("protocol_url");
    }

    /**
     * 用户协议地址（启动参数 user_agreement_url）
     */
    public static String getUserAgreement() {
        return new SPUtil("sys_setting").getString("user_agreement_url");
    }

    /**
     * 文字后接可点击的《用户协议》和《隐私政策》
     */
    static void setAgreementText(TextView textView, String start, String end) {
        // Builds start, the linked user-agreement string, the "and" string, the linked privacy
        // string, then end. The movement method is set so the ClickableSpans receive taps.
        SpannableStringBuilder builder = new SpannableStringBuilder(start);
        appendLink(builder, textView.getContext().getString(R.string.user_agreement), "用户协议", false);
        builder.append(textView.getContext().getString(R.string.and));
        appendLink(builder, textView.getContext().getString(R.string.useragreement), "隐私政策", true);
        builder.append(end);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击时再取地址，启动参数可能在控件创建之后才保存
     */
    private static void appendLink(SpannableStringBuilder builder, String text, String title, boolean secret) {
        // start is taken before appending, so the span covers exactly the appended label. For
        // example, with 10 characters already present and a 6-character label, the span runs from
        // 10 to 16.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterUtil.Common.navWeb(null, title, secret ? getSecretAgreement() : getUserAgreement(), "");
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be in place before initView's findViewById calls can resolve the three
        // text views.
        setContentView(R.layout.base_dialog_agreement);
        super.onCreate(savedInstanceState);
        initWindowParams(0.8);
        initView();
        initData();
        initListener();
        // 只能通过按钮关闭
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_agree = findViewById(R.id.tv_agree);
        tv_disagree = findViewById(R.id.tv_disagree);
    }

    @Override
    protected void initData() {
        setAgreementText(tv_content, "请您在使用前仔细阅读", "，点击“同意”即表示您已阅读并同意全部条款。");
    }

    @Override
    protected void initListener() {
        tv_agree.setOnClickListener(v -> {
            // Consent is saved before agree() runs, so code in agree() already sees it as given.
            AppSetUtil.setAgreeUserAgreement(true);
            dismiss();
            agree();
        });
        tv_disagree.setOnClickListener(v -> {
            dismiss();
            // context is an inherited field. When it is not an Activity, only the dialog closes.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }
}
