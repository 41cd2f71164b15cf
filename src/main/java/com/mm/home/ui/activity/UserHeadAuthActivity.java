/*
 * Screen reached through the router, showing a user's head-image review state. It takes three
 * injected strings: a display name, a head image URL and a second image URL. initData runs after
 * initView has found the three views. It first builds a two-part hint line, then loads both images
 * with Glide. The second image is blurred and the head image is shown as is. Both use the same
 * grey drawable while loading and on error.
 */
package com.mm.home.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideBlurTransformation;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.home.R;
import com.mm.home.ui.mvp.contract.IUserHeadAuthContract;

@Route(path = ARouterConfig.Home.USER_HEAD_AUTH)
public class UserHeadAuthActivity extends MichatBaseActivity<IUserHeadAuthContract.IUserHeadAuthView, IUserHeadAuthContract.IUserHeadAuthPresenter> implements IUserHeadAuthContract.IUserHeadAuthView {
    /**
     * Display name, filled by router injection under its own field name and prefixed to the hint
     * text.
     */
    @Autowired
    String name;
    /**
     * URL of the head image, shown unblurred in ivHead.
     */
    @Autowired
    String head;
    /**
     * Injected under the key "data" rather than the field name, and loaded blurred into ivAuth.
     */
    @Autowired(name = "data")
    String auth;
    private TextView tvHint;
    private RoundRectImageView ivAuth;
    private RoundRectImageView ivHead;

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.base_arrow_left_gray);
        titleBar.setTitleBarBackColor(R.color.base_color_ffffff);
        titleBar.setCenterText(getString(R.string.home_user_head_auth_title), R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_user_head_auth;
    }

    @Override
    protected void initView() {
        super.initView();
        tvHint = findViewById(R.id.tv_hint);
        ivAuth = findViewById(R.id.iv_auth);
        ivHead = findViewById(R.id.iv_head);
    }

    @Override
    protected void initData() {
        super.initData();
        setHint();
        setHead();
    }

    /**
     * The text is name plus a key-hint string, followed by a hint string. With name "Ann" and a
     * key hint of " xyz", the orange span covers the first 7 characters. The clickable grey span
     * covers everything after them. A 26dp indent is applied to the first line only, because the
     * second argument of LeadingMarginSpan.Standard, the indent for the other lines, is 0.
     */
    private void setHint() {
        String hint = StringUtil.show(name) + getString(R.string.home_user_head_auth_key_hint);
        SpannableString ss = new SpannableString(hint + getString(R.string.home_user_head_auth_hint));
        ss.setSpan(new LeadingMarginSpan.Standard(CommonUtils.dp2px(26), 0), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA649")), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
                       @Override
                       public void updateDrawState(TextPaint ds) {
                           // The clickable span overrides the default link look, so its part is
                           // drawn in the normal dark text colour without an underline.
                           super.updateDrawState(ds);
                           //设置可点击文字颜色
                           ds.setColor(getResources().getColor(R.color.base_color_393c3f));
                           //去除下划线
                           ds.setUnderlineText(false);
                       }

                       @Override
                       public void onClick(@NonNull View view) {

                       }
                   }
                , hint.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(ss);
        //必须加上这一句代码才能实现超链接点击跳转的效果
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The blur transform is set through bitmapTransform, so it replaces any other transformation
     * on the auth image. The head request keeps Glide's defaults apart from placeholder and error.
     */
    private void setHead() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = RequestOptions.bitmapTransform(new GlideBlurTransformation(this))
                .error(R.drawable.base_bg_d7d7d7_solid_5)
                .placeholder(R.drawable.base_bg_d7d7d7_solid_5);
        Glide.with(this).load(auth).apply(requestOptions).into(ivAuth);
        Glide.with(this).load(head).error(R.drawable.base_bg_d7d7d7_solid_5).placeholder(R.drawable.base_bg_d7d7d7_solid_5).into(ivHead);
    }
}
