/*
 * Shows a centered dialog where the user picks one reason from a radio group and submits it
 * through HttpServiceManager.accusationData, together with the user id, type and data id given to
 * the constructor. Picking a reason enables the commit button and copies that button's label into
 * content. A commit click sends the request and closes the dialog at once, and the reply, either
 * the success text or the error message, appears later as a centered toast. Close dismisses
 * without sending anything. ButterKnife fills the view fields and routes both clicks to
 * onViewClicked.
 */
package com.mm.dynamic.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.dynamic.R;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.BaseCenterDialog;

public class AccusationDialog extends BaseCenterDialog {

    RadioButton saorao;
    RadioButton seqing;
    RadioButton sexbufu;
    RadioButton laji;
    RadioButton daoyong;
    RadioButton qita;
    RadioGroup rgReason;
    TextView commit;
    ImageView ivClose;
    Unbinder unbinder;
    /**
     * Label of the chosen reason button; stays empty until a choice is made, and while it is empty
     * accusationTrends sends nothing.
     */
    String content = "";

    String userid = "",type = "",dataid = "";

    public AccusationDialog(String userid, String type, String dataid) {
       this.userid = userid;
       this.type = type;
       this.dataid = dataid;

    }

    /**
     * Leaves userid, type and dataid empty, so a commit from a dialog built this way never sends a
     * request.
     */
    public AccusationDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogaccusation;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Must come after the bind: setting a click listener on a view makes it clickable, so the
        // button is turned off here until a reason is picked.
        commit.setClickable(false);
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                commit.setClickable(true);
                commit.setTextColor(getResources().getColor(R.color.TextColorPrimary));
                commit.setBackgroundResource(R.drawable.bg_common_press);
                // Any id not matched below leaves content as it was.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.saorao) {
                    content = saorao.getText().toString();
                } else if (checkedRadioButtonId == R.id.seqing) {
                    content = seqing.getText().toString();
                } else if (checkedRadioButtonId == R.id.sexbufu) {
                    content = sexbufu.getText().toString();
                } else if (checkedRadioButtonId == R.id.laji) {
                    content = laji.getText().toString();
                } else if (checkedRadioButtonId == R.id.daoyong) {
                    content = daoyong.getText().toString();
                } else if (checkedRadioButtonId == R.id.qita) {
                    content = qita.getText().toString();
                }

            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.commit) {
            // The request is asynchronous; dismissing right after it does not wait for its toast.
            accusationTrends( userid,  type,  dataid);
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
    public void accusationTrends(String userid, String type, String dataid) {
        // All four values must be non-empty; otherwise the call does nothing and shows no message.
        if (!StringUtil.isEmpty(userid) && !StringUtil.isEmpty(type) && !StringUtil.isEmpty(dataid)&& !StringUtil.isEmpty(content)) {
            HttpServiceManager.getInstance().accusationData(userid, type, dataid,content, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter(result);
                }
                @Override
                public void onFail(int code, String errorMessage) {
                    ToastUtil.showShortToastCenter(errorMessage);
                }
            });
        }
    }
}
