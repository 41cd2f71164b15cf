/*
 * Shows a confirm dialog, using base_dialog_confirm, that explains one missing permission. Builder
 * stores the context and permission, and onCreate fills the title, content and right-button text.
 * The right button closes the dialog and opens this app's details page in system settings; the
 * left button only dismisses. nameRes turns the permission string into a readable name, so an
 * unknown or null permission still gets the generic name.
 */
package com.mm.framework.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 权限被拒后的提示：说明缺少哪项权限，"去设置"打开本应用的系统设置页
 * 用法：new RermissionDialog.Builder(context).permission(permission).build().show()
 */
public class RermissionDialog extends BaseDialog {
    private final Builder builder;

    private RermissionDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the init steps so that their findViewById calls resolve
        // into base_dialog_confirm.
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
        // The content is rermission_content formatted with the permission's name; for example,
        // CAMERA fills in rermission_camera.
        Context context = getContext();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.rermission_title);
        ((TextView) findViewById(R.id.tv_content)).setText(context.getString(R.string.rermission_content,
                context.getString(nameRes(builder.permission))));
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.rermission_setting);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            dismiss();
            openSetting(getContext());
        });
    }

    private static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Skips the launch when no activity handles the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Maps a permission to its name string. Read and write storage share one name, and fine and
     * coarse location share another. Null or any unlisted permission falls back to
     * rermission_other.
     */
    private static int nameRes(String permission) {
        if (permission == null) {
            return R.string.rermission_other;
        }
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return R.string.rermission_storage;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.rermission_microphone;
            case Manifest.permission.CAMERA:
                return R.string.rermission_camera;
            case Manifest.permission.READ_PHONE_STATE:
                return R.string.rermission_phone;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.rermission_location;
            default:
                return R.string.rermission_other;
        }
    }

    /**
     * Holds the arguments until build(); a permission left unset stays null and shows the generic
     * name.
     */
    public static class Builder {
        private final Context context;
        private String permission;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        public RermissionDialog build() {
            return new RermissionDialog(this);
        }
    }
}
