/*
 * Lets the user record a short greeting voice clip, play it back, delete it and submit it for
 * review. RecordVoiceView reports each recorder status to updateButton, which swaps the hint text,
 * the timer text and the save and delete buttons. Saving uploads the local file with
 * uploadFileYun, then passes the response string, the duration and a timestamped remark to
 * AccostVoiceModel.addVoice. An actionResult with action 0 opens a dialog whose button closes the
 * screen.
 */
package com.mm.mine.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.mine.R;
import com.mm.mine.databinding.ActAddAccostVoiceBinding;
import com.mm.mine.model.AccostVoiceModel;
import com.mm.mine.ui.widget.RecordVoiceButton;
import com.mm.mine.ui.widget.RecordVoiceView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

/**
 * 添加搭讪语音
 */
@Route(path = ARouterConfig.Mine.ADD_ACCOST_VOICE)
public class AddAccostVoiceActivity extends MvvMBaseActivity<ActAddAccostVoiceBinding, AccostVoiceModel> {


    /**
     * True from the start of an upload until it fails or the model reports action 0. While it is
     * set, upData returns at once, so repeated save taps send nothing more.
     */
    private boolean isUpload = false;

    @Override
    protected AccostVoiceModel getViewModel() {
        return buildViewModel(AccostVoiceModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_accost_voice;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("添加语音", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
        setStatusBar();
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.ivVoicePlay.setStatusChangeListen(new RecordVoiceView.onStatusChangeListen() {
            @Override
            public void onChange(RecordVoiceButton.STATUS status) {
                updateButton(status);
            }
        });
        mBinding.ivVoicePlay.addLifecycleObserver(this);
        // Both buttons route through onViewClicked, which picks the action by view id.
        mBinding.llSave.setOnClickListener(this::onViewClicked);
        mBinding.llDelete.setOnClickListener(this::onViewClicked);
    }


    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.actionResult.observe(this, result -> {
            // Only action 0 is handled. Other action codes leave isUpload and the screen as they
            // are.
            if (result.action == 0) {
                showLogoDialog(mContext, "提交成功", "等待审核\n审核结果请留意官方消息");
                isUpload = false;
            }
        });
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_delete) {
            // Delete discards the recording by resetting the voice button.
            mBinding.ivVoicePlay.getVoiceButton().reset();
        } else if (id == R.id.ll_save) {
            upData();
        }
    }

    private void upData() {
        if (isUpload) {
            return;
        }
        String voicePath = mBinding.ivVoicePlay.getVoiceButton().getVoicePath();
        // The remark sent with the clip is the fixed prefix 搭讪语音_ followed by
        // TimeUtil.getCurrentTime().
        String remrak = "搭讪语音_" + TimeUtil.getCurrentTime();
        if (TextUtils.isEmpty(voicePath)) {
            ToastUtil.showShortToastCenter("请先录制语音!");
            return;
        }
        // The duration is read before the upload and captured by the callback, so the value sent
        // is the length at the moment save was tapped.
        int timeLength = mBinding.ivVoicePlay.getVoiceButton().getTimeLength();
        if (!StringUtil.isEmpty(voicePath)) {
            isUpload = true;
            showLoading("");
            HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.AUDIO, voicePath, new ReqCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The loading indicator stays up and isUpload stays true past this point,
                    // until the model's result arrives in initObserve.
                    mViewModel.addVoice(response, String.valueOf(timeLength), remrak);
                }

                @Override
                public void onFail(int errCode, String errMessage) {
                    // Clearing the flag on failure lets the user tap save again. An empty error
                    // message falls back to 保存失败.
                    isUpload = false;
                    dismissLoading();
                    ToastUtil.showShortToastCenter(TextUtils.isEmpty(errMessage) ? "保存失败" : errMessage);
                }
            });
        }
    }


    /**
     * Builds a one-button dialog from dialog_set_vioce with the given title and message. Pressing
     * the button finishes the activity and then dismisses the dialog.
     */
    public void showLogoDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_vioce, null);
        dialog.setContentView(view);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        tv_title.setText(title);
        tv_msg.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          finish();
                                          dialog.dismiss();
                                      }
                                  }
        );
        dialog.show();

    }

    /**
     * Maps each recorder status to the bottom controls. Delete and save are visible only once a
     * recording exists (finished, playing or paused). While idle or recording they are INVISIBLE,
     * so they still take up their space.
     */
    private void updateButton(RecordVoiceButton.STATUS status) {
        switch (status) {
            case IDLE://空闲
                mBinding.tvTime.setText("");
                mBinding.llDelete.setVisibility(View.INVISIBLE);
                mBinding.llSave.setVisibility(View.INVISIBLE);
                mBinding.tvRecordTips.setText("点击录制，最长15s");
                break;
            case RECORDING://录音中
                mBinding.llDelete.setVisibility(View.INVISIBLE);
                mBinding.llSave.setVisibility(View.INVISIBLE);
                mBinding.tvRecordTips.setText("点击录制，最长15s");
                // Seconds are padded to two digits: 7 becomes 00：07, while 12 stays 00：12.
                int timeLength = mBinding.ivVoicePlay.getVoiceButton().getTimeLength();
                String tt = timeLength > 9 ? String.valueOf(timeLength) : "0" + timeLength;
                mBinding.tvTime.setText("00：" + tt);
                break;
            case RECORDFINISH://录音完成
                mBinding.llDelete.setVisibility(View.VISIBLE);
                mBinding.llSave.setVisibility(View.VISIBLE);
                mBinding.tvRecordTips.setText("点击播放");
                mBinding.tvTime.setText("录音完成" + mBinding.ivVoicePlay.getVoiceButton().getTimeLength() + "s");
                break;
            case PLAYING://播放中
                mBinding.llDelete.setVisibility(View.VISIBLE);
                mBinding.llSave.setVisibility(View.VISIBLE);
                mBinding.tvRecordTips.setText("点击暂停");
                // During playback and pause, the timer shows the voice button's progress value
                // followed by s.
                mBinding.tvTime.setText(mBinding.ivVoicePlay.getVoiceButton().getProgress() + "s");
                break;
            case PLAYPAUSE://暂停
                mBinding.llDelete.setVisibility(View.VISIBLE);
                mBinding.llSave.setVisibility(View.VISIBLE);
                mBinding.tvRecordTips.setText("点击播放");
                mBinding.tvTime.setText(mBinding.ivVoicePlay.getVoiceButton().getProgress() + "s");
                break;
            default:
                break;
        }
    }

}
