package com.mm.chat.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseBottomDialog;

/**
 * 发红包。type 1 普通红包（填单个金币数，每个一样多），2 拼手气红包（填总金币数，随机分）
 */
public class SendRedEnvelopersDialog extends BaseBottomDialog {
    private static final String DEFAULT_BLESSING = "恭喜发财，大吉大利";

    private int type;
    private String roomId;
    private String scene;
    private String balance;

    private TextView tvTitle;
    private TextView tvAmountTitle;
    private EditText etAmount;
    private EditText etCount;
    private EditText etBlessing;
    private TextView tvTotal;
    private TextView tvBalance;
    private TextView tvConfirm;

    private boolean isSubmit = false;

    public SendRedEnvelopersDialog(int type, String roomId, String scene, String balance) {
        this.type = type;
        this.roomId = roomId;
        this.scene = scene;
        this.balance = balance;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_red_envelopers;
    }

    @Override
    public void bindView(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        tvAmountTitle = v.findViewById(R.id.tv_amount_title);
        etAmount = v.findViewById(R.id.et_amount);
        etCount = v.findViewById(R.id.et_count);
        etBlessing = v.findViewById(R.id.et_blessing);
        tvTotal = v.findViewById(R.id.tv_total);
        tvBalance = v.findViewById(R.id.tv_balance);
        tvConfirm = v.findViewById(R.id.tv_confirm);

        tvTitle.setText(type == 2 ? "拼手气红包" : "普通红包");
        tvAmountTitle.setText(type == 2 ? "总金币" : "单个金币");
        tvBalance.setText("余额：" + StringUtil.show(balance));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTotal.setText(getTotal() + "金币");
            }
        };
        etAmount.addTextChangedListener(watcher);
        etCount.addTextChangedListener(watcher);
        tvTotal.setText(getTotal() + "金币");
        tvConfirm.setOnClickListener(view -> confirm());
    }

    /**
     * 红包总金币：普通红包为单个金币数乘个数
     */
    private long getTotal() {
        long amount = StringUtil.parseInteger(etAmount.getText().toString(), 0);
        if (type == 2) {
            return amount;
        }
        return amount * StringUtil.parseInteger(etCount.getText().toString(), 0);
    }

    private void confirm() {
        if (StringUtil.parseInteger(etAmount.getText().toString(), 0) <= 0) {
            ToastUtil.showShortToastCenter("请输入金币数~");
            return;
        }
        String num = etCount.getText().toString();
        if (StringUtil.parseInteger(num, 0) <= 0) {
            ToastUtil.showShortToastCenter("请输入红包个数~");
            return;
        }
        String name = etBlessing.getText().toString();
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_BLESSING;
        }
        if (isSubmit) return;
        isSubmit = true;
        HttpServiceManager.getInstance().redpacketSend(roomId, scene, String.valueOf(type),
                String.valueOf(getTotal()), num, name, new ReqCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        isSubmit = false;
                        ToastUtil.showShortToastCenter("红包已发出~");
                        dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        isSubmit = false;
                        ToastUtil.showShortToastCenter(StringUtil.show(msg));
                    }
                });
    }
}
