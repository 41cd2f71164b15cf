/*
 * Shows a dialog after a successful sign-in: the reward image and tip text are passed in, and a
 * fixed invite banner has its amount coloured orange. The close icon dismisses the dialog. The
 * invite button dismisses it and opens a web page at the share address by firing an intent action
 * built from the app's package name. The constructor arguments must be set before onCreate,
 * because initView reads them.
 */
package com.mm.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.MyTextView;
import com.mm.home.R;

public class SignInSuccessDialog extends BaseDialog {

    private ImageView ivClose, iv_signin_reward;
    private TextView tv_signin_reward, tv_sign_invite_reward;
    private MyTextView tv_go_invite;
    private String imgUrl, tips, share;

    /**
     * The image address and tip text are only read when the dialog is created, so changing them
     * after show has no effect.
     */
    public SignInSuccessDialog(Context context, String imgUrl, String tips, String share) {
        super(context);
        this.imgUrl = imgUrl;
        this.tips = tips;
        this.share = share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because the findViewById calls there return
        // null until the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signin_success);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        iv_signin_reward = findViewById(R.id.iv_signin_reward);
        tv_signin_reward = findViewById(R.id.tv_signin_rewar);
        tv_sign_invite_reward = findViewById(R.id.tv_sign_invite_reward);
        tv_go_invite = findViewById(R.id.tv_go_invite);

        GlideUtils.loadDef(iv_signin_reward, imgUrl);
        tv_signin_reward.setText(tips);
        // Only the amount is coloured. The two lines "邀请好友奖励翻倍" and "\n赚" take up 10 characters,
        // so idx is 10 and the span covers 10 to 14, which is exactly the four characters of
        // "888元". The literal must keep that substring, because otherwise indexOf returns -1 and
        // setSpan throws.
        SpannableString spannableString = new SpannableString("邀请好友奖励翻倍\n赚888元红包");
        int idx = spannableString.toString().indexOf("888元");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4850A")), idx, idx + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_sign_invite_reward.setText(spannableString);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_go_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no share address, the click is ignored and the dialog stays open.
                if (TextUtils.isEmpty(share))
                    return;
                dismiss();
                Intent intent = new Intent();
                // The target is found by an implicit action string prefixed with the package name,
                // and it reads the address from the "URI" extra.
                intent.setAction(getContext().getApplicationContext().getPackageName() + ".intent.action.webActivity2");
                Bundle bundle = new Bundle();
                bundle.putString("URI", share);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }
}
