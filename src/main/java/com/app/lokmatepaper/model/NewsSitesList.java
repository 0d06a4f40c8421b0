/*
 * Gson fills this holder from the sites array of a response body, one Site per element, in array
 * order.
 */
package com.app.lokmatepaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of sites.php.
 */
public class NewsSitesList {

    @SerializedName("sites")
    @Expose
    private List<Site> sites;

    /**
     * Null when the body has no sites key.
     */
    public List<Site> getSites() {
        return sites;
    }
}
