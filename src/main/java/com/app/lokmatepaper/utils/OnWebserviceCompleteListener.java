package com.app.lokmatepaper.utils;

/**
 * Callback for webservice response.
 */
public interface OnWebserviceCompleteListener {
    /**
     * Receives the raw response body as a string.
     */
    void onComplete(String result);

    void onError(String error);
}
