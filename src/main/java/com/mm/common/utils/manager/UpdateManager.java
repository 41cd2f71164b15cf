package com.mm.common.utils.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.mm.common.dialog.InstallDialog;
import com.mm.common.dialog.UpGradeDialog;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;

/**
 * 版本更新：弹出更新弹窗，下载完成后弹出安装弹窗
 */
public class UpdateManager {
    private static volatile UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param isShowToast 用户主动检查：没有新版本时提示，点过“不再提醒”的版本也照样弹出
     */
    public void update(Upgrade upgrade, FragmentManager fragmentManager, boolean isShowToast) {
        if (upgrade == null || StringUtil.isEmpty(upgrade.url)) {
            if (isShowToast) {
                ToastUtil.showShortToastCenter("当前已是最新版本");
            }
            return;
        }
        Config.isForced = upgrade.isForced;
        boolean forced = StringUtil.equals(Config.isForced, "1");
        String remindVersion = new SPUtil("sys_setting").getString(SPUtil.APP_UPDATE_REMIND, "");
        if (!isShowToast && !forced && !StringUtil.isEmpty(upgrade.title) && StringUtil.equals(remindVersion, upgrade.title)) {
            return;
        }
        UpGradeDialog dialog = new UpGradeDialog(upgrade);
        // 强制更新不能关闭
        dialog.setCancelable(!forced);
        dialog.show(fragmentManager);
    }

    /**
     * 安装包下载完成，path 为安装包路径
     */
    public void install(Activity activity, Upgrade upgrade, String path) {
        Intent intent = new Intent(activity, InstallDialog.class);
        intent.putExtra("data", upgrade);
        intent.putExtra("name", path);
        activity.startActivity(intent);
    }
}
