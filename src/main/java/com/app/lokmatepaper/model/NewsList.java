/*
 * Gson fills this holder from the news array of a feed body and keeps the array's order.
 */
package com.app.lokmatepaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of newsbysite.php and newsbysitenew.php.
 */
public class NewsList {

    @SerializedName("news")
    @Expose
    private List<News> news;

    /**
     * Null when the body has no news key.
     */
    public List<News> getNews() {
        return news;
    }
}
