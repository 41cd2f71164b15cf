/*
 * Shows a blocking install prompt for an update. getIntentData takes an Upgrade from the "data"
 * extra and a file path from "name". initData closes the screen if either is absent and otherwise
 * fills the title, message and avatar. The rb_up click hands filePath to CommonUtils.installApk.
 * Key presses are all consumed, so keys cannot close it.
 */
package com.mm.common.dialog;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mm.common.R;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.service.DownloadService2;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CircleImageView;

public class InstallDialog extends MichatBaseActivity {
    Unbinder unbinder;
    CircleImageView ivUpgradeHeadpho;
    TextView tvUpgradetitle;
    TextView tvUpmessage;
    private String filePath;
    Intent intent = new Intent();

    private Upgrade upgrade;

@Override
protected void getIntentData() {
    upgrade = getIntent().getParcelableExtra("data");
    filePath = getIntent().getStringExtra("name");
    
}

    @Override
    protected int getLayoutResId() {
        return R.layout.center_dialog_install;
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();


        KLog.d("ylol>>>intallEvent = " + upgrade);
        KLog.d("ylol>>>intallEvent = " + filePath);
        // Both extras are required; without either there is nothing to show or install, so the
        // screen finishes and returns before any view is touched.
        if (upgrade == null || filePath == null) {
            finish();
            return;
        }
        Config.UPDATAURL = upgrade.url;
        intent.putExtra("url", upgrade.url);
        intent.putExtra("data", upgrade);
        intent.setClass(this, DownloadService2.class);

        // An empty title or message keeps the layout's default text instead of blanking it.
        if (!StringUtil.isEmpty(upgrade.title)) {
            tvUpgradetitle.setText(upgrade.title);
        }

        if (!StringUtil.isEmpty(upgrade.message)) {
            tvUpmessage.setText(upgrade.message);
        }
        String headPho;
        // Falls back to UserSession.getSelfHeadpho() when the upgrade supplies no head photo.
        if (!StringUtil.isEmpty(upgrade.headphoto)) {
            headPho = upgrade.headphoto;
        } else {
            headPho = UserSession.getSelfHeadpho();
        }
        ivUpgradeHeadpho.loadHead(headPho);
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.rb_up) {
            CommonUtils.installApk(this, filePath);
        }
    }


    // 屏蔽所有按键，弹窗不可关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, which also stops the default back-key
        // handling from finishing the activity.
        return true;
    }
}
