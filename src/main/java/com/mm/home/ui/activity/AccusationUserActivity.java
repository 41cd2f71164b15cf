/*
 * Lets the user report another user. A spinner picks a reason, an edit text holds a description,
 * and an image view opens a picture picker for optional evidence. initView fills the spinner and
 * wires the listeners. onActivityResult stores the chosen picture in file and previews it. The
 * title bar's right button (right_1_click) checks the input and sends the report through
 * HttpServiceManager. The spinner listener and the picker result write mode, memo and file, and
 * right_1_click reads them when submitting.
 */
package com.mm.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.home.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 举报
 */
public class AccusationUserActivity extends MichatBaseActivity {
    /**
     * Filled by AccusationUserActivity_ViewBinding from spinner_mode, et_memo and
     * iv_accusationpho; they are null until binding runs.
     */
    AppCompatSpinner spinnerMode;
    EditText etMemo;
    ImageView ivAccusationpho;

    /**
     * Spinner position as a decimal string, sent as the report type; "0" is the first entry and
     * makes a typed description mandatory.
     */
    private String mode = "0";
    /**
     * Read from the "userid" intent extra in initView and passed unchanged to both request
     * overloads.
     */
    private String userid;//被举报用户ID
    /**
     * right_1_click replaces this with the edit text's content before either request, using ""
     * when that is empty.
     */
    private String memo = "";

    /**
     * Picture chosen in the picker; while it is null the report goes through the overload that
     * takes no file.
     */
    File file;

    ArrayAdapter<String> adapter;
    /**
     * Nine labels shown when isAppExamine() is false; their indexes become the mode value.
     */
    private String accusations[] = {"自定义原因", "骚扰信息", "色情信息", "性别不符", "垃圾广告", "盗用他人资料", "欺骗诈骗他人", "微信骗钱(请上传微信截图)", "送礼物后被拉黑"};
    /**
     * Seven labels from string resources. They are shown when isAppExamine() is true and are also
     * the lookup table for memo in the selection listener.
     */
    String[] mItems;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accusationuser;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        String right = getResources().getString(R.string.btn_sure);
        String center = getResources().getString(R.string.report);
        userid = getIntent().getStringExtra("userid");

        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText(center, R.color.colorPrimaryBgTextColor);
        titleBar.setRightText(right, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);

        mItems = new String[]{
                getResources().getString(R.string.custom),
                getResources().getString(R.string.custom1),
                getResources().getString(R.string.custom2),
                getResources().getString(R.string.custom3),
                getResources().getString(R.string.custom4),
                getResources().getString(R.string.custom5),
                getResources().getString(R.string.custom),};

        // accusations is a non-empty literal, so the choice comes down to isAppExamine(); the
        // outer else runs only if the array is null or empty.
        if (accusations != null && accusations.length > 0) {
            if (!BaseAppLication.isAppExamine()) {
                // 新建适配器
                adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item,
                        Arrays.asList(accusations));
            } else {
                adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item,
                        mItems);
            }

        } else {
            adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item,
                    mItems);
        }


        // 设置风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 绑定到Spinner
        spinnerMode.setAdapter(adapter);

        // 设置监听器
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Example: choosing the fourth entry gives position 3, so mode becomes "3".
                mode = String.valueOf(position);
                // The guard keeps the index inside mItems' seven entries; with the nine-entry
                // list, positions 7 and 8 leave memo at its previous value.
                if (position >= 0 && position < mItems.length) {
                    memo = mItems[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 must match the case in onActivityResult, which is where the
                // picked picture is handled.
                PictureSelectorUtil.selectAccusationPicture(AccusationUserActivity.this, 110);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes leave file and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used: a compressed item is read from its
                    // compressed path, any other from its cut path.
                    if (selectList.size() != 0) {
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                            // The preview bitmap is decoded only when the file exists on disk.
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }
                        } else {
                            file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void left_1_click(boolean isFinish) {
        super.left_1_click(isFinish);
    }

    @Override
    public void right_1_click() {
        String notnull = getResources().getString(R.string.not_null);
        // The first spinner entry has no preset reason, so the typed description is required;
        // empty text shows the not_null toast and returns before any request.
        if (mode.equals("0")) {
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo)) {
                ToastUtil.showShortToastCenter(notnull);
                return;
            }
        }

        // A chosen picture selects the overload that uploads file with the report.
        if (file != null) {
            // The memo sent is always the edit text content, or "" when empty. Example: mode "3",
            // empty text and no picture send accusationUser(userid, "3", "", callback).
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo)) {
                memo = "";
            }
            HttpServiceManager.getInstance().accusationUser(userid, mode, memo, file, new ReqCallback<String>() {
                @Override
                public void onSuccess(String successMsg) {
                    ToastUtil.showShortToastCenter(AccusationUserActivity.this, successMsg);
                    // The screen closes only after the server confirms; on failure the error is
                    // toasted and the screen stays open for another try.
                    AccusationUserActivity.this.finish();
                }

                @Override
                public void onFail(int errno, String error) {
                    ToastUtil.showShortToastCenter(AccusationUserActivity.this, error);
                }
            });
        } else {
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo)) {
                memo = "";
            }
            HttpServiceManager.getInstance().accusationUser(userid, mode, memo, new ReqCallback<String>() {
                @Override
                public void onSuccess(String successMsg) {
                    ToastUtil.showShortToastCenter(successMsg);
                    AccusationUserActivity.this.finish();
                }

                @Override
                public void onFail(int errno, String error) {
                    ToastUtil.showShortToastCenter(error);
                }
            });
        }
    }


    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three view fields through AccusationUserActivity_ViewBinding; initView and the
        // click handlers use them.
        ButterKnife.bind(this);
    }


}
