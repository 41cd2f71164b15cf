/*
 * Base activity that owns one lazily created loading dialog and a single pending permission
 * callback. requestPermissions calls back at once when everything is already granted, otherwise
 * stores the callback and asks the system; onRequestPermissionsResult hands the answer to that
 * callback once. The showDenyDialog overload wraps the caller's callback to prompt for the first
 * still-missing permission before reporting failure.
 */
package com.mm.framework.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mm.framework.R;
import com.mm.framework.callback.ICallback;
import com.mm.framework.widget.RermissionDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Activity 公共基类：加载框、权限申请
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Results with any other request code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x100;

    private Dialog loadingDialog;
    /**
     * Holds one request at a time: a second request before the first result replaces it, and the
     * earlier callback is then never called.
     */
    private ICallback permissionCallback;

    /**
     * 显示加载框，message 为空时只显示进度
     */
    public void showLoading(String message) {
        // No dialog is shown on a finishing or destroyed window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Created once and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.base_custom_progress);
            loadingDialog.setContentView(R.layout.base_dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        TextView tvMessage = loadingDialog.findViewById(R.id.tv_loading_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 是否已有全部权限
     */
    public boolean isPermissions(String... permissions) {
        // An empty permission list counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，全部同意回调 success，否则 fail
     */
    public void requestPermissions(ICallback callback, String... permissions) {
        if (isPermissions(permissions)) {
            callback.success();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * 申请权限，showDenyDialog 为 true 时被拒绝后提示去设置里打开第一个未授予的权限
     */
    public void requestPermissions(final ICallback callback, boolean showDenyDialog, String... permissions) {
        if (!showDenyDialog) {
            requestPermissions(callback, permissions);
            return;
        }
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail() {
                // Checked after the result, e.g. with CAMERA granted and RECORD_AUDIO denied the
                // prompt names RECORD_AUDIO; fail is still reported afterwards.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        new RermissionDialog.Builder(BaseActivity.this).permission(permission).build().show();
                        break;
                    }
                }
                callback.fail();
            }
        }, permissions);
    }

    /**
     * Returns a new instance on each call.
     */
    public RxPermissions getRxPermissions() {
        return new RxPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionCallback == null) {
            return;
        }
        ICallback callback = permissionCallback;
        // Cleared before the call so a callback that starts a new request keeps its new callback.
        permissionCallback = null;
        // An empty result array, as for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.success();
        } else {
            callback.fail();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog closes while its window is still attached.
        dismissLoading();
        super.onDestroy();
    }
}
