package com.app.lokmatepaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news site of the sites.php feed: the name shown in the list and the path sent back as
 * site_path.
 */
public class Site {

    @SerializedName("site_name")
    @Expose
    private String siteName;
    @SerializedName("site_path")
    @Expose
    private String sitePath;

    public String getSiteName() {
        return siteName;
    }

    public String getSitePath() {
        return sitePath;
    }
}
