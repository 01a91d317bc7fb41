/*
 * A Gson model of the settings JSON, with each field bound to its key by @SerializedName. It holds
 * an info section (contact, document, share and pay settings plus update data), an adInfo section
 * and a payInfo section. BaseConstants reads the nested info.info values and saves the whole
 * object back as JSON. Only getAdInfo supplies a default; the other getters return null for a
 * missing section, and primitives default to false or 0. AdInfoDTO is a flat model of ad switches,
 * ids and 24-hour counts that none of BaseSetInfo's fields use.
 */
package com.ralvidex.basemodule.mode;

import com.google.gson.annotations.SerializedName;
import com.pay.wx.utils.WxInfo;
import com.ralvidex.ad.base.AdBean;
import com.ralvidex.basemodule.utils.AutoUpDataUtil;

public class BaseSetInfo {
    /**
     * The JSON nests twice: the top-level "info" holds an object whose own "info" holds the
     * contact fields.
     */
    @SerializedName("info")
    private InfoDTO info;
    /**
     * Typed as AdBean, not AdInfoDTO, and null after parsing when the key is absent.
     */
    @SerializedName("adInfo")
    private AdBean adInfo;

    /**
     * No default: stays null when the JSON lacks "payInfo", so callers must check it.
     */
    @SerializedName("payInfo")
    private PayInfoDTO payInfo;

    /**
     * The created AdBean is stored in the field, so later calls and later serialization see the
     * same instance.
     */
    public AdBean getAdInfo() {
        if (adInfo == null) {
            adInfo = new AdBean();
        }
        return adInfo;
    }

    public PayInfoDTO getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoDTO payInfo) {
        this.payInfo = payInfo;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public static class InfoDTO {
        @SerializedName("info")
        private InfoDTOS info;
        /**
         * Update data that sits beside the contact fields at the first level of "info".
         */
        @SerializedName("upInfo")
        private AutoUpDataUtil.UpDataInfo upInfo;

        public AutoUpDataUtil.UpDataInfo getUpInfo() {
            return upInfo;
        }

        public void setUpInfo(AutoUpDataUtil.UpDataInfo upInfo) {
            this.upInfo = upInfo;
        }

        public InfoDTOS getInfo() {
            return info;
        }

        public void setInfo(InfoDTOS info) {
            this.info = info;
        }

        /**
         * Strings are null when a key is missing. BaseConstants only takes the non-empty ones.
         */
        public static class InfoDTOS {
            @SerializedName("weiXin")
            private String weiXin;
            @SerializedName("privacyPath")
            private String privacyPath;
            @SerializedName("sharePath")
            private String sharePath;
            /**
             * A missing key leaves this false.
             */
            @SerializedName("paySwitch")
            private boolean paySwitch;
            @SerializedName("tel")
            private String tel;
            @SerializedName("agreementPath")
            private String agreementPath;

            public String getWeiXin() {
                return weiXin;
            }

            public void setWeiXin(String weiXin) {
                this.weiXin = weiXin;
            }

            public String getPrivacyPath() {
                return privacyPath;
            }

            public void setPrivacyPath(String privacyPath) {
                this.privacyPath = privacyPath;
            }

            public String getSharePath() {
                return sharePath;
            }

            public void setSharePath(String sharePath) {
                this.sharePath = sharePath;
            }

            public boolean isPaySwitch() {
                return paySwitch;
            }

            public void setPaySwitch(boolean paySwitch) {
                this.paySwitch = paySwitch;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAgreementPath() {
                return agreementPath;
            }

            public void setAgreementPath(String agreementPath) {
                this.agreementPath = agreementPath;
            }
        }
    }

    /**
     * wxInfo stays null when "wxInfo" is absent from the payInfo object.
     */
    public static class PayInfoDTO {
        @SerializedName("wxInfo")
        private WxInfo wxInfo;

        public WxInfo getWxInfo() {
            return wxInfo;
        }

        public void setWxInfo(WxInfo wxInfo) {
            this.wxInfo = wxInfo;
        }
    }

    /**
     * The JSON keys mix camelCase and upper-case names. Renaming a Java field is harmless, but
     * changing an annotation value stops the old key from being read.
     */
    public static class AdInfoDTO {
        /**
         * This and adVideoFor24H are 0 when their keys are missing.
         */
        @SerializedName("adCpFor24H")
        private int adCpFor24H;
        @SerializedName("dydAdSwitch")
        private boolean dydAdSwitch;
        @SerializedName("adType")
        private int adType;
        @SerializedName("adSwitch")
        private boolean adSwitch;

        @SerializedName("CSJ_ZS_SPLASH")
        private String csjZsSplash;
        @SerializedName("CSJ_ZS_BANNER")
        private String csjZsBanner;
        @SerializedName("CSJ_ZS")
        private String csjZs;

        @SerializedName("adCpSwitch")
        private boolean adCpSwitch;
        @SerializedName("CSJ_ZS_VIDEO")
        private String csjZsVideo;
        @SerializedName("adVideoSwitch")
        private boolean adVideoSwitch;
        @SerializedName("adSplashSwitch")
        private boolean adSplashSwitch;
        @SerializedName("adBannerSwitch")
        private boolean adBannerSwitch;
        /**
         * Upper-case JSON keys mapped to camelCase fields; both default to false.
         */
        @SerializedName("DEBUG_LOG")
        private boolean debugLog;
        @SerializedName("DEBUG_AD")
        private boolean debugAd;
        @SerializedName("msgAdSwitch")
        private boolean msgAdSwitch;
        @SerializedName("adVideoFor24H")
        private int adVideoFor24H;

        @SerializedName("exitAdSwitch")
        private boolean exitAdSwitch;

        @SerializedName("CSJ_ZS_CP")
        private String csjZsCp;


        /**
         * Gson reads and writes the fields directly, so these accessors can change without
         * affecting parsing or the saved JSON.
         */
        public String getCsjZsCp() {
            return csjZsCp;
        }

        public void setCsjZsCp(String csjZsCp) {
            this.csjZsCp = csjZsCp;
        }

        public boolean isDebugLog() {
            return debugLog;
        }

        public void setDebugLog(boolean debugLog) {
            this.debugLog = debugLog;
        }

        public boolean isDebugAd() {
            return debugAd;
        }

        public void setDebugAd(boolean debugAd) {
            this.debugAd = debugAd;
        }

        public boolean isAdBannerSwitch() {
            return adBannerSwitch;
        }

        public void setAdBannerSwitch(boolean adBannerSwitch) {
            this.adBannerSwitch = adBannerSwitch;
        }

        public boolean isDydAdSwitch() {
            return dydAdSwitch;
        }

        public void setDydAdSwitch(boolean dydAdSwitch) {
            this.dydAdSwitch = dydAdSwitch;
        }

        public String getCsjZsSplash() {
            return csjZsSplash;
        }

        public void setCsjZsSplash(String csjZsSplash) {
            this.csjZsSplash = csjZsSplash;
        }

        public boolean isAdSplashSwitch() {
            return adSplashSwitch;
        }

        public void setAdSplashSwitch(boolean adSplashSwitch) {
            this.adSplashSwitch = adSplashSwitch;
        }

        public boolean isAdVideoSwitch() {
            return adVideoSwitch;
        }

        public void setAdVideoSwitch(boolean adVideoSwitch) {
            this.adVideoSwitch = adVideoSwitch;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public boolean isExitAdSwitch() {
            return exitAdSwitch;
        }

        public void setExitAdSwitch(boolean exitAdSwitch) {
            this.exitAdSwitch = exitAdSwitch;
        }

        public int getAdVideoFor24H() {
            return adVideoFor24H;
        }

        public void setAdVideoFor24H(int adVideoFor24H) {
            this.adVideoFor24H = adVideoFor24H;
        }

        public String getCsjZsBanner() {
            return csjZsBanner;
        }

        public void setCsjZsBanner(String csjZsBanner) {
            this.csjZsBanner = csjZsBanner;
        }

        public boolean isAdSwitch() {
            return adSwitch;
        }

        public void setAdSwitch(boolean adSwitch) {
            this.adSwitch = adSwitch;
        }

        /**
         * This returns the raw parsed count with no range check, so a negative value in the JSON
         * comes back as is.
         */
        public int getAdCpFor24H() {
            return adCpFor24H;
        }

        public void setAdCpFor24H(int adCpFor24H) {
            this.adCpFor24H = adCpFor24H;
        }

        public String getCsjZs() {
            return csjZs;
        }

        public void setCsjZs(String csjZs) {
            this.csjZs = csjZs;
        }

        public String getCsjZsVideo() {
            return csjZsVideo;
        }

        public void setCsjZsVideo(String csjZsVideo) {
            this.csjZsVideo = csjZsVideo;
        }

        public boolean isMsgAdSwitch() {
            return msgAdSwitch;
        }

        public void setMsgAdSwitch(boolean msgAdSwitch) {
            this.msgAdSwitch = msgAdSwitch;
        }

        /**
         * Like every boolean here, this defaults to false when the key is absent.
         */
        public boolean isAdCpSwitch() {
            return adCpSwitch;
        }

        public void setAdCpSwitch(boolean adCpSwitch) {
            this.adCpSwitch = adCpSwitch;
        }
    }
}
