/*
 * Wraps the default MMKV store as a static key-value API for strings, numbers, booleans and the
 * logged-in user. init must run first: it initializes MMKV and then moves any entries from the old
 * userInfo SharedPreferences file into the default store, clearing that file. Login data is kept
 * as JSON under USER_KEY and mirrored in a static LoginBean cache. saveLoginInfo writes the cache
 * out, getLoginInfo fills it lazily, and outLogin blanks both.
 */
package com.ralvidex.basemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.ralvidex.basemodule.mode.LoginBean;

import java.util.Calendar;

public class SharedPrefUtil {

    public static final String KEY_TOKEN = "token";
    public static final String USER_INFO = "userInfo";
    /**
     * Process-wide cache of the user. Once it is set, getLoginInfo returns it without reading
     * storage, so changes made to it persist only after saveLoginInfo() is called.
     */
    private static LoginBean loginBean;
    public static final String USER_KEY = "userKEY";

    public static final String PAY_SWITCH = "paySwitch";

    public static void main(String[] args) {
        Calendar instance = Calendar.getInstance();
        System.out.println(instance.getTimeInMillis());
    }

    public static void init(Context context) {

        String mmkvPath = MMKV.initialize(context);
        LogUtils.showLog("SP缓存地址：" + mmkvPath);

        //将旧的sharedPreferences文件导入mmkv，注意：一定要在初始化MMKV之后导入
        init(context, USER_INFO, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String sharedPreferencesName, int sharedPreferencesMode) {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, sharedPreferencesMode);
        //导入后清除旧的 SharedPreferences 文件
        if (null != pref && !pref.getAll().isEmpty()) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.importFromSharedPreferences(pref);
            pref.edit().clear().apply();
        }
    }

    //String
    public static void saveString(String key, String value) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, value);
    }

    public static String getString(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString(key);
    }


    public static String getString(String key, String defValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString(key, defValue);
    }

    // float
    public static void saveFloat(String key, float value) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, value);
    }

    public static float getFloat(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Absent keys read as 1.0f here, not 0.
        return mmkv.decodeFloat(key, 1.0f);
    }

    // int
    public static void saveInt(String key, int value) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, value);
    }

    public static int getInt(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt(key, defaultValue);
    }

    // long
    public static void saveLong(String key, long value) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, value);
    }

    public static long getLong(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeLong(key);
    }

    public static long getLong(String key, long defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeLong(key, defaultValue);
    }

    // boolean
    public static void saveBoolean(String key, boolean value) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(key, value);
    }

    public static Boolean getBoolean(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        // decodeBool returns a primitive that is boxed on return, so this never returns null.
        return mmkv.decodeBool(key);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeBool(key, defaultValue);
    }

    public static void saveLoginInfo(LoginBean loginBean) {
        SharedPrefUtil.loginBean = loginBean;
        saveLoginInfo();
    }

    /**
     * Serializes whatever is in the static cache, so it persists a user only after
     * saveLoginInfo(LoginBean) or getLoginInfo has filled that cache.
     */
    public static void saveLoginInfo() {
        String s = GsonUtils.toJson(loginBean);
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(USER_KEY, s);
    }

    public static LoginBean getLoginInfo() {
        // For example, after outLogin stores "" and clears the cache, the next call finds an empty
        // string and caches a new empty LoginBean instead of parsing JSON.
        if (loginBean == null) {
            String userJsonString = getString(USER_KEY);
            if (TextUtils.isEmpty(userJsonString)) {
                loginBean = new LoginBean();
            } else {
                loginBean = GsonUtils.fromJson(userJsonString, LoginBean.class);
            }
        }
        return loginBean;
    }

    public static void outLogin() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Writes an empty string rather than removing the key; getLoginInfo treats an empty value
        // and a missing one the same way through TextUtils.isEmpty.
        mmkv.encode(USER_KEY, "");
        loginBean = null;
    }
}
