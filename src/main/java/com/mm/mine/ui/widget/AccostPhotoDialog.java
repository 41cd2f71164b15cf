/*
 * Guides the user toward uploading an accost photo. onCreate applies the layout before the base
 * onCreate, calls initWindowParams with 0.8, binds the confirm button and allows cancelling by
 * back or an outside touch. Tapping confirm routes through RouterUtil.Mine.navPhotoAccoast, then
 * dismisses the dialog.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.os.Bundle;

import com.mm.framework.router.RouterUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.mine.R;

/**
 * 上传搭讪照片引导弹窗
 */
public class AccostPhotoDialog extends BaseDialog {
	private ConfirmTextView tv_confirm;

	public AccostPhotoDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mine_dialog_photo_accost);
		super.onCreate(savedInstanceState);
		initWindowParams(0.8);
		initView();
		initData();
		initListener();
		setCanceledOnTouchOutside(true);
		setCancelable(true);

	}

	@Override
	protected void initView() {
		tv_confirm = findViewById(R.id.tv_confirm);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		tv_confirm.setClickListener(view -> {
			RouterUtil.Mine.navPhotoAccoast();
			dismiss();
		});
	}
}
