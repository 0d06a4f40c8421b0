package com.app.lokmatepaper.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the feed API. The system property api.baseurl, when set, replaces
 * WebserviceAPIConstants.BASEURL.
 */
public class APIClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.baseurl", WebserviceAPIConstants.BASEURL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
