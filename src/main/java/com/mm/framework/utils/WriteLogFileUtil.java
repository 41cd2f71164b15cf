/*
 * Appends timestamped lines to a per-day text file under the app's files/log directory. It can
 * also delete the older files or upload every file through HttpServiceManager. writeFileToSD and
 * cleanLogFile both take today's name from todayName, so they always agree on which file is
 * current. Both are synchronized on the class, so a clean never runs in the middle of an append.
 */
package com.mm.framework.utils;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 本地日志文件，写在 app files/log 目录下，每天一个文件
 */
public class WriteLogFileUtil {
    /**
     * 是否写本地日志，由初始化参数控制
     */
    public static boolean isWriteLocalLog = false;

    private static File getLogDir() {
        return new File(BaseAppLication.getContext().getFilesDir(), "log");
    }

    /**
     * Formats the current time with the pattern yyyyMMdd and adds .txt; writing and cleaning both
     * use this to pick today's file.
     */
    private static String todayName() {
        return DateUtils.transForDate(System.currentTimeMillis(), "yyyyMMdd") + ".txt";
    }

    /**
     * 追加一行日志
     */
    public static synchronized void writeFileToSD(String tag, String msg) {
        if (!isWriteLocalLog) {
            return;
        }
        File dir = getLogDir();
        // If the directory is missing and cannot be created, this line is dropped without any
        // error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = DateUtils.transForDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Append mode creates the file on the first line of the day and adds to its end after
        // that; write failures are printed and swallowed.
        try (FileWriter writer = new FileWriter(new File(dir, todayName()), true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除今天以前的日志
     */
    public static synchronized void cleanLogFile() {
        File[] files = getLogDir().listFiles();
        if (files == null) {
            return;
        }
        String today = todayName();
        for (File file : files) {
            // Deletes every entry whose name differs from today's, so only the file currently
            // being written to survives.
            if (!today.equals(file.getName())) {
                file.delete();
            }
        }
    }

    /**
     * 上传本地日志（服务端下发指令时）
     */
    public static void uploadLocalLog() {
        File[] files = getLogDir().listFiles();
        if (files == null) {
            return;
        }
        // Each file, today's included, is uploaded as a separate request.
        for (File file : files) {
            HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.TEMPORARY_LOG, file.getPath(), true, new ReqCallback<String>() {
                @Override
                public void onSuccess(String url) {
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }
    }
}
