/*
 * Shows the home-page prompt for the usage access and overlay permissions in base_dialog_confirm.
 * Builder records which of the two are already granted. initData raises WindowUtil.showRermission
 * and names the missing ones in the content text. The right button dismisses and opens the
 * settings page for the first missing one, usage access before overlay.
 */
package com.mm.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.mm.framework.R;
import com.mm.framework.utils.WindowUtil;

/**
 * 首页权限申请弹窗：说明缺少的"使用情况访问"、"悬浮窗"权限，"去设置"打开第一项缺少权限的系统设置页
 * 用法：new RermissionSetDialog.Builder(context).mode(usageStats, overlay).build().show()，参数为是否已开启
 */
public class RermissionSetDialog extends BaseDialog {
    private final Builder builder;

    private RermissionSetDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.base_dialog_confirm);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // 关闭时由首页清掉
        WindowUtil.showRermission = true;
        Context context = getContext();
        String names;
        // Both missing: the names are joined with 、. Only usage missing: the usage name. Any other
        // case falls to the overlay name. Builder defaults both flags to false, so without mode()
        // both names appear.
        if (!builder.usageStats && !builder.overlay) {
            names = context.getString(R.string.rermission_set_usage) + "、" + context.getString(R.string.rermission_set_overlay);
        } else if (!builder.usageStats) {
            names = context.getString(R.string.rermission_set_usage);
        } else {
            names = context.getString(R.string.rermission_set_overlay);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.rermission_title);
        ((TextView) findViewById(R.id.tv_content)).setText(context.getString(R.string.rermission_set_content, names));
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.rermission_setting);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            dismiss();
            // Passes true when usage access is missing, so that page opens first; otherwise the
            // overlay page opens.
            openSetting(getContext(), !builder.usageStats);
        });
    }

    private static void openSetting(Context context, boolean usageStats) {
        // Usage access settings take no package URI; the overlay page is given this app's package
        // URI so it opens for this app.
        Intent intent = usageStats
                ? new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", context.getPackageName(), null));
        // Non-Activity contexts need NEW_TASK to start an activity; the resolveActivity check
        // below skips the launch when no matching settings screen exists.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean usageStats;
        private boolean overlay;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param usageStats 是否已有使用情况访问权限
         * @param overlay    是否已有悬浮窗权限
         */
        public Builder mode(boolean usageStats, boolean overlay) {
            this.usageStats = usageStats;
            this.overlay = overlay;
            return this;
        }

        public RermissionSetDialog build() {
            return new RermissionSetDialog(this);
        }
    }
}
