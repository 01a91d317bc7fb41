/*
 * Holds the user fields Gson reads from the server or from stored login JSON; login state comes
 * only from openId, so a record with a userId but an empty openId still counts as logged out.
 */
package com.ralvidex.basemodule.mode;

import android.text.TextUtils;

/**
 * The signed-in user as the server returns it. A guest has no openId and counts as not logged in.
 */
public class LoginBean {
    private String userId;
    private String userAlia;
    private String userName;
    private String img;
    private String openId;

    public String getUserId() {
        return userId;
    }

    public String getUserAlia() {
        return userAlia;
    }

    public String getUserName() {
        return userName;
    }

    public String getImg() {
        return img;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(openId);
    }
}
