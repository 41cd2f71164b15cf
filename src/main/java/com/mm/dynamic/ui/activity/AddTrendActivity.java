/*
 * Lets the user compose a post: text capped at 72 characters with an optional "#topic " prefix,
 * either up to nine pictures or one video with a generated cover image, a location and, for video,
 * a free or paid price. Picked media return through onActivityResult under request code 106 for
 * pictures and 107 for video, and the location screen returns under 112. On confirm, addTrend
 * uploads the local files first, then sends the returned list with the text, topic name, address
 * and price. The topic field holds the prefix last written by selectTopic, and a text watcher
 * clears it once the text stops starting with it.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.dynamic.R;
import com.mm.dynamic.ui.widget.LabelTextviewForUserinfo;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.AddTrendCallbackBean;
import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.data.personal.event.TrendEvent;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CommonDialog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.FlowLayout;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.mm.framework.widget.adapter.GridViewAddImgesAdpter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 */
@Route(path = ARouterConfig.Dynamic.ADD_DYNAMIC)
public class AddTrendActivity extends MichatBaseActivity {

    /**
     * TOPIC_START and TOPIC_SPACE wrap a topic name, so selecting "dog" writes the prefix "#dog "
     * at the front of the content.
     */
    public static final String TOPIC_START = "#";
    public static final String TOPIC_SPACE = " ";
    NoScrollGridView gridview;
    /**
     * Selected media in grid order, shared with the adapter; the video path clears it before
     * adding its single entry, while the picture path appends.
     */
    private List<AddTrendsGridBean> datas = new ArrayList<>();
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Pictures still allowed, recomputed as 9 minus the current count before each picture picker
     * call; with 4 already chosen it is 5.
     */
    private int count = 9;
    /**
     * Starts from the "isVideo" intent extra filled by the ARouter injector, is overwritten by the
     * media action sheet, and decides both the upload media type and whether the price row shows.
     */
    boolean isVideo;
    TextView tvAddress;
    EditText etContent;
    EditText etTopic;
    private String address;
    FlowLayout flTopic;
    View viewTopic;
    private List<String> topicList;
    /**
     * Topic prefix currently at the front of etContent, including the "#" and trailing space, or
     * null when there is none.
     */
    private String topic;
    CustomPopWindow labelWindow;
    View root;
    TextView tv_length;
    View tvMore;
    LinearLayout viewPrice;
    TextView tvPrice;
    /**
     * "0" for free and "1" for paid, set by the price sheet and sent unchanged to addMyTrends.
     */
    private String price = "0";
    TextView tvConfirm;
    /**
     * 是否已经上传--避免重复提交
     */
    public boolean isUpdata = false;

    /**
     * Fallback text for the address field when Config.strCity is empty; it is then sent as the
     * address unless the user picks a place.
     */
    public String Mars = "火星";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_trend;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        UmengUtil.postUmeng(isVideo?"dynamic_behavior_release_video":"dynamic_behavior_release_img");
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onBackPressed());
        // The price row shows only for video posts and only while BaseAppLication.isAppExamine()
        // is false; onActivityResult repeats this check after each pick.
        viewPrice.setVisibility(isVideo && !BaseAppLication.isAppExamine()?View.VISIBLE:View.GONE);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etTopic.setImeOptions(EditorInfo.IME_ACTION_DONE);
        initAdapter();
        // Called once here so the counter reads "0/72" before any typing.
        setLength();
        // The length filter caps input at 72 characters to match the "/72" counter; filters also
        // apply to text set by changeTopic.
        InputFilter[] filters = {new BlankSpaceInputFilter()
                , new InputFilter.LengthFilter(72)};
        etContent.setFilters(filters);
        // This watcher only refreshes the counter; a second watcher added in initListener manages
        // the topic prefix, and both fire on every change, including setText calls from
        // changeTopic.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLength();
            }
        });
    }

    private void setLength() {
        // Counts trimmed text, so "  ab " shows "2/72" although the filter counts all five
        // characters.
        int length = etContent.getText().toString().trim().length();
        tv_length.setText(length + "/72");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        CommonUtils.hideSoftInput(etContent);
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the known city or the Mars fallback; a place chosen later replaces it in
        // onActivityResult.
        tvAddress.setText(!TextUtils.isEmpty(Config.strCity)?StringUtil.show(Config.strCity):Mars);
        // Loads suggested topics asynchronously; on failure the whole topic area is hidden.
        getSysLabel();

    }

    /**
     * 初始化gridview
     */
    private void initAdapter() {
        // The adapter receives the same datas list, so later edits to datas show after
        // notifyDataSetChanged.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        gridViewAddImgesAdpter.setMaxImages(9);
        gridview.setAdapter(gridViewAddImgesAdpter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty grid the user chooses the media type; once items exist the type is
                // fixed by isVideo, so a video pick replaces the current video and a picture pick
                // appends.
                if (datas.size() == 0) {
                    //0表示无内容
                    //选择图片还是视频
                    new ActionSheetDialog(AddTrendActivity.this).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //选择照片
                                    isVideo = false;
                                    // Limits the picker so the grid never exceeds nine pictures;
                                    // here datas is empty, so count is 9.
                                    count = 9 - datas.size();
                                    // Request code 106 routes the result to the picture branch of
                                    // onActivityResult.
                                    PictureSelectorUtil.selectPicture(AddTrendActivity.this, count, false, 1, 1, BaseAppLication.isAppExamine(), 106);
                                }
                            })
                            .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //选择视频
                                    isVideo = true;
                                    // Request code 107 routes the result to the video branch of
                                    // onActivityResult.
                                    PictureSelectorUtil.selectVideo(AddTrendActivity.this, 107);
                                }
                            })
                            .show();
                } else if (isVideo) {
                    PictureSelectorUtil.selectVideo(AddTrendActivity.this, 107);
                } else {
                    // With 7 pictures already chosen, count becomes 2.
                    count = 9 - datas.size();
                    PictureSelectorUtil.selectPicture(AddTrendActivity.this, count, false, 1, 1, BaseAppLication.isAppExamine(), 106);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Checks run in order: empty text, text that is only the topic, then no media; the first
        // failing check shows a toast and stops. With topic "#dog " (length 5), trimmed text
        // "#dog" (length 4) is rejected, while "#dog hi" (length 7) passes.
        tvConfirm.setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToastCenter("请输入内容");
                return;
            } else if (topic != null && content.length() <= topic.length()) {
                ToastUtil.showShortToastCenter("不能仅发表话题，请输入内容");
                return;

            } else if (datas == null || datas.size() == 0) {
                ToastUtil.showShortToastCenter("请选择" + (isVideo ? "视频" : "图片"));
                return;
            }
            addTrend();
        });
        // When the text no longer starts with the topic, for example after the user deletes the
        // "#", the topic is dropped and the whole text is recoloured plainly. Clearing topic
        // before changeTopic matters, because its setText runs this watcher again, and with topic
        // null the check is false, so it does not loop.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(topic) && !text.startsWith(topic)) {
                    topic = null;
                    changeTopic(text);
                }
            }
        });
        // The IME done or null action commits the typed topic and clears the field; returning true
        // consumes the action.
        etTopic.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                String topicStr = etTopic.getText().toString().trim();
                if (!TextUtils.isEmpty(topicStr)) {
                    selectTopic(topicStr);
                    etTopic.setText("");
                }
            }
            return true;
        });
        // A hardware Enter key press does the same as the IME action; once either path clears
        // etTopic, the other finds it empty and does nothing. Returning false lets the key event
        // continue.
        etTopic.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                String topicStr = etTopic.getText().toString().trim();
                if (!TextUtils.isEmpty(topicStr)) {
                    selectTopic(topicStr);
                    etTopic.setText("");
                }
                return false;
            }
            return false;
        });
    }

    /**
     * Dispatches by view id: tv_more opens the topic popup, view_price opens the price sheet and
     * tv_address opens place selection.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_more) {
            showLabelDialog();
        } else if (viewId == R.id.view_price) {
            //价格选择
            ActionSheetDialog.OnSheetItemClickListener clickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Positions 1 and 2 are handled as the free and paid items; any other position
                    // leaves price and its label unchanged.
                    switch (position) {
                        case 1://免费
                            tvPrice.setText("免费");
                            price = "0";
                            break;
                        case 2://收费
                            tvPrice.setText("收费");
                            price = "1";
                            break;
                    }
                }
            };
            new ActionSheetDialog(this).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("免费", ActionSheetDialog.SheetItemColor.Blue, clickListener)
                    .addSheetItem("收费", ActionSheetDialog.SheetItemColor.Blue, clickListener)
                    .show();
        } else if (viewId == R.id.tv_address) {
            // Without a stored city, coarse location permission is requested first while a loading
            // indicator shows; the callbacks touch the UI only if the activity is still alive. A
            // stored city opens the place list directly.
            if (TextUtils.isEmpty(AppSetUtil.getLocationCity(""))) {
                //需要定位
                showLoading("");
                requestPermissions(new ICallback() {
                    @Override
                    public void success() {
                        if (!isFinishing() && !isDestroyed()) {
                            dismissLoading();
                            startLocation();
                        }
                    }

                    @Override
                    public void fail() {
                        if (!isFinishing() && !isDestroyed()) {
                            dismissLoading();
                        }
                    }
                }, true, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
            } else {
                startLocation();
            }
        }
    }

    /**
     * 打开定位列表
     */
    private void startLocation() {
        //地址选择
        Intent intent = new Intent(this, TrendLocationActivity.class);
        // Request code 112 routes the chosen place name back to onActivityResult.
        startActivityForResult(intent, 112);
    }

    /**
     * 重置话题
     */
    private void changeTopic(String text) {
        // Empty text returns without calling setText, so clearing the box does not re-enter the
        // watchers.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        // With a topic, only the prefix gets the primary colour; without one, the whole text gets
        // the plain text colour, replacing the old highlight. setText replaces the content and
        // runs both watchers, then the cursor moves to the end.
        if (!TextUtils.isEmpty(topic)) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color_333333)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        etContent.setText(spannableString);
        etContent.setSelection(spannableString.length());
    }

    /**
     * 获取系统推荐标签
     */
    private void getSysLabel() {
        new UserService().getSysLabel(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> resData) {
                // Kept so showLabelDialog can fill its popup from the same list without a second
                // request.
                topicList = resData;
                setFlowLayout(flTopic);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                viewTopic.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置标签
     *
     * @param fl
     */
    private void setFlowLayout(FlowLayout fl) {
        // A null or empty list leaves the layout untouched.
        if (topicList != null && topicList.size() > 0) {
            // Existing children are removed so repeated calls do not duplicate labels.
            if (fl.getChildCount() > 0) {
                fl.removeAllViews();
            }
            fl.setVisibility(View.VISIBLE);
            for (String string : topicList) {
                LabelTextviewForUserinfo textview = new LabelTextviewForUserinfo(this);
                textview.setText(string);
                textview.getLabelText().setBackgroundResource(R.drawable.base_bg_1af63960_solid_20);
                // The same handler serves the inline topic layout and the popup: tapping a label
                // selects its text as the topic and closes the popup if it is open.
                textview.getLabelText().setOnClickListener(v -> {
                    String topic = ((TextView) v).getText().toString();
                    if (!TextUtils.isEmpty(topic)) {
                        selectTopic(topic);
                        if (labelWindow != null && labelWindow.isShowing()) {
                            labelWindow.dissmiss();
                        }
                    }
                });
                fl.addView(textview);
            }
        }
    }

    /**
     * 选择话题
     *
     * @param value
     */
    private void selectTopic(String value) {
        // Replaces any old prefix rather than stacking prefixes. With topic "#dog " and content
        // "#dog hello", selecting "cat" strips the first 5 characters to leave "hello", builds
        // "#cat hello" and stores "#cat " as the topic.
        String newTopic = TOPIC_START + value + TOPIC_SPACE;
        String content = etContent.getText().toString();
        String text = newTopic;
        //移除上个话题
        String contentNew = StringUtil.show(!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(content) && content.startsWith(topic) ? StringUtil.show(content.substring(topic.length())) : content);
        text += contentNew;
        // The topic must be set before changeTopic, so that the watcher run by setText sees text
        // starting with the new topic and keeps it.
        topic = newTopic;
        changeTopic(text);
    }



    /**
     * 上传文件后发布动态
     */
    private void addTrend() {
        // Blocks double submission while a request is pending; the flag is reset only on the
        // failure paths, since success finishes the activity.
        if (isUpdata) return;
        isUpdata = true;
        String uploading_trending = getResources().getString(R.string.up_trending);
        String release =  getResources().getString(R.string.release);
        String confirm =  getResources().getString(R.string.confirm);
        String connectionfailed = getResources().getString( R.string.connectionfailed);
        ProgressDialogUtils.showProgressDialog2(this, uploading_trending + "...");
        // Each grid item becomes one upload entry typed by isVideo; for video, its cover image, if
        // any, is added as an image entry right after it.
        List<UploadYunBean> uploadYunBeans = new ArrayList<>();
        for (AddTrendsGridBean bean: datas) {
            if (bean != null){
                uploadYunBeans.add(new UploadYunBean.Builder().localUrl(bean.url).createMediatype(isVideo?UploadYunBean.VIDEO:UploadYunBean.IMAGE));
                if (isVideo && !TextUtils.isEmpty(bean.coverUrl)){
                    uploadYunBeans.add(new UploadYunBean.Builder().localUrl(bean.coverUrl).createImage());
                }
            }
        }
        // Both stages share the same failure handling: reset the flag, close the progress dialog,
        // post a failed TrendEvent and, if the activity is still open, show the error.
        HttpServiceManager.getInstance().uploadFileYun(uploadYunBeans, new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> resData) {
                String text = etContent.getText().toString();
                //移除上个话题
                String contentNew = !TextUtils.isEmpty(topic) && !TextUtils.isEmpty(text) && text.startsWith(topic) ? StringUtil.show(text.substring(topic.length())) : text;
                String topicName = topic != null && topic.startsWith(TOPIC_START) ? topic.substring(1).trim() : null;
                // Post id is the user id followed by the current epoch seconds as text; user id
                // "42" at 1000 seconds gives "421000".
                String id = UserSession.getUserid() + (System.currentTimeMillis() / 1000);
                // Taken from the displayed text, so this is the Mars fallback, the known city or
                // the chosen place name.
                String addressTemp = StringUtil.show(tvAddress.getText().toString().trim());
                new UserService().addMyTrends(id, contentNew, topicName, addressTemp, price, resData, new ReqCallback<AddTrendCallbackBean>() {
                    @Override
                    public void onSuccess(AddTrendCallbackBean resData) {
                        // Success shows the release message, closes the progress dialog, posts a
                        // successful TrendEvent for other listeners and closes the screen.
                        showShortToast(release);
                        ProgressDialogUtils.closeProgressDialog();
                        EventBus.getDefault()
                                .post(new TrendEvent.addTrendEvent(true));
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Resetting the flag lets the user tap confirm again after a failed post.
                        isUpdata = false;
                        KLog.d(errMsg);
                        ProgressDialogUtils.closeProgressDialog();
                        EventBus.getDefault()
                                .post(new TrendEvent.addTrendEvent(false));
                        // A finishing activity skips the error UI, so no dialog is built on a
                        // closing window.
                        if (!isFinishing()){
                            // Codes below -101 show the returned message as a toast and in a
                            // non-cancellable dialog; every other code shows the generic
                            // connection-failed text.
                            if (errCode < -101) {
                                ToastUtil.showShortToastCenter(errMsg);
                                AlertDialog dialog = new AlertDialog(AddTrendActivity.this).builder();
                                dialog.setMsg(errMsg);
                                dialog.setPositiveButton(confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                isUpdata = false;
                                            }
                                        });
                                dialog.setCancelable(false);
                                dialog.show();
                            }else{
                                ToastUtil.showShortToastCenter(connectionfailed);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Upload-stage failure, handled the same way as a post-stage failure, so
                // addMyTrends is never called.
                isUpdata = false;
                KLog.d(errMsg);
                ProgressDialogUtils.closeProgressDialog();
                EventBus.getDefault()
                        .post(new TrendEvent.addTrendEvent(false));
                if (!isFinishing()){
                    if (errCode < -101) {
                        ToastUtil.showShortToastCenter(errMsg);
                        com.mm.framework.widget.actionsheet.AlertDialog dialog = new com.mm.framework.widget.actionsheet.AlertDialog(AddTrendActivity.this).builder();
                        dialog.setMsg(errMsg);
                        dialog.setPositiveButton(confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isUpdata = false;
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }else{
                        ToastUtil.showShortToastCenter(connectionfailed);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and location screens return here without changing any state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 107:
                //视频
                List<LocalMedia> selectListVideo = PictureSelector.obtainMultipleResult(data);
                // Only the first selected video is used.
                if (selectListVideo.size() != 0) {
                    LocalMedia localMedia = selectListVideo.get(0);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        AddTrendsGridBean addTrendGridBean = new AddTrendsGridBean();
                        addTrendGridBean.url = localMedia.getRealPath();
                        // The grid updates only after the thumbnail is ready; the cover is stored
                        // as a PNG in the cache directory, named by the current milliseconds, and
                        // the bitmap is recycled once written. If the file was not created,
                        // coverUrl stays unset and addTrend uploads the video without a cover.
                        AppUtil.getVideoThumbnail(localMedia.getPath(), new ReqCallback<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (bitmap == null) {
                                    ToastUtil.showShortToastCenter("文件错误");
                                    return;
                                }
                                File imgFile = new File(FileUtil.cacheDir, System.currentTimeMillis() + ".png");
                                AppUtil.storeBitmap(imgFile, bitmap);
                                bitmap.recycle();
                                if (FileUtil.isFile(imgFile)) {
                                    addTrendGridBean.coverUrl = imgFile.getAbsolutePath();
                                }
                                addTrendGridBean.isVideo = true;
                                viewPrice.setVisibility(isVideo && !BaseAppLication.isAppExamine()?View.VISIBLE:View.GONE);
                                // The limit drops to one item, and the list is cleared before
                                // adding, so a new video replaces the previous one.
                                gridViewAddImgesAdpter.setMaxImages(1);
                                datas.clear();
                                datas.add(addTrendGridBean);

                                gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }
                }
                break;
            case 106:
                //图片
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    for (LocalMedia localMedia : selectList) {
                        AddTrendsGridBean addTrendGridBean = new AddTrendsGridBean();
                        // The compressed path is preferred when the picker compressed the image;
                        // otherwise the original path is used.
                        if (localMedia.isCompressed()) {
                            addTrendGridBean.url = localMedia.getCompressPath();
                        } else {
                            addTrendGridBean.url = localMedia.getPath();
                        }
                        addTrendGridBean.isVideo = false;
                        datas.add(addTrendGridBean);
                        // Restores the nine-item limit in case an earlier video pick had set it to
                        // 1.
                        if (datas.size() != 0) {
                            gridViewAddImgesAdpter.setMaxImages(9);
                        }
                    }
                    gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                    // Normally hides the price row, since picture picks run with isVideo false.
                    viewPrice.setVisibility(isVideo && !BaseAppLication.isAppExamine()?View.VISIBLE:View.GONE);
                }
                break;
            case 112:
                //定位
                address = data.getStringExtra("name");
                tvAddress.setText(address);
                break;
        }
    }

    /**
     * Shows a full-screen popup at the bottom of root with the background dimmed to half. Touching
     * the top area closes it, and tapping the local topic view closes it and moves focus and the
     * keyboard to etTopic for typing a custom topic. The local View named topic hides the topic
     * field inside this method.
     */
    private void showLabelDialog() {
        CommonUtils.hideSoftInput(etContent);
        View view = LayoutInflater.from(this).inflate(R.layout.app_layout_window_add_trend, null);
        FlowLayout fl = view.findViewById(R.id.fl);
        View topic = view.findViewById(R.id.topic);
        View viewTop = view.findViewById(R.id.view_top);
        viewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (labelWindow != null && labelWindow.isShowing()) {
                    labelWindow.dissmiss();
                }
                return false;
            }
        });
        topic.setOnClickListener(v -> {
            if (labelWindow != null && labelWindow.isShowing()) {
                labelWindow.dissmiss();
                etTopic.setFocusable(true);
                etTopic.setFocusableInTouchMode(true);
                etTopic.requestFocus();
                CommonUtils.showSoftInput(etTopic);
            }
        });

        labelWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create();
        // Filled from the list loaded by getSysLabel; before that load succeeds, the popup has no
        // labels.
        setFlowLayout(fl);
        labelWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation: the left button keeps editing and the right one
        // finishes. btn_cancel also routes here, while left_1_click finishes directly.
        new ConfirmDialog.Builder(mContext)
                .layoutId(R.layout.dialog_exit_confirm)
                .title("")
                .content("退出将无法保存\n已编辑的内容")
                .left("继续编辑", new CommonDialog.IClickListener() {
                    @Override
                    public void click(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .right("退出", new CommonDialog.IClickListener() {
                    @Override
                    public void click(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show();
    }
}
