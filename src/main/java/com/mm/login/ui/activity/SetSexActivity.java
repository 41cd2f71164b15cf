/*
 * Lets a new user choose a sex and then opens the matching profile activity. On open it stores the
 * current time in the "sys_setting" preferences, and for channels matching a config constant it
 * fires a registration event. Tapping an option stores "1" or "2" in selectSex and swaps the
 * indicators and icons. Confirm needs a choice, starts SetInformationManActivity for "1" and
 * SetInformationWomanActivity otherwise, then finishes. The back arrow and the back key move the
 * task to the background.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.extension.util.QudaoUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.login.R;
import com.xunmeng.pap.action.PAPActionHelper;

/**
 * Registered with ARouter under the QUICK_SET_INFO path, so other modules open it by that route.
 */
@Route(path = ARouterConfig.Login.QUICK_SET_INFO)
public class SetSexActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Null until the first tap, then "1" for man or "2" for woman.
     */
    public String selectSex;
    private View view_boy_select;
    private View view_girl_select;
    private View view_boy;
    private View view_girl;
    private TextView tv_confirm;
    private ImageView ivBoyIcon;
    private ImageView ivGirlIcon;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_sex;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("设置性别", R.color.black);
        titleBar.setTitleBarCall(this);
    }

    @Override
    public void left_1_click(boolean show) {
        moveTaskToBack(false);
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.white), true);
        // Stores the new-user timestamp in milliseconds since the epoch.
        new SPUtil("sys_setting").put(SPUtil.KEY_NEW_USER_TIME, System.currentTimeMillis());
        if (BaseAppLication.qudao.contains(Config.QUDAO_PIN_DUO_DUO)) {
            // Runs only when the channel string contains the configured channel constant.
            PAPActionHelper.onEventRegister(4, true);
        }
        view_boy = findViewById(R.id.view_boy);
        view_boy_select = findViewById(R.id.view_boy_select);
        view_girl = findViewById(R.id.view_girl);
        view_girl_select = findViewById(R.id.view_girl_select);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ivBoyIcon = findViewById(R.id.iv_boy_icon);
        ivGirlIcon = findViewById(R.id.iv_gril_icon);
    }

    @Override
    protected void initData() {
        super.initData();
        QudaoUtil.extension(2, null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_boy.setOnClickListener(this);
        view_girl.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_boy) {
            changeTab("1");
        } else if (id == R.id.view_girl) {
            changeTab("2");
        } else if (id == R.id.tv_confirm) {
            if (TextUtils.isEmpty(selectSex)) {
                ToastUtil.showShortToastCenter("请选择性别");
                return;
            }
            // Only "1" and "2" can be set, and any value other than "1" opens the woman screen.
            Intent intent = StringUtil.equals(selectSex, "1")
                    ? new Intent(this, SetInformationManActivity.class)
                    : new Intent(this, SetInformationWomanActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the stack once the profile screen has started.
            finish();
        }
    }

    private void changeTab(String sex) {
        // 首次选择时提示性别提交后不可更改
        if (TextUtils.isEmpty(selectSex)) {
            ToastUtil.showShortToastCenter("性别提交后不可更改");
        }

        selectSex = sex;
        // Every line tests for "1", so "2" shows the girl indicator and the selected woman icon
        // and clears the boy ones.
        view_boy_select.setVisibility(StringUtil.equals(sex, "1") ? View.VISIBLE : View.GONE);
        view_girl_select.setVisibility(StringUtil.equals(sex, "1") ? View.GONE : View.VISIBLE);
        ivGirlIcon.setImageResource(StringUtil.equals(sex, "1") ? R.drawable.ic_woman_icon_unselect : R.drawable.ic_woman_icon_selected);
        ivBoyIcon.setImageResource(StringUtil.equals(sex, "1") ? R.drawable.ic_man_icon_selected : R.drawable.ic_man_icon_unselect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and backgrounds the task instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
