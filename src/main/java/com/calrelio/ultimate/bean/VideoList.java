/*
 * Gson model for one content item, shared by every list adapter here. Each field is filled from
 * the JSON key named in its @SerializedName. The adapters read the title, the first resourceOut
 * cover image and the id, and the information screens also receive content, collect state and
 * collect id. Keys missing from the JSON leave Java defaults: null for objects, 0 for ints and
 * false for the boolean.
 */
package com.calrelio.ultimate.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoList {

    /**
     * Passed to VideoDetailsActivity and to InformationDetailsActivity when a row is tapped.
     */
    @SerializedName("wushuId")
    private String wushuId;
    @SerializedName("parentWushuId")
    private String parentWushuId;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    /**
     * Handed to InformationDetailsActivity as the body to show.
     */
    @SerializedName("content")
    private String content;
    /**
     * The adapters call getResourceOut().getCoverImg() without null checks. The payload therefore
     * has to include this object with a coverImg list, which may be empty.
     */
    @SerializedName("resourceOut")
    private ResourceOutDTO resourceOut;
    @SerializedName("resourceIn")
    private ResourceInDTO resourceIn;
    @SerializedName("addTime")
    private String addTime;
    @SerializedName("viewNum")
    private int viewNum;
    @SerializedName("videoMinutes")
    private int videoMinutes;
    @SerializedName("sort")
    private int sort;
    @SerializedName("quality")
    private int quality;
    /**
     * Forwarded along with isccollect to InformationDetailsActivity; it stays 0 when the JSON
     * omits it.
     */
    @SerializedName("collectId")
    private int collectId;
    @SerializedName("collectTime")
    private String collectTime;
    /**
     * Read through isIsccollect() and passed to InformationDetailsActivity as the collect state.
     */
    @SerializedName("isccollect")
    private boolean isccollect;

    public String getWushuId() {
        return wushuId;
    }

    public void setWushuId(String wushuId) {
        this.wushuId = wushuId;
    }

    public String getParentWushuId() {
        return parentWushuId;
    }

    public void setParentWushuId(String parentWushuId) {
        this.parentWushuId = parentWushuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ResourceOutDTO getResourceOut() {
        return resourceOut;
    }

    public void setResourceOut(ResourceOutDTO resourceOut) {
        this.resourceOut = resourceOut;
    }

    public ResourceInDTO getResourceIn() {
        return resourceIn;
    }

    public void setResourceIn(ResourceInDTO resourceIn) {
        this.resourceIn = resourceIn;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getVideoMinutes() {
        return videoMinutes;
    }

    public void setVideoMinutes(int videoMinutes) {
        this.videoMinutes = videoMinutes;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public boolean isIsccollect() {
        return isccollect;
    }

    public void setIsccollect(boolean isccollect) {
        this.isccollect = isccollect;
    }

    /**
     * Holds resource strings that are handed to Glide. The adapters use element 0 of coverImg as
     * the cover when the list is non-empty and load default_image otherwise.
     */
    public static class ResourceOutDTO {

        @SerializedName("coverImg")
        private List<String> coverImg;
        @SerializedName("contentImg")
        private List<String> contentImg;
        /**
         * This side keeps video as a list of strings, while ResourceInDTO keeps a single string.
         * The JSON has to match each shape, or Gson fails to parse the item.
         */
        @SerializedName("video")
        private List<String> video;

        public List<String> getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(List<String> coverImg) {
            this.coverImg = coverImg;
        }

        public List<String> getContentImg() {
            return contentImg;
        }

        public void setContentImg(List<String> contentImg) {
            this.contentImg = contentImg;
        }

        public List<String> getVideo() {
            return video;
        }

        public void setVideo(List<String> video) {
            this.video = video;
        }
    }

    /**
     * Its image fields are declared as List<?>, so Gson fills them with untyped values that depend
     * on the JSON. A caller must check element types before using them.
     */
    public static class ResourceInDTO {

        @SerializedName("coverImg")
        private List<?> coverImg;
        @SerializedName("contentImg")
        private List<?> contentImg;
        /**
         * A single string here, unlike the list in ResourceOutDTO.
         */
        @SerializedName("video")
        private String video;

        public List<?> getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(List<?> coverImg) {
            this.coverImg = coverImg;
        }

        public List<?> getContentImg() {
            return contentImg;
        }

        public void setContentImg(List<?> contentImg) {
            this.contentImg = contentImg;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
