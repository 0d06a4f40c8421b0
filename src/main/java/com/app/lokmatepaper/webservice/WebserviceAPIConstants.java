package com.app.lokmatepaper.webservice;

public class WebserviceAPIConstants {
    /**
     * The trailing slash is needed for relative endpoint paths to resolve.
     */
    public static final String BASEURL = "https://api.example/apps/marathi/";

    public static final int SUCCESS = 0; //Status code is success
    public static final int INVALID_DEVICE = 9; //Status code for an invalid device

}
