/*
 * Circular image button that records up to max seconds of audio through the RecordManager
 * singleton and plays it back through the MediaPlayerUtile singleton, drawing the elapsed seconds
 * as an arc. A STATUS value drives the icon and the click behaviour, and updateStatus is where it
 * changes. recordHandler ticks once a second: while recording it counts progress up and stops at
 * max, while playing it counts progress down from the recorded length. The record result listener
 * stores the file path and moves to RECORDFINISH. release() must run at ON_DESTROY to detach from
 * the singletons.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mm.framework.data.call.CallConfig;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.MediaPlayerUtile;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.mine.R;
import com.zlw.main.recorderlib.RecordManager;

/**
 * 录音控件
 */
public class RecordVoiceButton extends AppCompatImageView implements LifecycleObserver {

    /**
     * Handler message codes for the one-second recording and playback ticks.
     */
    public static final int WHAT_RECORD = 1;
    public static final int WHAT_PLAY = 2;

    private Paint mPaint;

    private int centerX;
    private int centerY;
    private int strokeWidth;
    private float radius;
    private String voicePath;

    /**
     * Recorded length in whole seconds, counted from handler ticks rather than read from the audio
     * file.
     */
    private int timeLength;
    /**
     * Seconds shown by the arc: counts up while recording and down while playing.
     */
    private int progress;
    private STATUS status = STATUS.IDLE;
    private boolean isRecordingFinish;

    //做进度动画的画笔
    private Paint progressPaint;

    //最大进度
    private int max = 15;
    //弧形开始的角度
    private int startAngle = -90;

    final RecordManager recordManager = RecordManager.getInstance();
    private boolean isRecord;
    private boolean isPlay;

    private RecordVoiceButton.onStatusChangeListen listen;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the view.
     */
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RECORD:
                    // Example: after the 15th tick timeLength is 15, which is not below max, so
                    // stopRecord runs instead of scheduling another tick.
                    ++progress;
                    timeLength = progress;
                    setRecordProgress(progress);
                    if (timeLength < max) {
                        recordHandler.sendEmptyMessageDelayed(WHAT_RECORD, 1000);
                    } else {
                        // Only stops the recorder; the status becomes RECORDFINISH when the record
                        // result listener fires.
                        stopRecord();
                    }
                    break;

                case WHAT_PLAY:
                    // When progress reaches 0, recordFinish resets it to timeLength so the arc
                    // shows the full length again.
                    --progress;
                    setPlayProgress(progress);
                    if (progress > 0) {
                        recordHandler.sendEmptyMessageDelayed(WHAT_PLAY, 1000);
                    } else {
                        recordFinish();
                    }
                    break;
            }
        }
    };

    public String getVoicePath() {
        return voicePath;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public int getProgress() {
        return progress;
    }

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Registers this view's listeners on the shared MediaPlayerUtile and RecordManager singletons;
     * release() clears the record result listener.
     */
    private void init() {
        mPaint = new Paint();


        //设置是否抗锯齿
        mPaint.setAntiAlias(true);
        //设置画笔宽度
        mPaint.setStrokeWidth(strokeWidth);
        //设置画笔的风格为空心
        mPaint.setStyle(Paint.Style.STROKE);
        //设置画笔颜色
        mPaint.setColor(Color.parseColor("#FFB584FF"));

        // Also the inset used in onDraw, so the stroke stays inside the view bounds.
        strokeWidth = DimenUtil.dp2px(getContext(), 3.4f);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);//圆环-画笔宽度
        progressPaint.setColor(Color.parseColor("#955EFF"));//进度画笔颜色

        MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);

        // The recorder reports the finished file here; storing its path is what lets playAudio
        // play it.
        RecordManager.getInstance().setRecordResultListener(result -> {
            voicePath = result.getAbsolutePath();
            recordFinish();
        });

        setImageResource(R.drawable.ic_voice_say);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in IDLE. Sweep is 360/max*progress from -90 (twelve o'clock), e.g. max
        // 15 and progress 5 gives 120 degrees.
        if (status != STATUS.IDLE) {
            canvas.drawArc(strokeWidth //左
                    , strokeWidth //上
                    , getMeasuredWidth() - strokeWidth //右
                    , getMeasuredHeight() - strokeWidth //下
                    , startAngle //进度开始的角度
                    , (float) 360 / max * progress //进度
                    , false
                    , progressPaint
            );
        }
    }

    public void setRecordProgress(int progress) {
        updateStatus(STATUS.RECORDING);
        this.progress = progress;
    }

    public void setPlayProgress(int progress) {
        updateStatus(STATUS.PLAYING);
        this.progress = progress;
    }

    /**
     * Refills the arc to the full recorded length.
     */
    public void recordFinish() {
        updateStatus(STATUS.RECORDFINISH);
        progress = timeLength;
    }

    /**
     * Returns to a fresh state so startRecord, which only acts in IDLE, can record again.
     */
    public void reset() {
        updateStatus(STATUS.IDLE);
        this.progress = 0;
        this.timeLength = 0;
        this.voicePath = "";
        stopPlayer();
    }

    /**
     * Loads an existing recording so it can be played without recording; progress also serves as
     * its length in seconds.
     */
    public void setDefaultVioce(String path,int progress){
        this.voicePath = path;
        this.progress = progress;
        this.timeLength = progress;
        updateStatus(STATUS.RECORDFINISH);
    }

    public STATUS getStatus(){
        return status;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        radius = (float) centerX / 57f * 50f;
    }


    /**
     * 开始录音
     */
    public void startRecord() {
        // Only IDLE starts a recording; RECORDING and RECORDFINISH return, so a finished recording
        // needs reset() first. Recording is refused unless CallConfig reports no active call.
        if (STATUS.RECORDING == status) {
            return;
        } else if (STATUS.IDLE == status) {
            if (CallConfig.callState != CallConfig.CallState.Leave) {
                ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能!");
                return;
            }
            stopPlayer();
            // Clears ticks left over from an earlier recording or playback so the count starts
            // from zero.
            recordHandler.removeMessages(WHAT_PLAY);
            recordHandler.removeMessages(WHAT_RECORD);
            isRecordingFinish = false;
            timeLength = 0;
            progress = 0;
            RecordManager.getInstance().changeRecordDir(FileUtil.VOICE_PATH);
            isRecord = true;

            progress = 0;
            timeLength = 0;
            RecordManager.getInstance().start();

            updateStatus(STATUS.RECORDING);
            invalidate();
            // The first tick comes one second after start, so progress matches elapsed seconds.
            recordHandler.sendEmptyMessageDelayed(WHAT_RECORD, 1000);
        } else {
            return;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Ignored unless recording, which also guards the call from the handler at max.
        if (STATUS.RECORDING != status) {
            return;
        }

        isRecordingFinish = true;

        isRecord = false;

        RecordManager.getInstance().stop();
        recordHandler.removeMessages(WHAT_RECORD);
    }


    /**
     * 播放声音
     */
    public void playAudio() {
        // Plays only from RECORDFINISH and only with a stored path. The countdown is not started
        // here; it starts when MediaPlayerUtile reports startPlayer to onDialogPlayerListener.
        if (STATUS.RECORDFINISH == status && STATUS.PLAYING != status) {
        } else {
            return;
        }

        if (TextUtils.isEmpty(this.voicePath)) {
            return;
        }
        updateStatus(STATUS.PLAYING);
        isPlay = true;

        MediaPlayerUtile.getInstance().openPlayer(voicePath,OnUserinfoCompletion,onErrorListener);

    }

    /**
     * 播放完成监听
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Natural end of playback returns to RECORDFINISH with a full arc, ready to play
            // again.
            isPlay = false;
            //清空播放对象
            stopPlayer();
            recordFinish();
        }
    };

    final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            recordHandler.sendEmptyMessageDelayed(WHAT_PLAY, 1000);
        }
    };

    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            // A playback error also returns to RECORDFINISH and tells the user the audio failed to
            // load.
            isPlay = false;
            //清空播放对象
            stopPlayer();
            recordFinish();
            showShortToast("语音加载失败~");
            return false;
        }
    };

    /**
     * Playback errors when stopping are logged and swallowed so state changes around it still
     * happen.
     */
    public void stopPlayer(){
        try {
            MediaPlayerUtile.getInstance().stopPlayer();
        }catch (Exception e){
            KLog.d("ylol>>>record e = "+e);
        }
    }

    public void pausePlayer(){

        // Only a playing recording can pause; the status changes only if the player call did not
        // throw.
        if (status != STATUS.PLAYING)return;

        try {
            MediaPlayerUtile.getInstance().pausePlayer();
            updateStatus(STATUS.PLAYPAUSE);
        }catch (Exception e){
            KLog.d("ylol>>>record e = "+e);
        }
    }

    public void reStartPlayer(){
        // Only a paused recording can resume.
        if (status != STATUS.PLAYPAUSE)return;
        try {
            MediaPlayerUtile.getInstance().reStart();
            updateStatus(STATUS.PLAYING);
         }catch (Exception e){
            KLog.d("ylol>>>record e = "+e);
        }
    }

    /**
     * Picks the icon per state (PLAYPAUSE shares the play icon with RECORDFINISH), redraws so the
     * arc appears or disappears, and notifies the listener on every call, even when the status has
     * not changed.
     */
    public void updateStatus(STATUS status) {

        if (status == STATUS.IDLE) {
            setImageResource(R.drawable.ic_voice_say);
        } else if (status == STATUS.RECORDING) {
            setImageResource(R.drawable.ic_voice_saying);
        } else if (status == STATUS.RECORDFINISH) {
            setImageResource(R.drawable.ic_voice_play);
        } else if (status == STATUS.PLAYING) {
            setImageResource(R.drawable.ic_voice_playing_bg);
        } else if (status == STATUS.PLAYPAUSE){
            setImageResource(R.drawable.ic_voice_play);
        }
        this.status = status;
        invalidate();

        if (listen != null){
            listen.onChange(status);
        }

    }

    /**
     * Drives the playback countdown: startPlayer schedules the first WHAT_PLAY tick one second
     * later, and stop, pause or error drop pending ticks, so progress keeps its current value.
     */
    MediaPlayerUtile.OnPlayerListener onDialogPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            recordHandler.sendEmptyMessageDelayed(WHAT_PLAY, 1000);
        }

        @Override
        public void stopPlayer() {
            recordHandler.removeMessages(WHAT_PLAY);
        }

        @Override
        public void pausePlayer() {
            recordHandler.removeMessages(WHAT_PLAY);
        }

        @Override
        public void onException() {
            recordHandler.removeMessages(WHAT_PLAY);
        }
    };

    public enum STATUS {
        IDLE,
        RECORDING,
        PLAYING,
        PLAYPAUSE,
        RECORDFINISH,
    }


    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }




    public void setStatusChangeListen(RecordVoiceButton.onStatusChangeListen listen) {
        this.listen = listen;
    }

    /**
     * Receives every status set through updateStatus.
     */
    public interface onStatusChangeListen{
        void onChange(STATUS status);
    }



    /**
     * Only called if the view was added as a lifecycle observer, e.g. through
     * RecordVoiceView.addLifecycleObserver.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void release(){


        RecordManager.getInstance().setRecordResultListener(null);

        MediaPlayerUtile.getInstance().release();
    }
}
