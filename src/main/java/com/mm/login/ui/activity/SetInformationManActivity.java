/*
 * Collects a new user's profile. A random nickname and system head image are fetched on start; the
 * user may refresh the nickname or upload a photo, and confirming sends the profile to the server.
 * headUrl and isSystemHead are shared by the random-data callback, the upload result and
 * setUserInfo. setUserInfo needs a head URL and a non-empty nickname before it calls saveInfo. On
 * success the values go into UserSession, other activities are finished and the main screen opens,
 * while the back key and the title back button only move the task to the background.
 */
package com.mm.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.Nickname;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.widget.CircleImageView;
import com.mm.login.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SetInformationManActivity extends MichatBaseActivity implements View.OnClickListener {

    private CircleImageView iv_head;
    private EditText et_nickname;
    private EditText et_invite_num;
    private ImageView iv_change_name;
    private View nickname_line;
    private View invite_num_line;
    private TextView tv_skip;
    private TextView tv_comfirm;
    private LinearLayout ll_addicon_tips;
    private FrameLayout rl_add_icon_finish;

    /**
     * Never reassigned in this class, so every submission, session update and analytics event uses
     * this value.
     */
    private String sex = "1";
    /**
     * Null until the random data or an upload fills it; setUserInfo refuses to submit while it is
     * empty.
     */
    private String headUrl;
    /**
     * True when headUrl came from the random data and false after an upload; sent to the server as
     * "1" or "0".
     */
    private boolean isSystemHead;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("完善个人资料", R.color.black);
        titleBar.setTitleBarCall(this);
    }

    @Override
    public void left_1_click(boolean isRightClicked) {
        // Sends the whole task to the background instead of finishing, the same as the back key
        // below.
        moveTaskToBack(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        // Other key events still reach super.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_information_man;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.white), true);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        iv_change_name = (ImageView) findViewById(R.id.iv_change_name);
        nickname_line = findViewById(R.id.nickname_line);
        et_invite_num = (EditText) findViewById(R.id.et_invite_num);
        invite_num_line = findViewById(R.id.invite_num_line);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_comfirm = (TextView) findViewById(R.id.tv_comfirm);
        ll_addicon_tips = (LinearLayout) findViewById(R.id.ll_addicon_tips);
        rl_add_icon_finish = (FrameLayout) findViewById(R.id.rl_add_icon_finish);


        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gives the underline one colour while the field has focus and another otherwise;
                // the invite field below does the same.
                nickname_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
        et_invite_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                invite_num_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches a nickname and head on start; iv_change_name runs the same call again.
        getRandomData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_change_name.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        // RxView.clicks installs its own click listener on tv_comfirm, and throttleFirst passes
        // only the first tap in each one-second window, so rapid taps submit once.
        RxView.clicks(tv_comfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> setUserInfo());
    }

    /**
     * Each reply replaces the nickname text, but its head image is adopted only while headUrl is
     * still null. So neither a refresh nor a late reply overwrites an uploaded photo or the first
     * system head.
     */
    private void getRandomData() {
        new UserService().getNickName(new ReqCallback<Nickname>() {
            @Override
            public void onSuccess(Nickname nickname) {
                if (nickname != null) {
                    et_nickname.setText(StringUtil.show(nickname.getNickname()));
                    if (headUrl == null) {
                        headUrl = nickname.getHeadimg();
                        isSystemHead = true;
                        iv_head.loadHead(headUrl);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_change_name) {
            getRandomData();
        } else if (id == R.id.iv_head) {
            // 103 is the request code that onActivityResult checks; BaseAppLication.isAppExamine()
            // is passed straight to the selector.
            PictureSelectorUtil.selectHeadPho(this, BaseAppLication.isAppExamine(), 103);
        } else if (id == R.id.tv_comfirm) {
            setUserInfo();
        } else if (id == R.id.tv_skip) {
            // Skip runs the same checked submission as confirm, so it still needs a head image and
            // a nickname.
            setUserInfo();
        }
    }

    /**
     * Checks the head first, then builds the map with the same URL under all three head keys, then
     * checks the nickname. For example, with headUrl set but a nickname of only spaces, trim
     * leaves it empty, the nickname toast shows and nothing is sent. The invite code is added only
     * when it is not blank.
     */
    private void setUserInfo() {
        if (TextUtils.isEmpty(headUrl)) {
            ToastUtil.showShortToastCenter("请上传头像");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        map.put("headpho", headUrl);
        map.put("smallheadpho", headUrl);
        map.put("midleheadpho", headUrl);
        map.put("isSystemHead", isSystemHead ? "1" : "0");
        String nickname = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShortToastCenter("请填写您的昵称");
            return;
        } else {
            map.put("nickname", nickname);
        }

        String inviteCode = et_invite_num.getText().toString().trim();
        if (!TextUtils.isEmpty(inviteCode)) {
            map.put("invite_num", inviteCode);
        }

        saveInfo(map);
    }

    private void saveInfo(Map<String, String> map) {
        new UserService().setUserinfo(map, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // sex is "1" in this class, so the man label is the one posted.
                UmengUtil.postUmeng("register_result_person_success", StringUtil.equals(sex, "1") ? "register_result_person_man" : "register_result_person_woman");
                showShortToast("资料已经提交");
                dismissLoading();
                // The session takes the values that were just submitted, before toMain leaves this
                // screen.
                UserSession.setUserSex(sex);
                UserSession.setUserNickName(map.get("nickname"));
                UserSession.setSelfHeadpho(headUrl);
                toMain();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // -1 gets a fixed network message; every other code shows the server's text.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    private void toMain() {
        // Finishes the other activities that AppManager tracks, opens main, then closes this
        // screen last.
        AppManager.getInstance().finishOtherActivity();
        RouterUtil.App.navMain(0, false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored and the current head
        // stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // Loading is shown before the result is inspected, so the empty-selection
                    // branch must dismiss it.
                    showLoading("上传头像中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        dismissLoading();
                        return;
                    }
                    // Uses the compressed file when the selector compressed it, otherwise the
                    // cropped one; only the first selection counts.
                    String path = selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getCutPath();
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissLoading();
                            // An empty result dismisses loading but leaves headUrl and the tips
                            // unchanged. A non-empty one becomes the submitted head URL, while the
                            // preview loads the local file.
                            if (!StringUtil.isEmpty(result)) {
                                headUrl = result;
                                isSystemHead = false;
                                iv_head.loadHead(path);
                                ll_addicon_tips.setVisibility(View.GONE);
                                rl_add_icon_finish.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToastCenter(errMsg);
                            dismissLoading();
                        }
                    });
                    break;
            }
        }

    }
}
