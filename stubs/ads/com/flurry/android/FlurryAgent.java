// Stand-in for the Flurry analytics SDK: only the calls the app makes; they do nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void setLogEnabled(boolean enabled) {}

    public static void setLogLevel(int level) {}

    public static void setLogEvents(boolean logEvents) {}

    public static void init(Context context, String apiKey) {}

    public static void onStartSession(Context context) {}

    public static void onEndSession(Context context) {}
}
