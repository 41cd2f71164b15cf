// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.RecordManager): there is no microphone here, so a take
// records no audio. start() moves to RECORDING; stop() writes an empty file in the record folder, moves to IDLE and
// passes the file to the result listener; pause() moves to PAUSE.
package com.zlw.main.recorderlib;

import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;

public class RecordManager {
    private static volatile RecordManager instance;
    private String recordDir;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private RecordResultListener recordResultListener;
    private RecordStateListener recordStateListener;

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        this.recordResultListener = recordResultListener;
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        setState(RecordHelper.RecordState.RECORDING);
    }

    public void pause() {
        if (state == RecordHelper.RecordState.RECORDING) {
            setState(RecordHelper.RecordState.PAUSE);
        }
    }

    public void stop() {
        if (state == RecordHelper.RecordState.IDLE) {
            return;
        }
        setState(RecordHelper.RecordState.IDLE);
        File file = new File(recordDir == null ? System.getProperty("java.io.tmpdir") : recordDir,
                "record_" + System.currentTimeMillis() + ".wav");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            if (recordStateListener != null) {
                recordStateListener.onError(e.getMessage());
            }
            return;
        }
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
    }

    private void setState(RecordHelper.RecordState state) {
        this.state = state;
        if (recordStateListener != null) {
            recordStateListener.onStateChange(state);
        }
    }
}
