/*
 * Centre dialog that offers an app update described by an Upgrade. bindView binds the views, fills
 * title, message and avatar, and prepares an Intent for DownloadService2. In forced mode, when
 * Config.isForced is "1", it hides the wait and remind controls. The update button asks for
 * storage permission, with a confirmation first when not on Wi-Fi, and a grant starts the service
 * through download. Wait dismisses the dialog, or exits the app in forced mode. Remind saves the
 * title to preferences.
 */
package com.mm.common.dialog;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.common.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.service.DownloadService2;
import com.mm.framework.utils.NetworkUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.ServiceUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseCenterDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RermissionDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class UpGradeDialog extends BaseCenterDialog {
    Unbinder unbinder;
    CircleImageView ivUpgradeHeadpho;
    TextView tvUpgradetitle;
    TextView tvUpmessage;
    RoundButton rbUp;
    LinearLayout llUpgrade;
    RoundButton rbWait;
    TextView tvRemind;
    Intent intent = new Intent();
    Upgrade upgrade;

    /**
     * With this constructor upgrade stays null, so bindView stops right after binding and download
     * only dismisses.
     */
    public UpGradeDialog() {
    }

    public UpGradeDialog(Upgrade upgrade) {
        super();
        this.upgrade = upgrade;


    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_upgrade;
    }


    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Without an Upgrade the layout keeps its defaults and the intent gets no extras or target
        // class.
        if (upgrade == null) {
            return;
        }
        // Config.UPDATAURL is static shared state; InstallDialog writes the same field.
        Config.UPDATAURL = upgrade.url;
        intent.putExtra("url", upgrade.url);
        intent.putExtra("data", upgrade);
        intent.setClass(getContext(), DownloadService2.class);

        if (!StringUtil.isEmpty(upgrade.title)) {
            tvUpgradetitle.setText(upgrade.title);
        }

        if (!StringUtil.isEmpty(upgrade.message)) {
            tvUpmessage.setText(upgrade.message);
        }
        String headPho;
        if (!StringUtil.isEmpty(upgrade.headphoto)) {
            headPho = upgrade.headphoto;
        } else {
            headPho = UserSession.getSelfHeadpho();
        }
        ivUpgradeHeadpho.loadHead(headPho);

        // Example: with isForced "1" and an empty btnName, rbUp keeps its layout text but rbWait
        // and tvRemind are still hidden, leaving only the update button.
        if (StringUtil.equals(Config.isForced, "1")) {
            if (!TextUtils.isEmpty(upgrade.btnName)) {
                rbUp.setText(StringUtil.show(upgrade.btnName));
            }
            rbWait.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in bindView so the dialog stops referencing them once its view
        // is gone.
        unbinder.unbind();
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rb_up) {
            // On Wi-Fi the permission request starts at once. Otherwise a non-cancelable alert
            // asks first, and only its positive button goes on to the same request.
            if (NetworkUtil.isWifiConnected(BaseAppLication.getContext())) {
                requestPermissions(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                final AlertDialog dialog = new AlertDialog(getContext()).builder();
                dialog.setMsg(getResources().getString(R.string.no_wifi));
                dialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissions(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();

            }
        } else if (id == R.id.rb_wait) {
            // In forced mode declining closes the whole app through AppManager before the dialog
            // is dismissed.
            if(StringUtil.equals(Config.isForced, "1")){
                AppManager.getInstance().exitApp();
            }
            dismiss();
        } else if (id == R.id.tv_remind) {
            // The upgrade title is saved under SPUtil.APP_UPDATE_REMIND in the "sys_setting"
            // store. A null upgrade or an empty title skips the save, but the dialog still closes.
            String remindVersion = upgrade == null ? null : upgrade.title;
            if(!TextUtils.isEmpty(remindVersion)){
                new SPUtil("sys_setting").put(SPUtil.APP_UPDATE_REMIND,remindVersion);
            }
            dismiss();
        }
    }

    protected void requestPermissions(final boolean showDenyDialog, final String... permissions) {
        try {
            // RxPermissions needs a FragmentActivity, so a context of another type throws here;
            // the catch logs it and shows a toast asking for the file read/write permission.
            final RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
            rxPermissions
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            download();
                        } else {
                            if (showDenyDialog) {
                                // 提示第一个未授予的权限
                                for (String permission : permissions) {
                                    // Only the first permission still not granted gets a
                                    // RermissionDialog; the return ends the loop so at most one
                                    // dialog appears.
                                    if (!rxPermissions.isGranted(permission)) {
                                        new RermissionDialog
                                                .Builder(getContext())
                                                .permission(permission)
                                                .build()
                                                .show();
                                        return;
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            KLog.d("requestPermissions  error  e  = " + e);
            ToastUtil.showShortToastCenter("请授予应用文件读写权限!");
        }
    }

    private void download() {
        // Checked again here because requestPermissions can be reached even when bindView returned
        // early.
        if (upgrade == null) {
            dismiss();
            return;
        }
        if (StringUtil.equals(Config.isForced, "1")) {
            if (upgrade.quietDownload){
                intent.putExtra("data", upgrade);
            }
        }

        // The intent was filled in bindView with the url and the Upgrade, so this depends on
        // bindView having run with a non-null upgrade.
        ServiceUtil.startService(BaseAppLication.getContext(), intent);

        // 静默下载，不提示用户
        if (upgrade.quietDownload) {
            // Only quiet downloads close the dialog here; otherwise it stays open after the
            // service is started.
            dismiss();
        }
    }
}
