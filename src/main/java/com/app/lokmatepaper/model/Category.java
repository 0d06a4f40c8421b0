package com.app.lokmatepaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of categories.php: a site's category names in the server's order.
 */
public class Category {

    @SerializedName("categories")
    @Expose
    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
