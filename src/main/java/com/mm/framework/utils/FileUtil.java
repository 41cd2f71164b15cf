/*
 * Static file helpers: existence, type and size checks on a File or a path that accept null,
 * deletion, and a device-identifier text file under external storage that readFileBySD and
 * writeFileToSD both reach through udidFile. Both constants are computed once when the class
 * loads, so BaseAppLication.getContext() must already return a context by then.
 */
package com.mm.framework.utils;

import android.os.Environment;

import com.mm.framework.base.BaseAppLication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {
    /**
     * 录音文件目录（以 / 结尾）
     */
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory().getPath() + "/voice/";
    /**
     * app 的缓存目录
     */
    public static final File cacheDir = BaseAppLication.getContext().getCacheDir();

    /**
     * 路径对应的文件，路径为空时返回 null
     */
    public static File getFileByPath(String path) {
        // A path of only spaces counts as empty and gives null, which deleteFile(String) then
        // turns into false.
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /**
     * 是否为存在的目录
     */
    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 是否为存在的文件
     */
    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isFileExists(String path) {
        // Null is checked here because new File(null) throws NullPointerException.
        return path != null && isFileExists(new File(path));
    }

    /**
     * 文件字节数，不存在时为 0
     */
    public static long getFileLen(File file) {
        // Directories pass the existence check too, so File.length() is returned for them as well.
        return isFileExists(file) ? file.length() : 0;
    }

    public static boolean deleteFile(File file) {
        // For a directory File.delete() succeeds only when it is empty; nothing here recurses.
        return file != null && file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    /**
     * SD 卡上保存的设备标识文件，卸载重装后仍在
     */
    private static File udidFile() {
        // Hidden .udid folder under the external storage root; the reader and the writer both
        // resolve the same path through this method.
        return new File(Environment.getExternalStorageDirectory(), ".udid/udid.txt");
    }

    /**
     * 读取 SD 卡上保存的设备标识，没有或读取失败返回空串
     */
    public static String readFileBySD() {
        File file = udidFile();
        if (!isFileExists(file)) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // An empty file gives a zero-length buffer, read returns 0, and the method returns "".
            byte[] bytes = new byte[(int) file.length()];
            int len = in.read(bytes);
            return len > 0 ? new String(bytes, 0, len, "UTF-8").trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 设备标识写到 SD 卡，失败忽略
     */
    public static void writeFileToSD(String content) {
        File file = udidFile();
        // Creates the .udid folder if it is missing; the result is ignored, and a failure shows up
        // as an IOException on open, which is swallowed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Overwrites any earlier identifier rather than appending.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
        }
    }
}
