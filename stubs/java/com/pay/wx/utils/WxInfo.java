/*
 * Stand-in for the WeChat pay module's settings bean, the "wxInfo" section of the config. No
 * code reads its fields.
 */
package com.pay.wx.utils;

public class WxInfo {
}
