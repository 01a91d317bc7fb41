/*
 * Describes one file for listing and printing, built from a java.io.File, a path string or a
 * DocumentFile whose content Uri is kept for reading. Instances are Parcelable so they can be
 * passed between Android components; the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. getInputStream reads through the ContentResolver when a Uri is
 * present and through filePath otherwise. Several getters fill gaps when asked: the size is read
 * from disk when it is 0, the name is cut from the path when empty, and the display time falls
 * back to the stored date string.
 */
package com.lm.printlibrary.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.ralvidex.basemodule.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;

public class FileBean implements Parcelable {
    private String filePath;//文件路径
    private Uri fileUri;//文件Uri
    private String fileName;//文件名
    private String fileDate;//文件时间
    private int fileIcon;//文件icon
    /**
     * Milliseconds since the epoch, as returned by lastModified; 0 means unknown, and getFileTime
     * then shows fileDate instead.
     */
    private long fileTime = 0;
    /**
     * 0 is treated as not yet known, so getFileSize reads the length from disk.
     */
    private long fileSize;//文件大小
    private int fileState;
    private boolean isCheck;//是否选择
    private boolean showTip;//是否需要显示提示文字
    //是否需要水印
    private boolean watermark = false;


    public FileBean() {

    }

    /**
     * Parcel data has no field names, so this order must match writeToParcel exactly; swapping one
     * read shifts every later value. Booleans come back from single bytes, where any nonzero byte
     * means true.
     */
    protected FileBean(Parcel in) {
        filePath = in.readString();
        fileUri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
        fileDate = in.readString();
        fileIcon = in.readInt();
        fileTime = in.readLong();
        fileSize = in.readLong();
        fileState = in.readInt();
        isCheck = in.readByte() != 0;
        showTip = in.readByte() != 0;
        watermark = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public boolean isWatermark() {
        return watermark;
    }

    /**
     * A positive timestamp is formatted by FileUtils.longToString; otherwise the stored fileDate
     * is returned as is, which is null on a bean made with the no-argument constructor.
     */
    public String getFileTime() {
        if (fileTime > 0)
            return FileUtils.longToString(fileTime);
        else
            return fileDate;
    }

    /**
     * A zero size is re-read from filePath on every call, so an empty file hits the disk each
     * time. File.length returns 0 for a missing path, which includes the Uri path of a
     * DocumentFile bean. filePath must not be null here, since new File(null) throws
     * NullPointerException.
     */
    public long getFileSize() {
        if (fileSize == 0) {
            File file = new File(filePath);
            fileSize = file.length();
        }
        return fileSize;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    /**
     * filePath is only the path part of the Uri, not necessarily a real file-system path; reading
     * goes through fileUri in getInputStream.
     */
    public FileBean(DocumentFile documentFile) {
        fileUri = documentFile.getUri();
        filePath = documentFile.getUri().getPath();
        fileName = documentFile.getName();
        fileSize = documentFile.length();

        fileTime = documentFile.lastModified();
        fileDate = FileUtils.longToString(this.fileTime);
    }

    public FileBean(String path) {
        this(new File(path));
    }

    /**
     * Only fileTime is replaced: fileDate stays formatted from the file's own lastModified, so
     * getFileTime and getFileDate can show different times.
     */
    public FileBean(String path, long time) {
        this(new File(path));
        this.fileTime = time;
    }

    /**
     * Copies only the descriptive fields; fileUri, fileState, isCheck, showTip and watermark keep
     * their defaults, so the copy reads its content through filePath.
     */
    public static FileBean copyNoUri(FileBean other) {
        FileBean fileBean = new FileBean();
        fileBean.filePath = other.filePath;
        fileBean.fileName = other.fileName;
        fileBean.fileDate = other.fileDate;
        fileBean.fileIcon = other.fileIcon;
        fileBean.fileTime = other.fileTime;
        fileBean.fileSize = other.fileSize;
        return fileBean;
    }

    /**
     * File.length and lastModified return 0 for a missing file, so a missing path gives size 0 and
     * fileTime 0.
     */
    public FileBean(File file) {
        filePath = file.getAbsolutePath();
        fileName = file.getName();
        fileSize = file.length();
        fileTime = file.lastModified();
        fileDate = FileUtils.longToString(this.fileTime);

    }

    /**
     * Returns null when the file cannot be opened, with the stack trace printed; callers must
     * check for null and close the stream themselves.
     */
    public InputStream getInputStream(Context context) {
        InputStream inputStream = null;
        try {
            if (fileUri != null) {
                inputStream = context.getContentResolver().openInputStream(fileUri);
            } else {
                inputStream = new FileInputStream(filePath);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Uses the device's default time zone, and parts are not zero-padded, so 9:05 comes out as
     * "9:5". A fileTime of 0 gives the epoch in local time.
     */
    public String getFileTimeStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fileTime);
        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.YEAR));
        builder.append("-");
        // Calendar.MONTH is zero-based
        builder.append(calendar.get(Calendar.MONTH) + 1);
        builder.append("-");
        builder.append(calendar.get(Calendar.DAY_OF_MONTH));
        builder.append(" ");
        builder.append(calendar.get(Calendar.HOUR_OF_DAY));
        builder.append(":");
        builder.append(calendar.get(Calendar.MINUTE));
        return builder.toString();
    }

    /**
     * Returns "" for a null path, but getFileName and isImg read the raw field and do not get this
     * guard.
     */
    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Example: "/a/b/c.pdf" yields "c.pdf". With no slash, lastIndexOf returns -1 and the whole
     * path is returned; a null filePath throws NullPointerException.
     */
    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDate() {
        return fileDate == null ? "" : fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public int getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(int fileIcon) {
        this.fileIcon = fileIcon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Decides by how the lowercased path ends, not by the contents, so "PHOTO.JPG" counts as an
     * image.
     */
    public boolean isImg() {
        String file = filePath.toLowerCase();
        return file.endsWith("jpg") ||
                file.endsWith("jpeg") ||
                file.endsWith("png") ||
                file.endsWith("webp");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the same order the Parcel constructor reads it; a field added here must be added
     * at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeParcelable(fileUri, flags);
        dest.writeString(fileName);
        dest.writeString(fileDate);
        dest.writeInt(fileIcon);
        dest.writeLong(fileTime);
        dest.writeLong(fileSize);
        dest.writeInt(fileState);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (showTip ? 1 : 0));
        dest.writeByte((byte) (watermark ? 1 : 0));
    }

    /**
     * Raw milliseconds; 0 when no time is known.
     */
    public long getFileTimeLong() {
        return fileTime;
    }
}
