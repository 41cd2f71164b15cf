// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.RecordManager): there is no microphone here, so a take
// records silence. start() moves to RECORDING; stop() writes a WAV file (8 kHz, 16-bit mono silence as long as the
// take) in the record folder, moves to IDLE and passes the file to the result listener; pause() moves to PAUSE.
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
    private long startedAt;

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
        startedAt = System.currentTimeMillis();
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
            // The silence spans all the wall-clock time since the last start(), paused stretches
            // included, unlike the library, whose take holds no audio from the time it was paused.
            writeSilence(file, System.currentTimeMillis() - startedAt);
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

    // 8 kHz 16-bit mono PCM: 16 bytes per millisecond, after the 44-byte WAV header
    private static void writeSilence(File file, long millis) throws IOException {
        int data = (int) Math.max(0, millis) * 16;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(wav.array());
        }
    }
}
