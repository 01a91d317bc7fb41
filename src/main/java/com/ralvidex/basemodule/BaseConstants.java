/*
 * Holds app-wide constants, plus support contact and document links that start as defaults and can
 * be replaced at runtime. initBaseSetInfo copies non-empty values from a BaseSetInfo into those
 * fields and caches the object in a static field. It also saves the object as JSON in shared
 * preferences under "baseSetInfo". getBaseSetInfo restores the object from there on first access,
 * so the replaced values survive a restart.
 */
package com.ralvidex.basemodule;

import android.text.TextUtils;

import com.ralvidex.basemodule.mode.BaseSetInfo;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

public class BaseConstants {
    public static final boolean ENABLE_ENCODE = true; //加密


    public static final boolean isHuawei = false;

    /**
     * Read from the "ultimate.baseUrl" system property; the literal is used only when that
     * property is unset.
     */
    public static final String BASE_URL = System.getProperty("ultimate.baseUrl", "https://api.example/appManage/");

    public static String sTbsKey = "";

    public final static String MARKET = "yyb";


    /**
     * Defaults until initBaseSetInfo replaces them; the getters below turn null into "".
     */
    private static String KF_WX = "support_wx";
    private static String KF_TELL = "10000000000";

    public static String getKfWx() {
        return KF_WX == null ? "" : KF_WX;
    }

    public static String getKfTell() {
        return KF_TELL == null ? "" : KF_TELL;
    }

    private static String YHXY = "http://docs.example/android/com.calrelio.ultimate/yhxytjq.html";
    private static String YSZC = "http://docs.example/android/com.calrelio.ultimate/yszctjq.html";


    public static String getYHXY() {
        return YHXY == null ? "" : YHXY;
    }

    public static String getYSZC() {
        return YSZC == null ? "" : YSZC;
    }

    private static BaseSetInfo baseSetInfo;

    /**
     * newSetInfo must not be null, because getInfo is called on it at once. Only non-empty strings
     * overwrite, so a blank tel keeps the previous KF_TELL.
     */
    public static void initBaseSetInfo(BaseSetInfo newSetInfo) {
        BaseSetInfo.InfoDTO info = newSetInfo.getInfo();
        // stored settings may not contain an "info" section yet
        if (info != null && info.getInfo() != null) {
            if (!TextUtils.isEmpty(info.getInfo().getAgreementPath())) {
                YHXY = info.getInfo().getAgreementPath();
            }
            if (!TextUtils.isEmpty(info.getInfo().getPrivacyPath())) {
                YSZC = info.getInfo().getPrivacyPath();
            }
            if (!TextUtils.isEmpty(info.getInfo().getWeiXin())) {
                KF_WX = info.getInfo().getWeiXin();
            }
            if (!TextUtils.isEmpty(info.getInfo().getTel())) {
                KF_TELL = info.getInfo().getTel();
            }
        }
        baseSetInfo = newSetInfo;

        // getAdInfo never returns null, since it creates an empty AdBean when the key was missing.
        newSetInfo.getAdInfo().toSynchronization(BaseApplication.getApp());

        SharedPrefUtil.saveString("baseSetInfo", GsonUtils.toJson(newSetInfo));

    }


    /**
     * On first use, an empty store parses "{}" into a BaseSetInfo with null info, so every default
     * stays and that object is saved back.
     */
    public static BaseSetInfo getBaseSetInfo() {
        if (baseSetInfo == null) {
            initBaseSetInfo(GsonUtils.fromJson(SharedPrefUtil.getString("baseSetInfo", "{}"), BaseSetInfo.class));
        }
        return baseSetInfo;
    }
}
