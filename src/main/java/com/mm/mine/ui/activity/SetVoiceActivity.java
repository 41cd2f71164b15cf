/*
 * Lets the user record a short voice clip, play it back, and submit it for review as part of their
 * own profile. initData fetches the profile; if it holds a clip with a status other than "0", that
 * clip is loaded into the recorder and the review state is shown. The recorder view reports each
 * status change to updateButton, which refreshes the time text and tips and decides whether delete
 * and save appear. isFirst and isReUpload together control that choice. Clicks reach
 * onViewClicked, which resets the recorder, starts the upload-then-save chain, or withdraws a
 * pending clip after confirmation.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.CommonDialog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.mine.R;
import com.mm.mine.ui.widget.RecordVoiceButton;
import com.mm.mine.ui.widget.RecordVoiceView;

@Route(path = ARouterConfig.Mine.SET_VOICE)
public class SetVoiceActivity extends MichatBaseActivity {

    /**
     * These views are assigned by SetVoiceActivity_ViewBinding before initView runs. They are
     * package-private so that binder, in the same package, can set them directly.
     */
    LinearLayout llDelete;
    LinearLayout llSave;
    TextView tvTime;
    TextView tv_state;
    TextView tv_status_operation;
    RecordVoiceView ivVoicePlay;
    TextView tv_record_tips;

    /**
     * Holds the user's own profile from initData and stays null until that request succeeds, which
     * is why the click handlers check for null. After a successful save, upData writes the new
     * clip and duration back into it.
     */
    private PersonalInfo personalInfo;
    /**
     * Stays true until the profile shows an existing clip with a status other than "0". While it
     * is true, delete and save appear once a recording exists.
     */
    private boolean isFirst = true;
    /**
     * Set by delete when the status is "2", or by re-record when it is "3". It lets delete and
     * save appear again even though isFirst is false.
     */
    private boolean isReUpload = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_voice;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        // Every recorder state change is routed into updateButton, so all label and button updates
        // happen there.
        ivVoicePlay.setStatusChangeListen(new RecordVoiceView.onStatusChangeListen() {
            @Override
            public void onChange(RecordVoiceButton.STATUS status) {
                updateButton(status);
            }
        });
        ivVoicePlay.addLifecycleObserver(this);
    }

    /**
     * In IDLE and RECORDING, delete and save are always hidden. In the finished, playing and
     * paused states they are made visible only when isFirst or isReUpload is true. Otherwise their
     * visibility is left as it was, for example as set by initData.
     */
    private void updateButton(RecordVoiceButton.STATUS status) {
        switch (status) {
            case IDLE:
                //初始化
                tvTime.setText("");
                llDelete.setVisibility(View.INVISIBLE);
                llSave.setVisibility(View.INVISIBLE);
                tv_record_tips.setText("点击录制，最长15s");
                break;
            case RECORDING:
                //录制中
                llDelete.setVisibility(View.INVISIBLE);
                llSave.setVisibility(View.INVISIBLE);
                tv_record_tips.setText("点击录制，最长15s");
                // Pads single digits to two places. For example, 7 seconds becomes "07" and shows
                // "00：07", while 12 shows "00：12".
                int timeLength1 = ivVoicePlay.getVoiceButton().getTimeLength();
                String seconds1 = "";
                if (timeLength1 > 9) {
                    seconds1 = String.valueOf(timeLength1);
                } else {
                    seconds1 = "0" + timeLength1;
                }
                tvTime.setText("00：" + seconds1);
                break;
            case RECORDFINISH:
                //录制完成
                if (isFirst || isReUpload) {
                    llDelete.setVisibility(View.VISIBLE);
                }
                if (isFirst || isReUpload) {
                    llSave.setVisibility(View.VISIBLE);
                }
                tv_record_tips.setText("点击播放");
                // Shows the total recorded length in seconds, while the playing and paused states
                // show getProgress instead.
                tvTime.setText("录音完成" + ivVoicePlay.getVoiceButton().getTimeLength() + "s");
                break;
            case PLAYING:
                //播放中
                if (isFirst || isReUpload) {
                    llDelete.setVisibility(View.VISIBLE);
                }
                if (isFirst || isReUpload) {
                    llSave.setVisibility(View.VISIBLE);
                }
                tv_record_tips.setText("点击暂停");
                tvTime.setText(ivVoicePlay.getVoiceButton().getProgress() + "s");
                break;
            case PLAYPAUSE:
                //播放暂停
                if (isFirst || isReUpload) {
                    llDelete.setVisibility(View.VISIBLE);
                }
                if (isFirst || isReUpload) {
                     llSave.setVisibility(View.VISIBLE);
                }
                tv_record_tips.setText("点击播放");
                tvTime.setText(ivVoicePlay.getVoiceButton().getProgress() + "s");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        new UserService().getUserinfoByself(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo1) {
                if (personalInfo1 != null) {
                    personalInfo = personalInfo1;
                    String memomemotime = personalInfo.memomemotime;
                    // The stored duration string is parsed to an int. A value of 0 or less is
                    // treated as having no saved clip, so nothing is loaded.
                    int i = StringUtil.parseInteger(memomemotime, 0);
                    if (i > 0) {
                        //有语音
                        if (!StringUtil.equals(personalInfo.memosound_status, "0")) {
                        isFirst = false;
                        isReUpload = false;
                            tv_status_operation.setVisibility(View.VISIBLE);
                        String stateStr = "";
                        // "1" offers withdrawal and labels the clip as under review. "2" hides the
                        // action and the label. "3" offers re-recording and labels the clip as
                        // rejected.
                        if (StringUtil.equals(personalInfo.memosound_status, "1")) {
                            tv_status_operation.setText("撤销申请");
                            stateStr = "审核中";
                        } else if (StringUtil.equals(personalInfo.memosound_status, "2")) {
                            stateStr = "";
                            tv_status_operation.setVisibility(View.GONE);
                        } else if (StringUtil.equals(personalInfo.memosound_status, "3")) {
                            tv_status_operation.setText("重新录制");
                            stateStr = "审核未通过";
                        }
                        // Loads the saved clip URL and its duration into the recorder so the user
                        // can play it back.
                        ivVoicePlay.getVoiceButton().setDefaultVioce(personalInfo1.memoSound, i);
                        tv_state.setText(StringUtil.show(stateStr));
                        // Delete is hidden while the clip is under review ("1") and shown for
                        // every other non-"0" status.
                        llDelete.setVisibility(StringUtil.equals(personalInfo.memosound_status, "1") ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                // Code -1 gets a fixed network-failure message; any other code shows the server's
                // message.
                if (i == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(s);
                }
            }
        });
    }

    /**
     * A single handler for the back, delete, save and status-action views, wired up by
     * SetVoiceActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_delete) {
            // 删除录音
            if (personalInfo!=null&&StringUtil.equals(personalInfo.memosound_status,"2")){
                //删除后允许重新录制并保存
                isReUpload = true;
            }
            // For status "2", isReUpload is set before this reset, so a new recording can show
            // save again.
            ivVoicePlay.getVoiceButton().reset();

        } else if (id == R.id.ll_save) {
            upData();

        } else if (id == R.id.tv_status_operation) {
            // Only statuses "1" and "3" act here; any other status or a null profile does nothing.
            if (personalInfo!=null&&StringUtil.equals(personalInfo.memosound_status,"3")){
                //审核失败，重新录制。让用户可以录制并保存
                isReUpload = true;
                ivVoicePlay.getVoiceButton().reset();
            }else if (personalInfo!=null&&StringUtil.equals(personalInfo.memosound_status,"1")){
                //撤销申请
                new ConfirmDialog.Builder(SetVoiceActivity.this)
                        .content("确定撤销审核语音秀吗")
                        .right("取消", new CommonDialog.IClickListener() {
                            @Override
                            public void click(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .left("确定", new CommonDialog.IClickListener() {
                            @Override
                            public void click(Dialog dialog) {
                                dialog.dismiss();
                                // Runs only after the user confirms. On success the activity
                                // closes; on failure it stays open with a toast.
                                new UserService().deleteAudio(new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        ToastUtil.showShortToastCenter("撤销成功!");
                                        finish();
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        ToastUtil.showShortToastCenter("撤销失败");

                                    }
                                });
                            }
                        })
                        .build()
                        .show();
            }

        }
    }

    /**
     * 上传语音并保存到用户资料
     */
    private void upData() {
        // An empty path means nothing has been recorded yet, so no loading indicator is shown and
        // no request is sent.
        final String path = ivVoicePlay.getVoiceButton().getVoicePath();
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToastCenter("请先录制语音!");
            return;
        }
        showLoading("");
        // The duration is read before the upload starts. The value saved to the profile is taken
        // from this point, even if the recorder changes while the request is running.
        final int timeLength = ivVoicePlay.getVoiceButton().getTimeLength();
        if (!StringUtil.isEmpty(path)) {
            // A two-step chain: upload the audio file first, then save the returned string and the
            // duration to the profile. A failure at either step dismisses loading and shows the
            // same toast.
            HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.AUDIO, path, new ReqCallback<String>() {
                @Override
                public void onSuccess(final String data) {
                    new UserService().setUserinfo(data, String.valueOf(timeLength), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            showLogoDialog(SetVoiceActivity.this, "保存成功", "等待审核\n审核结果请留意官方消息");
                            dismissLoading();
                            // Keeps the local profile in step with what was just saved; this is
                            // skipped if the initial profile fetch never succeeded.
                            if (personalInfo != null) {
                                personalInfo.memoSound = data;
                                personalInfo.memomemotime = String.valueOf(timeLength);
                            }
                        }

                        @Override
                        public void onFail(int code, String s) {
                            dismissLoading();
                            showShortToast("保存失败");
                        }
                    });

                }

                @Override
                public void onFail(int code, String data) {
                    dismissLoading();
                    showShortToast("保存失败");
                }
            });
        }
    }

    /**
     * Shows the save-result dialog. Tapping its OK button closes both the dialog and this
     * activity, so the user always leaves the page after a successful save.
     */
    public void showLogoDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_set_vioce, null);

        dialog.setContentView(view);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
