/*
 * Bottom-anchored dialog that collects a custom charge amount as a whole number. A text watcher
 * checks the input on each edit: a leading zero clears the field, and the submit button is enabled
 * only for text that parses to 5000 or more. On submit the text is parsed again and, if a listener
 * was set with setChargeInputDialogListen, the value is passed to it and the dialog closes. An
 * optional tips string is rendered as HTML.
 */
package com.mm.pay.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.DataBindingDialog;
import com.mm.pay.R;
import com.mm.pay.databinding.DialogChargeInputBinding;

public class ChargeInputDialog extends DataBindingDialog<DialogChargeInputBinding> implements View.OnClickListener {

	private EditText money_et;//输入框
	private TextView tv_submit;//提交
	private ImageView close_iv;//关闭对话框
	private TextView tvTips;//提示文字
	private String tips;//提示内容

	public ChargeInputDialog(Context context) {
		super(context);
	}
	public ChargeInputDialog(Context context,String tips) {
		super(context);
		this.tips = tips;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowParams(1.0);
		setGravity(Gravity.BOTTOM);
		// initView must run before initListener, because the click listeners attach to views
		// looked up here.
		initView();
		initData();
		initListener();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_charge_input;
	}

	@Override
	protected void initView() {
		close_iv = (ImageView)findViewById(R.id.close_iv);
		tv_submit =(TextView) findViewById(R.id.tv_submit);
		money_et = (EditText) findViewById(R.id.money_et);
		// setButtonStatus runs only after an edit, so the submit button starts in whatever enabled
		// state the layout gives it.
		setEditText(money_et);
		tvTips = (TextView)findViewById(R.id.textView8);
		// 富文本显示
		if (tips != null) {
			tvTips.setText(Html.fromHtml(tips));
		}
	}

	private onChargeInputDialogListen listen;

	/**
	 * 数据监听
	 */
	public interface onChargeInputDialogListen {
		void onChargeCustom(int money);
	}

	private void setEditText(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String str = editable.toString();
				// Typing "0" or pasting "0500" empties the field; that setText fires
				// afterTextChanged again with "", which reaches setButtonStatus and disables
				// submit.
				if (str.startsWith("0")) {
					editText.setText("");
					return;
				}
				setButtonStatus(str);

			}
		});
	}


	private void setButtonStatus(String text){
		boolean isCanClick = true;

		// The length check rejects anything under four characters without parsing, so "999" is
		// disabled, "4999" parses but is below 5000, and "5000" enables. Text too large for an int
		// makes parseInt throw, which also disables.
		int  free_gift_extra_gold = text.length();
		if (free_gift_extra_gold >= 4) {
			try {
				int value = Integer.parseInt(text);
				if (value < 5000) {
					isCanClick = false;
				}
			} catch (Exception e) {
				isCanClick = false;
			}
		} else {
			isCanClick = false;
		}
		tv_submit.setEnabled(isCanClick);
	}


	@Override
	protected void initData() {
	}


	@Override
	protected void initListener() {
		close_iv.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}
	public void setChargeInputDialogListen(onChargeInputDialogListen listen) {
		this.listen = listen;
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.close_iv) {
			dismiss();
		} else if ( view.getId() == R.id.tv_submit) {

			if(listen != null){
				try {
					// If parsing fails here, the trace is printed and the dialog stays open. With
					// no listener set, submit does nothing.
					int value = Integer.parseInt(money_et.getText().toString());
					listen.onChargeCustom(value);
					dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}
	}

}
