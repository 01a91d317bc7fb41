/*
 * Collects the file work the libraries need: folder setup, recursive delete, stream copies, PNG
 * saves, text reads, background downloads and zip extraction. Writers call initFilePath first so
 * parent folders exist and an old file is gone before a new stream opens. IOExceptions are caught,
 * logged through LogUtils and turned into false, an empty string or a failed callback.
 */
package com.ralvidex.basemodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the libraries: paths, copies, bitmaps, downloads and zips. None throws: a
 * failure is logged and reported through the return value or callback.
 */
public class DownloadUtils {

    /**
     * Handed back unchanged in DownloadCallback.complete, so a caller running several downloads
     * can tell which one finished.
     */
    public static class DownloadSet {
        private final String url;
        private final String savePath;

        public DownloadSet(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public String getUrl() {
            return url;
        }

        public String getSavePath() {
            return savePath;
        }
    }

    public interface DownloadCallback {
        /**
         * Whole percent from 0 to 100, called on the download thread, and only when the server
         * sent a content length.
         */
        void progress(int progress);

        /**
         * Runs on the download thread.
         */
        void complete(boolean success, String msg, File file, DownloadSet downloadSet);
    }

    public interface UnZipCallback {
        void unZipFile(String path);
    }

    /**
     * The app's own files folder.
     */
    public static String getPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getExternalStorageDirectory(String dir) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir;
    }

    /**
     * Creates the file's folders; with overwrite a file already there is deleted first.
     */
    public static boolean initFilePath(String path, boolean overwrite) {
        File file = new File(path);
        File parent = file.getParentFile();
        // mkdirs is tried only when the folder is missing; a path with no parent, such as a bare
        // file name, skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Without overwrite, or when nothing exists at the path, the result is true; with
        // overwrite and an existing file it is whatever delete() returns.
        return !overwrite || !file.exists() || file.delete();
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean delFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so both go straight to
        // the delete; the children's results are ignored, and a folder that keeps a child makes
        // the final delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child);
            }
        }
        return file.delete();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return copyFile(in, destPath);
        } catch (IOException e) {
            LogUtils.showLog("复制失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the stream to the file and closes the stream.
     */
    public static boolean copyFile(InputStream in, String destPath) {
        if (in == null) {
            return false;
        }
        // Its result is ignored, so a folder that cannot be created shows up as the
        // FileOutputStream exception below.
        initFilePath(destPath, true);
        // Declaring in as a resource closes the caller's stream on every path, including failures.
        try (InputStream input = in; OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; only len bytes are written because the last chunk
            // is usually shorter than the buffer.
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.showLog("复制失败：" + e.getMessage());
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        initFilePath(path, true);
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value is ignored; the result is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.showLog("保存图片失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the whole stream as UTF-8 text in one line, its lines joined without breaks, and
     * closes it.
     */
    public static String inputStream2String(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder out = new StringBuilder();
            String line;
            // readLine strips line endings, so a stream holding the lines a and b comes back as
            // ab.
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        } catch (IOException e) {
            LogUtils.showLog("读取失败：" + e.getMessage());
            return "";
        }
    }

    /**
     * Downloads on a new thread into the set's save path.
     */
    public static void downloadFile(DownloadSet downloadSet, DownloadCallback callback) {
        // Runs on a new thread, so the method returns at once and both callbacks arrive off the UI
        // thread.
        new Thread(() -> {
            File file = new File(downloadSet.getSavePath());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadSet.getUrl()).openConnection();
                // getResponseCode opens the connection; any status other than 200 reports failure
                // with a message such as HTTP 404 and leaves the target file untouched.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.complete(false, "HTTP " + connection.getResponseCode(), file, downloadSet);
                    return;
                }
                // -1 when the server sends no length, which turns off progress below.
                long total = connection.getContentLengthLong();
                initFilePath(file.getAbsolutePath(), true);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Multiplying before dividing, in long, keeps small steps, e.g. 4096
                            // bytes done of 8192 gives 4096 * 100 / 8192 = 50.
                            callback.progress((int) (done * 100 / total));
                        }
                    }
                }
                // Reached only after both streams are closed, so the file is complete when the
                // callback reads it.
                callback.complete(true, "下载完成", file, downloadSet);
            } catch (IOException e) {
                // Covers a malformed url, a lost connection and a write failure alike; a partly
                // written file may remain at the path.
                callback.complete(false, e.getMessage(), file, downloadSet);
            }
        }).start();
    }

    /**
     * Unpacks the zip into outDir, calling back with each file's path; with clearOut, outDir is
     * emptied first. False when the zip cannot be read or holds no file.
     */
    public static boolean unZipFile(String zipPath, String outDir, boolean clearOut, UnZipCallback callback) {
        File out = new File(outDir);
        if (clearOut) {
            delFile(out);
        }
        boolean any = false;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are paths inside the zip, so a name like a/b.txt lands in a
                // subfolder of outDir.
                File target = new File(out, entry.getName());
                if (entry.isDirectory()) {
                    // Folder entries only create their folder and do not set any, so a zip holding
                    // only folders returns false.
                    target.mkdirs();
                    continue;
                }
                initFilePath(target.getAbsolutePath(), true);
                try (OutputStream fileOut = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // whole zip, so this loop copies one file.
                    while ((len = zip.read(buffer)) != -1) {
                        fileOut.write(buffer, 0, len);
                    }
                }
                any = true;
                callback.unZipFile(target.getAbsolutePath());
            }
        } catch (IOException e) {
            LogUtils.showLog("解压失败：" + e.getMessage());
            // A failure midway returns false even when earlier files were already unpacked and
            // reported.
            return false;
        }
        return any;
    }
}
