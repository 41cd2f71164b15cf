/*
 * Shows and edits the signed-in user's own profile. initData first fills the rows from a cached
 * self-info response kept in preferences, then asks the server for a fresh copy, and both paths go
 * through setPersonalInfo. Taps on rows open pickers, sub-screens or the media picker, and each
 * choice is written into the shared personalInfo object, which commit_click passes to
 * userService.setUserinfo when the title-bar save action fires. Picked media come back through
 * onActivityResult, which uploads head photos and videos and stores the returned URLs in
 * personalInfo. While the voice memo plays, a Handler counts its seconds down, and leaving the
 * screen asks for confirmation when the server reported reward texts.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.RefreshMatchPriceEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.AddTrendsGridBean;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UserInfoPickerUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.audio.IAudioPlayListener;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.DrawableCenterButton;
import com.mm.framework.widget.NoScrollGridView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;
import com.mm.mine.R2;
import com.mm.mine.adapter.GridViewAddAlbumAdpter;
import com.mm.mine.ui.dialog.SetHeadHintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under ARouterConfig.Mine.SET_USERINFO. The generated injector sets
 * needreturn from the "judge" extra, and that flag decides where a successful save goes.
 */
@Route(path = ARouterConfig.Mine.SET_USERINFO)
public class SetUserInfoActivity extends MichatBaseActivity {

    @BindView(R2.id.iv_headpho)
    RoundRectImageView ivHeadpho;
    @BindView(R2.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R2.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R2.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R2.id.stv_area)
    TextView stvArea;
    @BindView(R2.id.stv_work)
    TextView stvWork;
    @BindView(R2.id.stv_height)
    TextView stvHeight;
    @BindView(R2.id.stv_weight)
    TextView stvWeight;
    @BindView(R2.id.stv_nickname)
    TextView stvNickname;
    @BindView(R2.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R2.id.gridview)
    NoScrollGridView gridview;
    @BindView(R2.id.redioTimeText)
    TextView redioTimeText;
    @BindView(R2.id.layoutSaveSoundRecording)
    LinearLayout layoutSaveSoundRecording;
    @BindView(R2.id.recodLayout)
    FrameLayout recodLayout;
    @BindView(R2.id.ll_voice)
    RelativeLayout ll_voice;
    @BindView(R2.id.ll_video)
    RelativeLayout ll_video;
    @BindView(R2.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R2.id.tv_complete_info_award)
    TextView tv_complete_info_award;
    @BindView(R2.id.pb_perfect)
    ProgressBar pbPerfect;
    @BindView(R2.id.tv_perfect)
    TextView tv_perfect;
    @BindView(R2.id.iv_voice)
    ImageView iv_voice;
    @BindView(R2.id.tv_memo_time)
    TextView tv_memo_time;
    @BindView(R2.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R2.id.stv_wx)
    TextView stv_wx;
    @BindView(R2.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R2.id.recordingView)
    ImageView recordingView;
    @BindView(R2.id.rightButton)
    DrawableCenterButton rightButton;
    @BindView(R2.id.leftButton)
    DrawableCenterButton leftButton;
    @BindView(R2.id.layout_recordStop)
    LinearLayout layoutRecordStop;
    @BindView(R2.id.dcbStopRecord)
    DrawableCenterButton dcbStopRecord;
    @BindView(R2.id.closeRecod)
    ImageView closeRecod;
    @BindView(R2.id.dcbRecord)
    DrawableCenterButton dcbRecord;
    @BindView(R2.id.llRecordBg)
    LinearLayout llRecordBg;
    @BindView(R2.id.layout_edu)
    RelativeLayout layout_edu;
    @BindView(R2.id.stv_edu)
    TextView stv_edu;
    @BindView(R2.id.layout_income)
    RelativeLayout layout_income;
    @BindView(R2.id.stv_income)
    TextView stv_income;
    @BindView(R2.id.stv_marriage)
    TextView stv_marriage;
    @BindView(R2.id.stv_marriage_plan)
    TextView stv_marriage_plan;
    @BindView(R2.id.layout_house)
    RelativeLayout layout_house;
    @BindView(R2.id.stv_house)
    TextView stv_house;
    @BindView(R2.id.layout_blood)
    RelativeLayout layout_blood;
    @BindView(R2.id.stv_blood)
    TextView stv_blood;
    @BindView(R2.id.tv_tips2)
    TextView tv_tips2;  //语音红包
    @BindView(R2.id.tv_tips3)
    TextView tv_tips3;  //头像红包
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.view_examine)
    TextView viewExamine;

    Dialog customizeDialogs;

    /**
     * Filled from the "judge" intent extra by the ARouter injector. When it is true, a successful
     * save finishes with result -1, which is Activity.RESULT_OK, instead of opening the main
     * screen.
     */
    boolean needreturn = false;
    private  final int REQUEST_PHONE_PERMISSIONS = 0;
    private boolean isUpdateUserInfo = false;
    /**
     * 有未领取的奖励项时，退出前给出提示
     */
    private boolean isRedPack = false;
    private String myNickName = "";
    private String myMemoText = "";
    /**
     * These price fields are copied from each loaded profile and, after a save, written to
     * UserSession and posted as RefreshMatchPriceEvent. No code on this screen assigns them from
     * user input.
     */
    private String mySoundprice ="0";
    private String myVideoprice ="0";
    private String myPricedesc ="";
    private String sex = "0";
    /**
     * Label lists built in initData before setPersonalInfo first runs. setPersonalInfo maps
     * 1-based server codes onto them by position, and listB and listH also feed the blood and
     * house OptionPickers.
     */
    private ArrayList<String> listI;
    private ArrayList<String> listM;
    private ArrayList<String> listMP;
    private ArrayList<String> list1;
    private ArrayList<String> listB;
    private ArrayList<String> listH;
    boolean isPlaying = false;
    private String voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    File recordVoiceFilre;
    /**
     * 录音的时长
     */
    private int timeLength = 0;

    final Handler recordHandler = new Handler();
    /**
     * Once posted to recordHandler, each run adds one to timeLength, shows the new count and
     * reposts itself one second later, so it keeps ticking until it is removed from the handler.
     */
    Runnable recordUpdata = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            redioTimeText.setText("录制时长 " + timeLength + " 秒");
            recordHandler.postDelayed(recordUpdata, 1000);
        }
    };

    UserService userService = new UserService();
    /**
     * Single working copy of the profile, shared by the loaders, the pickers, the upload callbacks
     * and commit_click. Each load replaces the whole object instead of merging into it, so pickers
     * and uploads always write into whichever object is current at that moment.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    GridViewAddAlbumAdpter addAlbumAdpter;
    private List<AddTrendsGridBean> datas = new ArrayList<>();
    /**
     * Number of album slots left, recomputed on every grid tap as 8 minus the images already in
     * datas. For example, with 3 images chosen the picker is allowed 5 more.
     */
    private int count = 8;
    private UserInfoPickerUtil pickerUtil = new UserInfoPickerUtil(this);
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo_new;
    }

    /**
     * Sets a white immersive status bar, wires up the album grid, and shows the review notice only
     * while the session's head-photo status equals "1".
     */
    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.white), true);
        setStatusBar();
        initAdapter();
        if (StringUtil.equals(UserSession.getHeadPhotoStatus(), "1")) {
            viewExamine.setVisibility(View.VISIBLE);
        }else {
            viewExamine.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // The adapter is built on the same datas list that onActivityResult case 108 appends to,
        // so new images only need notifyDataSetChanged to appear.
        addAlbumAdpter = new GridViewAddAlbumAdpter(datas, this);
        addAlbumAdpter.setMaxImages(8);
        gridview.setAdapter(addAlbumAdpter);
        // The click position is never checked, so a tap on any cell opens the multi-image picker
        // with the remaining slot count. The pick returns under request code 108.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                count = 8 - datas.size();
                PictureSelectorUtil.selectPicture(SetUserInfoActivity.this, count, false, 1, 1, BaseAppLication.isAppExamine(), 108);
            }
        });
    }

    /**
     * Registers this activity as the title bar callback. The right-hand save text then reaches
     * right_1_click and the back image reaches left_1_click.
     */
    @Override
    protected void initTopTitleBar() {
        String save = getResources().getString(R.string.chat_save);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setPadding(CommonUtils.dp2px(16f), 0, CommonUtils.dp2px(20f), 0);
        titleBar.setRightText(save, R.color.base_color_5030d3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        //设置点击事件
        titleBar.setTitleBarCall(this);
    }

    /**
     * 保存
     */
    @Override
    public void right_1_click() {
        // The title-bar save action runs the same path as any other save: one setUserinfo call
        // with the whole personalInfo.
        commit_click();
    }

    /**
     * Builds the label lists first, because setPersonalInfo indexes into them. It then fills the
     * screen from the cached self-info response stored under the GET_USERINFO_BYSELF key, if one
     * exists. Finally it requests a fresh copy, whose success replaces personalInfo, the three
     * price fields and several UserSession values, and redraws the rows.
     */
    @Override
    protected void initData() {
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String result = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        // Order matters in every list here, because a stored code n shows entry n-1. Reordering or
        // inserting entries changes what existing codes display.
        list1 = new ArrayList<>();
        list1.add("高中");
        list1.add("大专");
        list1.add("本科");
        list1.add("硕士");
        list1.add("博士");
        list1.add("博士后");
        list1.add("其他");
        listM = new ArrayList<>();
        listM.add("单身");
        listM.add("已婚");
        listM.add("恋爱中");
        listM.add("离异/丧偶");
        listM.add("保密");

        listMP = new ArrayList<>();
        listMP.add("不婚族");
        listMP.add("闪婚");
        listMP.add("半年内");
        listMP.add("一年内");
        listMP.add("随缘");

        listI = new ArrayList<>();
        listI.add("5万及以下");
        listI.add("5～10万");
        listI.add("10～20万");
        listI.add("20～30万");
        listI.add("30～50万");
        listI.add("50～100万");
        listI.add("100万及以上");

        listB = new ArrayList<>();
        listB.add("A型");
        listB.add("B型");
        listB.add("AB型");
        listB.add("0型");

        listH = new ArrayList<>();
        listH.add("已购房");
        listH.add("与父母同住");
        listH.add("租房");
        listH.add("其他");
        // An empty cache skips parsing, so until the server replies personalInfo stays the blank
        // default object.
        if (!StringUtil.isEmpty(result)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(result);
            // The cached JSON payload replaces personalInfo outright before the rows are drawn
            // from it.
            personalInfo = new Gson().fromJson(responseResult.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }

        userService.getUserinfoByself(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                personalInfo = result;
                mySoundprice = result.soundprice;
                myVideoprice = result.videoprice;
                myPricedesc = result.pricedesc;
                // Mirrors the fresh server values into UserSession right away, so other screens
                // see them even if the user leaves without saving.
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.setVideoPrice(myVideoprice);
                UserSession.setSoundPrice(mySoundprice);
                UserSession.setPriceDesc(myPricedesc);
                UserSession.setCanVoice(result.canvoice);
                UserSession.setCanVideo(result.canvideo);
                UserSession.setUserSex(result.sex);
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // An errCode of -1 shows the generic network-failure text. Any other code shows
                // the message the server returned.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }

        });
    }

    /**
     * Gives each row that holds a value the filled-in colour. It never sets any other colour, so a
     * row can only move from placeholder to filled. Numeric codes treat 0 as unset, and the
     * marriage fields treat an empty string or "0" as unset.
     */
    void CheckPersonInfoTextColor() {
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.wx_account)) {
            stv_wx.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.height)) {
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (personalInfo.edu != 0) {
            stv_edu.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (personalInfo.income != 0) {
            stv_income.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (personalInfo.house != 0) {
            stv_house.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        // married and married_plan are string codes, so "0" needs its own check next to the
        // emptiness test.
        if (!StringUtil.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            stv_marriage.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }

        if (!StringUtil.isEmpty(personalInfo.married_plan) && !personalInfo.married_plan.equals("0")) {
            stv_marriage_plan.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (personalInfo.blood != 0) {
            stv_blood.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
        if (!StringUtil.isEmpty(personalInfo.underweight)) {
            stvWeight.setTextColor(ContextCompat.getColor(this, R.color.base_color_727579));
        }
    }

    /**
     * Reads the sex stored in UserSession, where a value of "1" counts as true, not the sex field
     * of personalInfo.
     */
    private boolean isMan() {
        return StringUtil.equals(UserSession.getUserSex(), "1");
    }

    /**
     * Writes each field into its row only when the field is present, so an absent value leaves
     * whatever the row already shows. The whole body sits inside a catch-all, so an exception
     * partway through leaves the later rows and the colour pass undone without any message.
     */
    public void setPersonalInfo(PersonalInfo info) {
        try {

            sex = info.sex;
            StringUtil.equals(info.verify, "1");
            // The completion text is shown as sent, and its number drives the bar. "85%" becomes
            // 85f once the percent sign is stripped, and Math.round gives 85, while "85.6%" gives
            // 86. Text that does not parse still shows on the label but sets the bar to 0.
            if (!TextUtils.isEmpty(info.user_info_perfect)) {
                tv_perfect.setText(info.user_info_perfect);
                try {
                    float p = Float.parseFloat(info.user_info_perfect.replaceAll("%", ""));
                    pbPerfect.setProgress(Math.round(p));
                } catch (Exception e) {
                    pbPerfect.setProgress(0);
                }
            } else {
                tv_perfect.setText("0%");
                pbPerfect.setProgress(0);
            }

            if (!TextUtils.isEmpty(info.info_text)) {
                tv_complete_info_award.setVisibility(View.VISIBLE);
                tv_complete_info_award.setText(info.info_text);
            } else {
                tv_complete_info_award.setVisibility(View.GONE);
            }
            // Any non-empty reward text among verify_text, voice_text, photo_text and info_text
            // sets isRedPack. Nothing here clears it, so once set it stays true for the life of
            // the screen, even across reloads.
            if (!StringUtil.isEmpty(info.verify_text)) {
                isRedPack = true;
            }
            if (StringUtil.isEmpty(info.voice_text)) {
                tv_tips2.setVisibility(View.GONE);
            } else {
                tv_tips2.setVisibility(View.VISIBLE);
                isRedPack = true;
                tv_tips2.setText(info.voice_text);
            }
            if (StringUtil.isEmpty(info.photo_text)) {
                tv_tips3.setVisibility(View.GONE);
            } else {
                tv_tips3.setVisibility(View.VISIBLE);
                isRedPack = true;
                tv_tips3.setText(info.photo_text);
            }
            if (!StringUtil.isEmpty(info.info_text)) {
                isRedPack = true;
            }
            if (!TextUtils.isEmpty(info.memoSound)) {
                // Shows the memo length with a seconds suffix, for example "15" becomes "15s". The
                // handler later counts this label down during playback.
                tv_memo_time.setText(info.memomemotime+"s");
            }

            if (!StringUtil.isEmpty(info.nickname)) {
                stvNickname.setText(info.nickname);
            }
            if (!StringUtil.isEmpty(info.wx_account)) {
                // Once a WeChat account exists, the row shows a fixed "uploaded" label instead of
                // the account text.
                stv_wx.setText("已上传");
            }
            if (!StringUtil.isEmpty(info.birthday)) {
                stvBirthday.setText(info.birthday);
            }

            if (!StringUtil.isEmpty(info.area)) {
                stvArea.setText(info.area);
            }

            if (!StringUtil.isEmpty(info.height)) {
                // Appends "cm" with no space. The height picker callback writes value plus " cm"
                // with a space.
                stvHeight.setText(info.height +"cm");
            }

            if (!StringUtil.isEmpty(info.underweight)) {
                stvWeight.setText(info.underweight +"kg");
            }


            if (!StringUtil.isEmpty(info.work)) {
                stvWork.setText(info.work);
            }

            // A code is shown only if it is between 1 and size. With the seven education entries
            // that is codes 1 to 7. Codes 1 to 7 show list entries 0 to 6.
            if (info.edu > 0 && list1 != null && list1.size() >= info.edu) {
                stv_edu.setText(list1.get(info.edu - 1));
            }
            if (!StringUtil.isEmpty(info.married) && !info.married.equals("0")) {
                // Decodes a 1-based string code, with 1 as the fallback argument to parseInteger.
                // For example, "3" gives index 2, the third label. With five labels, "6" gives
                // index 5, which fails the bound check, so the row keeps its old text.
                int indexOn = StringUtil.parseInteger(info.married, 1) - 1;
                if (indexOn >= 0 && listM != null && listM.size() - 1 >= indexOn) {
                    stv_marriage.setText(listM.get(indexOn));
                }
            }
            if (!StringUtil.isEmpty(info.married_plan) && !info.married_plan.equals("0")) {
                int indexOn = StringUtil.parseInteger(info.married_plan, 1) - 1;
                if (indexOn >= 0 && listMP != null && listMP.size() - 1 >= indexOn) {
                    stv_marriage_plan.setText(listMP.get(indexOn));
                }
            }
            // Traced with seven income labels: a code of 7 shows entry 6, the last one. A code of
            // 9 is first rewritten in the object itself to 6 and then shows entry 5. A code of 8
            // is not rewritten and fails the size check, so nothing is shown.
            if (info.income != 0) {
                if (info.income - 1 > listI.size()) {
                    info.income = listI.size() - 1;
                }
                if (listI != null && listI.size() >= info.income) {
                    stv_income.setText(listI.get(info.income - 1));
                }
            }

            // house and blood use the same 1-based decoding that their OptionPickers write (index
            // + 1). A stored 2 therefore shows the second label.
            if (info.house != 0 && listH != null && listH.size() >= info.house) {
                stv_house.setText(listH.get(info.house - 1));
            }
            if (info.blood != 0 && listB != null && listB.size() >= info.blood) {
                stv_blood.setText(listB.get(info.blood - 1));
            }

            if (!StringUtil.isEmpty(info.memoText)) {
                stvMemotext.setText(info.memoText);
            }
            // Chooses the avatar source in the order small, middle, then full head photo, then the
            // video URL. The first non-empty one wins.
            if (!StringUtil.isEmpty(info.smallheadpho)) {
                setIvHeadpho(info.smallheadpho);
            } else if (!StringUtil.isEmpty(info.midleheadpho)) {
                setIvHeadpho(info.midleheadpho);
            } else if (!StringUtil.isEmpty(info.headpho)) {
                setIvHeadpho(info.headpho);
            } else if (!StringUtil.isEmpty(info.videourl)) {
                setIvHeadpho(info.videourl);
            }

            // Runs after all the text is set, so rows that received a value switch to the filled
            // colour.
            CheckPersonInfoTextColor();
        } catch (Exception e) {

        }
    }

    /***提交修改**/
    public void commit_click() {
        // Keeps a loading dialog up until the setUserinfo request ends, and closes it on both
        // success and failure.
        showActionLoading(getResources().getString(R.string.commit_ing));
        // The whole personalInfo object is sent, including fields this screen never touched, with
        // whatever values the last load gave them.
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast(getResources().getString(R.string.commit_finish));
                // Pushes the saved head photo, the loaded prices, the call flags and the price
                // description into UserSession, so other screens can read them without reloading.
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.setVideoPrice(myVideoprice);
                UserSession.setSoundPrice(mySoundprice);
                UserSession.setCanVideo(personalInfo.canvideo);
                UserSession.setCanVoice(personalInfo.canvoice);
                UserSession.setPriceDesc(myPricedesc);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // Posts two events on the default EventBus, one for video and one for voice, each
                // carrying the current price string.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                // If the screen was opened with "judge" true, it hands RESULT_OK back to the
                // caller. Otherwise it routes to the main screen through navMain and closes.
                if (needreturn) {
                    setResult(-1);
                    finish();
                } else {
                   RouterUtil.App.navMain(3,false);
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.w(msg);
                dismissLoading();
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }

        });
    }


    /**
     * One ButterKnife click handler that dispatches on view id. Depending on the row, it opens
     * another screen, shows a picker whose callback edits personalInfo and the row, or toggles
     * voice playback. Picker edits stay local until the save action runs commit_click.
     */
    @OnClick({R2.id.rl_change_pho, R2.id.ll_voice, R2.id.rl_photos, R2.id.iv_voice, R2.id.layout_nickname, R2.id.layout_memotext, R2.id.layout_edu, R2.id.layout_income, R2.id.layout_marriage, R2.id.layout_marriage_plan, R2.id.layout_birthday
            , R2.id.layout_height, R2.id.layout_weight, R2.id.layout_area, R2.id.layout_work, R2.id.layout_blood, R2.id.layout_house, R2.id.ll_video, R2.id.layout_wx})
    public void onViewClicked(View view) {
        // This intent is only used by the nickname and memo branches, which start their screens
        // for a result.
        Intent intent = new Intent();
        int i = view.getId();
        // The head-photo route shows a hint dialog first. Its button opens the head-photo picker
        // under request code 103, which uploads the image in onActivityResult.
        if (i == R.id.rl_change_pho) {
            //修改头像
            SetHeadHintDialog setHeadHintDialog = new SetHeadHintDialog(SetUserInfoActivity.this) {
                @Override
                public void onClik() {
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity.this, BaseAppLication.isAppExamine(), 103);
                }
            };
            setHeadHintDialog.show();
        }else if (i == R.id.ll_voice) {
           RouterUtil.Mine.navSetVoice();
        }else if (i == R.id.rl_photos) {
            RouterUtil.Mine.navMyPhoto();
        }else if (i == R.id.layout_wx) {
            RouterUtil.Mine.navToAddWxActivity(personalInfo.wx_account);
        }else if (i == R.id.iv_voice) {
            // The icon's tag stores the playback state: no tag means playback has not started yet,
            // true means playing, and pausePlay sets false. The local isPlaying below is separate
            // from the field of the same name.
            Object object = iv_voice.getTag();
            if (object == null) {
                playAudio();
                return;
            }
            boolean isPlaying = (boolean) object;
            if (isPlaying) {
                pausePlay();
                AudioPlayManager.getInstance().stopPlay();
            } else {
                playAudio();
            }
        } else if (i == R.id.layout_nickname) {
            intent.setClass(this, SetNicknameActivity.class);
            // If personalInfo is null the tap is dropped, even though the intent target has
            // already been set.
            if (personalInfo == null) {
                return;
            }
            if (StringUtil.isEmpty(personalInfo.nickname)) {
                intent.putExtra("nickname", "");
            } else {
                intent.putExtra("nickname", personalInfo.nickname);
            }
            // The result is picked up in onActivityResult by its resultCode of 101, not by this
            // request code.
            startActivityForResult(intent, 101);
        } else if (i == R.id.layout_memotext) {
            intent.setClass(this, SetMemotextActivity.class);
            if (personalInfo == null) {
                return;
            }
            if (StringUtil.isEmpty(personalInfo.memoText)) {
                intent.putExtra("memotext", "");
            } else {
                intent.putExtra("memotext", personalInfo.memoText);
            }
            startActivityForResult(intent, 102);
        } else if (i == R.id.layout_edu) {
            // The picker id is parsed into the numeric code, with 1 as the fallback argument,
            // while the label shown comes straight from value.
            pickerUtil.showEduPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stv_edu.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    personalInfo.edu = StringUtil.parseInteger(id,1);
                    stv_edu.setText(value);
                }
            });
        } else if (i == R.id.layout_income) {
            pickerUtil.showInComePicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stv_income.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    personalInfo.income = StringUtil.parseInteger(id,1);
                    stv_income.setText(value);
                }
            });
        } else if (i == R.id.layout_marriage) {
            pickerUtil.showMarriedPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stv_marriage.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    // The marriage code is stored as the raw string id. setPersonalInfo parses it
                    // again when the screen is redrawn.
                    personalInfo.married = id;
                    stv_marriage.setText(value);
                }
            });
        } else if (i == R.id.layout_marriage_plan) {
            pickerUtil.showMarriedPlanPicker((id, value) -> {
                stv_marriage_plan.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                personalInfo.married_plan = id;
                stv_marriage_plan.setText(value);
            });
        } else if (i == R.id.layout_birthday) {
                //选择自己的生日
                pickerUtil.showDatePicker((birthday, date) -> {
                    // The birthday string from the picker is stored as-is and sent unchanged on
                    // save.
                    stvBirthday.setText(birthday);
                    stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    personalInfo.birthday = birthday;
                    isUpdateUserInfo = true;
                });
        } else if (i == R.id.layout_height) {
            pickerUtil.showHeightPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stvHeight.setText(value + " cm");
                    personalInfo.height = id;
                    isUpdateUserInfo = true;
                    stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                }
            });
        } else if (i == R.id.layout_weight) {
            pickerUtil.showWeightPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stvWeight.setText(value + " kg");
                    personalInfo.underweight = id;
                    isUpdateUserInfo = true;
                    stvWeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                }
            });
        } else if (i == R.id.layout_area) {
            pickerUtil.showCityPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stvArea.setText(value);
                    personalInfo.area = id;
                    isUpdateUserInfo = true;
                    stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                }
            });
        } else if (i == R.id.layout_work) {
            pickerUtil.showWorkPicker(new UserInfoPickerUtil.InfoPickerListen() {
                @Override
                public void onPicker(String id, String value) {
                    stvWork.setText(value);
                    personalInfo.work = id;
                    isUpdateUserInfo = true;
                    stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                }
            });
        } else if (i == R.id.layout_blood) {
            // Built here with the shared wheel styling rather than through pickerUtil. The picked
            // index is stored plus one, matching the decoding in setPersonalInfo: index 2 stores 3
            // and shows the third label. The wheel always opens on the first entry, not the
            // current value.
            OptionPicker picker = new OptionPicker(this, listB);
            setPickerConfig(picker);
            picker.setCycleDisable(true);
            picker.setSelectedIndex(0);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    stv_blood.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    personalInfo.blood = index + 1;
                    stv_blood.setText(item);
                }
            });
            picker.show();
        } else if (i == R.id.layout_house) {
            OptionPicker picker = new OptionPicker(this, listH);
            setPickerConfig(picker);
            picker.setCycleDisable(true);
            picker.setSelectedIndex(0);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    stv_house.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.base_color_727579));
                    personalInfo.house = index + 1;
                    stv_house.setText(item);
                }
            });
            picker.show();
        } else if (i == R.id.ll_video) {
            //选择视频
            PictureSelectorUtil.selectVideo(this, 104);
        }
    }


    /*** 开始播放 */
    private void playAudio() {
        // Does nothing without a memoSound URL. When playback starts it tags the icon as playing
        // and sends the first WHAT_PLAY message with the memo's total seconds, which starts the
        // handler countdown; memomemotime must be integer text at that point.
        if (TextUtils.isEmpty(personalInfo.memoSound)) return;
        try {
            AudioPlayManager
                    .getInstance(true)
                    .startPlay(this, Uri.parse(personalInfo.memoSound), new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri uri) {
                            KLog.d("tlol>>>>onStart");
                            isPlaying = true;
                            iv_voice.setTag(true);
                            iv_voice.setImageResource(R.drawable.app_userinfo_audio_play);
                            Message message = new Message();
                            message.what = WHAT_PLAY;
                            message.obj = Integer.parseInt(personalInfo.memomemotime);
                            handler.sendMessage(message);

                        }

                        @Override
                        public void onStop(Uri uri) {
                            KLog.d("tlol>>>>onStop");
                            // Only onStop clears the field isPlaying. onComplete just resets the
                            // icon and cancels the countdown.
                            isPlaying = false;
                            pausePlay();
                        }

                        @Override
                        public void onComplete(Uri uri) {
                            KLog.d("tlol>>>>onComplete");
                            pausePlay();
                        }
                    });
        } catch (Exception e) {
            KLog.d("tlol>>>>音频播放错误");
            ToastUtil.showShortToastCenter("音频播放错误");
            pausePlay();
        }


    }

    /*** 暂停播放 */
    private void pausePlay() {
        // Resets the icon and its tag to paused and removes any pending countdown messages. It
        // does not stop the player, so callers that also need silence call stopPlay themselves.
        KLog.d("tlol>>pausePlay");
        StringUtil.parseInteger(personalInfo.memomemotime, 0);
        iv_voice.setTag(false);
        iv_voice.setImageResource(R.drawable.app_userinfo_audio_pause);
        handler.removeMessages(WHAT_PLAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields stay null until bind runs here, after the base class onCreate.
        super.onCreate(savedInstanceState);
        //绑定代码
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nickname and memo edits are recognised by resultCode values 101 and 102, not by requestCode.
     * Media picks need RESULT_OK and are then split by requestCode: 108 album images, 104 video,
     * and 105 or 103 image uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 101) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setText(myNickName);
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            personalInfo.nickname = myNickName;
        }
        if (resultCode == 102) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            // Memo text longer than 8 characters is shown as its first 8 characters plus "...".
            // For example, 10 characters show 8 and then the ellipsis. The full text still goes
            // into personalInfo.
            if (myMemoText.length() > 8) {
                String memotext = myMemoText.substring(0, 8);
                stvMemotext.setText(memotext + "...");
            } else {
                stvMemotext.setText(myMemoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            personalInfo.memoText = myMemoText;
        }
        if (resultCode == RESULT_OK) {
        switch (requestCode) {
            // Each chosen image becomes a grid item. Its cover is the compressed path when the
            // image was compressed and the crop path otherwise, and its url is the original path.
            // Items are appended to the shared datas list, and the adapter is refreshed once after
            // the loop.
            case 108: //选择多张相册
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() != 0) {
                    for (LocalMedia media : list) {
                        AddTrendsGridBean bean = new AddTrendsGridBean();
                        if (media.isCompressed()) {
                            bean.coverUrl = media.getCompressPath();
                        } else {
                            bean.coverUrl = media.getCutPath();
                        }
                        bean.url = media.getPath();
                        bean.isVideo = false;
                        datas.add(bean);
                        if (datas.size() != 0) {
                            addAlbumAdpter.setMaxImages(8);
                        }
                    }
                    addAlbumAdpter.notifyDataSetChanged(datas);
                }
                break;
            case 104:  //选择视频文件
                // Takes the first picked video and makes a thumbnail from its real path. The
                // thumbnail is written as a timestamped PNG in the cache directory, and the video
                // and cover are then uploaded together.
                List<LocalMedia> picUrlList = PictureSelector.obtainMultipleResult(data);
                if (picUrlList == null || picUrlList.size() == 0) break;
                LocalMedia localMedia = picUrlList.get(0);
                if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                    showShortToast("视频上传失败");
                    return;
                }
                String url = localMedia.getRealPath();
                AppUtil.getVideoThumbnail(url, new ReqCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            ToastUtil.showShortToastCenter("文件错误");
                            return;
                        }
                        File file = new File(FileUtil.cacheDir, System.currentTimeMillis() + ".png");
                        AppUtil.storeBitmap(file, bitmap);
                        // The bitmap is recycled as soon as it has been written, so only the file
                        // on disk may be used after this line.
                        bitmap.recycle();
                        if (!FileUtil.isFile(file)) {
                            SetUserInfoActivity.this.showShortToast("视频上传失败");
                            return;
                        }
                        List<String> up = new ArrayList<>();
                        up.add(url);
                        up.add(file.getAbsolutePath());
                        showLoading("上传视频中");
                        HttpServiceManager.getInstance().uploadFileYunByVideo(UploadYunBean.VIDEO,
                                url, file.getAbsolutePath(),
                                new ReqCallback<List<String>>() {
                                    @Override
                                    public void onSuccess(List<String> list) {
                                        // The first two entries of the upload result are passed
                                        // on. videourl changes only after setUserVideoHead also
                                        // succeeds, and either failure shows the same
                                        // upload-failed toast.
                                        userService.setUserVideoHead(list.get(0), list.get(1), new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String path) {
                                                personalInfo.videourl = list.get(0);
                                                isUpdateUserInfo = true;
                                                dismissLoading();
                                                SetUserInfoActivity.this.showShortToast("视频秀上传成功！");
                                            }

                                            @Override
                                            public void onFail(int errCode, String msg) {
                                                SetUserInfoActivity.this.showShortToast("视频上传失败");
                                                dismissLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {
                                        SetUserInfoActivity.this.showShortToast("视频上传失败");
                                        dismissLoading();
                                    }
                                });
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
                break;
            case 105:
                // Uploads the first selected image. On a non-empty URL it sets it as checkHeadpho
                // and clears checkvideourl. The displayed avatar does not change.
                showLoading(getResources().getString(R.string.up_head_ing));
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images.size() == 0) {
                    dismissLoading();
                    break;
                }
                String path;
                if (images.get(0).isCompressed()) {
                    path = images.get(0).getCompressPath();
                } else {
                    path = images.get(0).getCutPath();
                }
                HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtil.isEmpty(result)) {
                            personalInfo.checkHeadpho = result;
                            personalInfo.checkvideourl = "";
                        }

                        isUpdateUserInfo = true;
                        dismissLoading();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                    }
                });
                break;
            // Head photo picked from the hint dialog. On upload success the URL fills all three
            // head photo fields and videourl is cleared, so setPersonalInfo's fallback now shows
            // the photo instead of the video. The avatar is redrawn right away.
            case 103:
                showLoading(getResources().getString(R.string.up_head_ing));
                List<LocalMedia> images1 = PictureSelector.obtainMultipleResult(data);
                if (images1.size() == 0) {
                    dismissLoading();
                    break;
                }
                LocalMedia media1 = images1.get(0);
                if (media1 == null) break;
                String path1;
                if (media1.isCompressed()) {
                    path1 = media1.getCompressPath();
                } else {
                    path1 = media1.getCutPath();
                }
                HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path1, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            dismissLoading();
                            if (result != null && !StringUtil.isEmpty(result)) {
                                personalInfo.headpho = result;
                                personalInfo.smallheadpho = result;
                                personalInfo.midleheadpho = result;
                                personalInfo.videourl = "";
                                setIvHeadpho(result);
                                isUpdateUserInfo = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // Error codes below -101 show the server message. Codes of -101 and above,
                        // including -1, show the generic network-failure text.
                        if (errCode < -101) {
                            ToastUtil.showShortToastCenter(msg);
                        } else {
                            ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                        }
                        dismissLoading();
                    }
                });
                break;

            default:
                break;
        }
        }
        // The base class receives every result after the branches above, including the nickname
        // and memo results.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads only on the main thread and while the activity is not finishing; otherwise it returns
     * without doing anything. The memory cache is skipped so a freshly uploaded URL is not served
     * from memory, and the default head drawable shows on error.
     */
    public void setIvHeadpho(String url) {
        if (!Util.isOnMainThread()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        GlideUtils.loadImageViewOptions(this, url,
                new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.base_head_default),
                ivHeadpho);
    }


    /**
     * Gives a wheel picker the shared look: white dividers and top line, no shadow, pinned to the
     * bottom at full width and 263dp high, 8dp padding, and closing on an outside touch. It
     * returns the same picker.
     */
    public WheelPicker setPickerConfig(WheelPicker wheelPicker) {
        // 设置线条颜色
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.white));
        wheelPicker.setDividerConfig(config);

        wheelPicker.setShadowVisible(false);
        //顶部线条颜色
        wheelPicker.setTopLineColor(getResources().getColor(R.color.white));
        //确认按钮文字颜色
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.base_color_393c3f));
        //按下时文字颜色
        wheelPicker.setPressedTextColor(getResources().getColor(R.color.base_color_8533ff));
        //取消按钮文字颜色
        wheelPicker.setCancelTextColor(getResources().getColor(R.color.base_color_aeb2b6));
        wheelPicker.setGravity(Gravity.BOTTOM);
        wheelPicker.setPadding(DimenUtil.dp2px(this, 8));
        wheelPicker.setSize(WindowManager.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 263));

        //点击其他区域是否能取消
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }

    /**
     * The title-bar back image and the system back key both go through exitActivity.
     */
    @Override
    public void left_1_click(boolean isDoubleClick) {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * While isRedPack is set, shows a confirm dialog where the right button finishes the screen
     * and the left one only closes the dialog. Otherwise the screen finishes at once.
     */
    public void exitActivity() {
            if (isRedPack) {
                new ConfirmDialog.Builder(this)
                        .layoutId(R.layout.dialog_confirm_exit_user_edit)
                        .content("完成资料编辑有金币奖励哦")
                        .right("退出", dialog -> {
                            finish();
                        })
                        .left("继续编辑", dialog -> {
                            dialog.dismiss();
                        })
                        .build()
                        .show();
            } else {
                finish();
            }
    }

    ImageView imgPlay;


    /**
     * Message id shared by playAudio, the countdown handler, pausePlay and onStop. Removing it
     * cancels every pending tick.
     */
    public final int WHAT_PLAY = 10;

    /**
     * Countdown loop: each WHAT_PLAY message carries the seconds left. It shows them, schedules
     * the next tick one second later with one less, and sets the bar to the elapsed share of
     * memomemotime. With a total of 10, message 10 shows 0%, message 7 shows 30% and message 0
     * shows 100%. Message -1 then pauses and stops the player.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_PLAY) {
                int time = (int) msg.obj;
                if (time >= 0) {
                    tv_memo_time.setText(time+"s");
                    Message msg2 = new Message();
                    msg2.what = WHAT_PLAY;
                    msg2.obj = time - 1;
                    sendMessageDelayed(msg2, 1 * 1000);
                    int total = Integer.parseInt(personalInfo.memomemotime);
                    int curPro = (total - time) * 100 / total;
                    progressBar.setProgress(curPro, true);
                } else {
                    pausePlay();
                    AudioPlayManager.getInstance().stopPlay();
                }
            }
        }
    };

    /**
     * Stops the player only when the field isPlaying is true, but always cancels pending countdown
     * ticks so none fire while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            AudioPlayManager.getInstance().stopPlay();
        }
        handler.removeMessages(WHAT_PLAY);
    }
}
