/*
 * Base address and endpoint file name for the feed web service.
 */
package com.app.lokmatepaper.utils;

public class WebserviceAPIConstants {
    public static final String BASEURL="https://newsfeed.example/apps/";

    //API Names
    public static final String ADNETWORK = "adnetwork.php";
}
