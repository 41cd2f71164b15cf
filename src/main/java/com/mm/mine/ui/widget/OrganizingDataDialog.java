/*
 * Prompts the user to complete their profile data. onCreate sets the layout before the base
 * onCreate, calls initWindowParams with 0.8 and allows cancelling. initData stores the current
 * time through AppSetUtil each time the dialog is created. Confirming calls
 * RouterUtil.Mine.navSetUserInfo(true) and then dismisses.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.os.Bundle;

import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.mine.R;

/**
 * 个性化资料配置 弹窗
 */
public class OrganizingDataDialog extends BaseDialog {
	private ConfirmTextView tv_confirm;

	public OrganizingDataDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mine_dialog_organizing_data);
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
		//更新时间
		AppSetUtil.setOrganizingDataTime(System.currentTimeMillis());
	}

	@Override
	protected void initListener() {
		tv_confirm.setClickListener(view -> {
			RouterUtil.Mine.navSetUserInfo(true);
			dismiss();
		});
	}
}
