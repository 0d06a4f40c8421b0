package com.app.lokmatepaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity, as the manifest declares it, under Robolectric, waits for
 * the feed to answer and prints the texts the screen shows. Run by the README's start steps, not
 * by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        RecyclerView sites = activity.findViewById(R.id.newspapers_recylerview);
        FeedServerSupport.idleUntil(() -> sites.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        for (String text : FeedServerSupport.shownTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
