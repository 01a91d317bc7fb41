/*
 * Stand-in for the WeChat sign-in module's user bean, which is not rebuilt: the user's profile as
 * WeChat gives it (filled by Gson from its JSON).
 */
package com.pay.wx.utils;

public class WxUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
