/*
 * Stores the running Application in a static field when the process starts and configures the
 * Flurry analytics agent, so other code can reach an application Context through static calls.
 */
package com.app.lokmatepaper.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class NewspaperApplication extends Application {
    private static NewspaperApplication sApplicationInstatance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate. Before this runs, getInstance returns null and getAppcontext
        // throws a NullPointerException.
        sApplicationInstatance = this;

        // Configure Flurry.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        FlurryAgent.setLogEvents(true);
        // Init Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        Log.i("Flurry", "Flurry SDK initialized");
    }

    public static synchronized NewspaperApplication getInstance(){
        return sApplicationInstatance;
    }

    public static Context getAppcontext(){
        return sApplicationInstatance.getApplicationContext();
    }
}
