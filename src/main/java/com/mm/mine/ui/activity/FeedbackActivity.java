/*
 * Collects free-text feedback and an optional contact, and sends both to the server from the title
 * bar's right button. Input filters cap the feedback at 72 bytes and the contact at 20 bytes, both
 * counted as GB18030, and the feedback filter also refreshes the "n/72" counter each time it
 * accepts an edit. The back button asks for confirmation before leaving if feedback has been
 * typed. Submit refuses an empty feedback box and closes the screen only after the request
 * succeeds.
 */
package com.mm.mine.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.mine.R;

import java.io.UnsupportedEncodingException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.FEEDBACK)
public class FeedbackActivity extends MichatBaseActivity {


    /**
     * The view fields are filled by the ButterKnife binding and read in initView and in both title
     * bar handlers.
     */
    EditText       etContent;
    TextView       tvMaxLength;
    EditText       etContact;
    ImageView clearNumberImageView;
    /**
     * link and memo are read again from the two boxes each time either title bar button is
     * pressed.
     */
    String link = "";
    String memo = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setStatusBar();
        String commit = getResources().getString(R.string.commit);
        titleBar.setPadding(CommonUtils.dp2px(16),0,CommonUtils.dp2px(20),0);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("帮助反馈", R.color.base_color_000000);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setRightText(commit, R.color.base_color_5030d3);
        // Registers this activity as the receiver for the bar's clicks, the back icon on the left
        // and the submit text on the right.
        titleBar.setTitleBarCall(this);
        // Seeds the counter from any text the box already holds, counted in GB18030 bytes, so an
        // empty box shows "0/72".
        int length = 0;
        try {
            length = etContent.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(length + "/72");

        // The counter changes only through this filter, so the filter must be installed for the
        // count to follow typing.
        etContent.setFilters(new InputFilter[]{memotxInputFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the counter to "0/72" when the box ends up empty.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    tvMaxLength.setText("0/72");
                }
            }
        });

        etContact.setFilters(new InputFilter[]{inputFilter});

        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box also hides this button, through the watcher below.
                etContact.setText("");
            }
        });
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the contact box has text.
                if (TextUtils.isEmpty(etContact.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etContact.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Keeps the feedback text within 72 GB18030 bytes and updates the counter
    InputFilter memotxInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The total is the text after the edit: the current text without the replaced
                // part, plus the insertion. For example, 70 bytes plus two ASCII characters gives
                // 72 and is accepted, while a third character would give 73 and be rejected.
                int length = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                // Returning an empty string drops the whole insertion instead of trimming it.
                // Pasting five ASCII characters into 70 bytes of text leaves both the text and the
                // counter unchanged. In GB18030 ASCII takes one byte and common Chinese characters
                // take two, so the cap is about 36 Chinese characters.
                if (length > 72) return "";
                // Deletions also pass through here with an empty source, so the counter drops as
                // text is removed.
                tvMaxLength.setText(length + "/72");
                return source;
            } catch (UnsupportedEncodingException e) {
                // If the text cannot be encoded as GB18030, every edit is refused.
                e.printStackTrace();
                return "";
            }
        }
    };
    // Keeps the contact text within 20 GB18030 bytes
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Counts the current text plus the insertion, with a 20-byte limit and no counter
                // update.
                int length = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                // With 18 bytes already in the box, pasting "abc" gives 21, and the whole paste is
                // refused.
                if (length > 20) return "";
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void left_1_click(boolean isEffectiveClick) {
        // Leaving with typed feedback needs confirmation, while an empty feedback box closes at
        // once. Contact text alone does not bring up the dialog.
        memo = etContent.getText().toString();
        link = etContact.getText().toString();
        if (!StringUtil.isEmpty(memo)) {
            String confirmAlert = getResources().getString(R.string.esc_edit);
            String confirm = getResources().getString(R.string.confirm);
            String cancel = getResources().getString(R.string.cancel);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(confirmAlert);
            // Confirm throws away the typed text by finishing. Cancel only dismisses the dialog
            // and keeps the screen.
            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FeedbackActivity.this.finish();
                }
            });
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void right_1_click() {
        memo = etContent.getText().toString();
        link = etContact.getText().toString();
        String inputFeedHint = getResources().getString(R.string.input_feed);
        // Feedback is required; the contact may be empty and is sent as it is.
        if (StringUtil.isEmpty(memo)) {
            ToastUtil.showShortToastCenter(this, inputFeedHint);
            return;
        }
        HttpServiceManager.getInstance().getFeedback(link, memo, new ReqCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // The server's success string is shown as the toast before the screen closes.
                ToastUtil.showShortToastCenter(FeedbackActivity.this, s);
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }
    @Override
    protected void initTopTitleBar() {

    }

}
