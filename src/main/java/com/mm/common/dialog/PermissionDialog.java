/*
 * Dialog asking the user to approve a permission request, with a title, a message, and cancel and
 * confirm buttons. Callers chain the setters and then show it. onCreate reads title and content
 * once when it builds the view. Each button dismisses the dialog before calling its optional
 * listener.
 */
package com.mm.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.mm.common.R;

public class PermissionDialog extends AppCompatDialog {



    private String title, content;

    private View.OnClickListener onPermissionGrantClickListener;
    private View.OnClickListener onPermissionDenyClickListener;

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        // Values are copied into the views only here, so setPermissionTitle or
        // setPermissionContent called after the dialog was first created will not change what is
        // shown.
        tvTitle.setText(title);
        tvContent.setText(content);

        //cancel on click
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            // Dismiss runs first, so the listener gets the clicked button after the dialog is
            // already closing; with a null listener the button only closes the dialog.
            dismiss();
            if (onPermissionDenyClickListener != null) {
                onPermissionDenyClickListener.onClick(view);
            }
        });

        //confirm on click
        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            dismiss();
            if (onPermissionGrantClickListener != null) {
                onPermissionGrantClickListener.onClick(view);
            }
        });
    }

    public PermissionDialog setOnPermissionGrantClickListener(View.OnClickListener onPermissionGrantClickListener) {
        this.onPermissionGrantClickListener = onPermissionGrantClickListener;
        return this;
    }

    public PermissionDialog setOnPermissionDenyClickListener(View.OnClickListener onPermissionDenyClickListener) {
        this.onPermissionDenyClickListener = onPermissionDenyClickListener;
        return this;
    }

    public PermissionDialog setPermissionTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setPermissionContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionDialog setPermissions(String[] permissions) {
        return this;
    }
}
