/*
 * Gson model whose private fields are filled by reflection from the JSON keys named in
 * @SerializedName; a key absent from the JSON leaves its field null or 0.
 */
package com.calrelio.ultimate.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the user's collection.
 */
public class CollectionBean {

    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One collected item: the collection's own id and the item it holds.
     */
    public static class ListDTO {
        @SerializedName("collectId")
        private int collectId;
        @SerializedName("info")
        private VideoList info;

        public int getCollectId() {
            return collectId;
        }

        public VideoList getInfo() {
            return info;
        }
    }
}
