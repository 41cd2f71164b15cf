/*
 * Reports a user. The user picks a report type from a single-column grid, writes a description of
 * up to 200 characters and may pick images through a picker limited by imgCount. userId and type
 * come from the "id" and "scene" extras. A scene of "family" sends the report through familyReport
 * and any other value through liveReport, and reportSuccess shows a toast and closes.
 * changeConfirmState alone decides whether confirm is enabled. The text watcher, type clicks,
 * image deletion and picker results all call it.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.live.ReportTypeBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.live.R;
import com.mm.live.adapter.ReportImgAdpter;
import com.mm.live.adapter.ReportTypeAdapter;
import com.mm.live.ui.mvp.contract.ILiveReportContract;
import com.mm.live.ui.mvp.presenter.LiveReportPresenter;

import java.util.List;

/**
 * Description:
 * 直播举报
 */
@Route(path = ARouterConfig.Live.REPORT)
public class LiveReportActivity extends MichatBaseActivity<ILiveReportContract.ILiveReportView, ILiveReportContract.ILiveReportPresenter>
        implements ILiveReportContract.ILiveReportView {

    /**
     * Package-private, as is type, so the injector in this package can assign them.
     */
    String userId;//被举报用户id
    String type;// 举报场景,家族传family

    private NoScrollGridView gv_type;
    private ReportTypeAdapter reportAdapter;
    private NoScrollGridView gv_img;
    private ReportImgAdpter addImgesAdpter;
    private EditText et_content;
    private TextView tv_number;
    private ConfirmTextView tv_confirm;
    /**
     * Shared by the LengthFilter and the counter, so both use the same 200-character limit.
     */
    private int maxLenght = 200;

    /**
     * Used both as the picker's selection limit and as the adapter's image limit.
     */
    private int imgCount = 6;//图片数量

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        //设置透明状态栏
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    public ILiveReportContract.ILiveReportPresenter createPresenter() {
        return new LiveReportPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_report;
    }

    @Override
    protected void initView() {
        super.initView();
        //状态栏使用浅色模式
        BarUtils.setStatusBarLightMode(this,true);
        findViewById(R.id.iv_toolbar_back).setOnClickListener((v -> {
            finish();
        }));
        gv_type = findViewById(R.id.gv_type);
        gv_img = findViewById(R.id.gv_img);
        et_content = findViewById(R.id.et_content);
        tv_number = findViewById(R.id.tv_number);
        tv_confirm = findViewById(R.id.tv_confirm);
        BlankSpaceInputFilter blankSpaceFilter = new BlankSpaceInputFilter();
        //添加字数限制
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght),blankSpaceFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        initReportAdapter();
        initImgAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().trim().length();
                // The trimmed length is clamped to maxLenght for display, for example 37
                // characters shows 37/200.
                tv_number.setText((length >= maxLenght ? maxLenght : length) + "/" + maxLenght);
                changeConfirmState();
            }
        });
        tv_confirm.setClickListener((v -> {
            //点击确认按钮
            String content = et_content.getText().toString().trim();
            //检查当前选择类型以及被举报用户
            ReportTypeBean selectItem = reportAdapter.getSelect();
            // Without a selected type or a reported user, the screen closes without sending
            // anything.
            if(selectItem == null || TextUtils.isEmpty(userId)){
                finish();
                return;
            }
            // Only the exact scene "family" takes the family branch; every other value goes to
            // liveReport.
            if(StringUtil.equals(type,"family")){
                //家族相关
                mPresenter.familyReport(userId,selectItem.getType(),content);
            }else{
                //个人相关
                mPresenter.liveReport(userId,selectItem.getType(),content);
            }
        }));
    }

    /**
     * 初始化举报类型列表
     */
    private void initReportAdapter(){
        reportAdapter = new ReportTypeAdapter(this,mPresenter.getReports());
        gv_type.setNumColumns(1);
        gv_type.setAdapter(reportAdapter);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the selection, and changeConfirmState reads it back through
                // getSelectPosition.
                reportAdapter.setSelectPosition(position);
                changeConfirmState();
            }
        });
    }

    /**
     * 初始化图片列表
     */
    private void initImgAdapter(){
        // Starts with a null list; images arrive later through notifyDataSetChanged(imgList) in
        // onActivityResult.
        addImgesAdpter = new ReportImgAdpter(null,this);
        addImgesAdpter.setOnReportImgChangener(new ReportImgAdpter.OnReportImgChangener() {
            @Override
            public void delete() {
                // Deleting an image refreshes the button state, as every other input change does.
                changeConfirmState();
            }
        });
        //图片列表设置
        gv_img.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addImgesAdpter.setMaxImages(imgCount);
        gv_img.setAdapter(addImgesAdpter);
        gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到图片选择界面
                PictureSelectorUtil.selectPicture
                        (LiveReportActivity.this,
                                imgCount,
                                false,
                                1,
                                1,
                                BaseAppLication.isAppExamine(),
                                113);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 113){
            //图片选择
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            List<LocalMedia> imgList = mPresenter.getImgList();
            // The new selection replaces the presenter's list instead of adding to it: picking 2
            // images after an earlier 4 leaves 2, and a null result leaves it empty.
            imgList.clear();
            if (medias != null){
                imgList.addAll(medias);
            }
            addImgesAdpter.notifyDataSetChanged(imgList);
            //改变确认按钮状态
            changeConfirmState();
        }
    }

    /**
     * 根据输入内容改变确认按钮状态
     */
    public void changeConfirmState(){
        String content = et_content.getText().toString().trim();
        boolean enable = content.length() > 0;
        // Both conditions are needed: non-blank text plus a selected type. With "abc" typed but no
        // type chosen the button stays off, and choosing a type turns it on. The null check covers
        // calls made before initReportAdapter has run.
        if(reportAdapter == null || reportAdapter.getSelectPosition() < 0){
            enable = false;
        }
        tv_confirm.setEnabled(enable);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void reportSuccess() {
        // The success toast is shown before the screen closes.
        ToastUtil.showShortToastCenter("提交成功");
        finish();
    }
}
