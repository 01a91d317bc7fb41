/*
 * Holds absolute folder paths under the external storage root where messaging apps, browsers and
 * the camera store received or downloaded files, and groups them into lists by source. Every path
 * is built once from BASE_PATH when the class loads. The lists come from Arrays.asList, so they
 * cannot grow or shrink.
 */
package com.lm.printlibrary.util;

import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class FilePath {
    /**
     * Read once at class initialization; every other constant is a plain string joined onto this
     * root.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath();


    /**
     * Some of these paths end with "/" and some do not (WX_PATH does, QQ_PATH does not), so
     * joining a file name onto them needs care.
     */
    public final static String WX_PATH = BASE_PATH + "/tencent/MicroMsg/Download/";
    public final static String WX_PATH1 = BASE_PATH + "/Download/WeiXin/";
    public final static String WX_PATH2 = BASE_PATH + "/Android/data/com.tencent.mm/MicroMsg/Download/";
    public final static String WX_PATH3 = BASE_PATH + "/Pictures/WeiXin";

    public final static String QQ_PATH = BASE_PATH + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public final static String QQ_PATH1 = BASE_PATH + "/tencent/QQfile_recv";


    public final static String QQ_MAIL_PATH = BASE_PATH + "/Download/QQMail";
    public final static String DD_PATH = BASE_PATH + "/DingTalk";
    //浏览器
    public final static String KK_BROWSER_PATH = BASE_PATH + "/Quark/Download";
    public final static String UC_BROWSER_PATH = BASE_PATH + "/UCDownloads";
    public final static String QQ_BROWSER_PATH = BASE_PATH + "/QQBrowser";
    public final static String LB_BROWSER_PATH = BASE_PATH + "/kbrowser_fast/download";
    /**
     * This is the general Download folder; QQ_MAIL_PATH and WX_PATH1 are subfolders of it.
     */
    public final static String A360_BROWSER_PATH = BASE_PATH + "/Download";
    public final static String A2345_BROWSER_PATH = BASE_PATH + "/2345Browser";
    public final static String BD_BROWSER_PATH = BASE_PATH + "/Android/data/com.baidu.searchbox/files/downloads";


    //微信图片路径
    public final static String WX_IMAGE_PATH = BASE_PATH + "/tencent/MicroMsg/WeiXin/";
    public final static String WX_SYS_PATH = BASE_PATH + "/DCIM/";
    public final static String WX_SYS_PATH2 = BASE_PATH + "/Pictures/";
    //扫描路径
    public final static String SCAN_PATH = BASE_PATH + "/Pictures/";


    /**
     * Fixed-size list: add or remove throws UnsupportedOperationException. It includes
     * WX_SYS_PATH2, which equals SCAN_PATH, but not WX_PATH1, WX_PATH3 or QQ_MAIL_PATH.
     */
    public final static List<String> DIRECTORY_ALL = Arrays.asList(
            WX_PATH,
            WX_PATH2,
            QQ_PATH,
            QQ_PATH1,
            DD_PATH,
            KK_BROWSER_PATH,
            UC_BROWSER_PATH,
            QQ_BROWSER_PATH,
            LB_BROWSER_PATH,
            A360_BROWSER_PATH,
            A2345_BROWSER_PATH,
            BD_BROWSER_PATH,
            WX_IMAGE_PATH,
            WX_SYS_PATH,
            WX_SYS_PATH2
    );

    public final static List<String> DIRECTORY_QQ = Arrays.asList(
            QQ_PATH,
            QQ_PATH1
    );
    /**
     * Unlike DIRECTORY_ALL, this list includes WX_PATH1 under Download and WX_PATH3 under
     * Pictures.
     */
    public final static List<String> DIRECTORY_WX = Arrays.asList(
            WX_PATH,
            WX_PATH1,
            WX_PATH2,
            WX_PATH3
    );
    public final static List<String> DIRECTORY_DD = Arrays.asList(
            DD_PATH
    );
    public final static List<String> DIRECTORY_SCAN = Arrays.asList(
            SCAN_PATH
    );

    public final static List<String> DIRECTORY_DOWNLOAD = Arrays.asList(
            KK_BROWSER_PATH,
            UC_BROWSER_PATH,
            QQ_BROWSER_PATH,
            LB_BROWSER_PATH,
            A360_BROWSER_PATH,
            A2345_BROWSER_PATH,
            BD_BROWSER_PATH
    );


}
