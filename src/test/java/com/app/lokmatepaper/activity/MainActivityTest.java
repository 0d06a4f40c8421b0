/*
 * Runs MainActivity against the mock feed server and checks three of its paths. The first is the
 * site list from sites.php, where a tap starts CategoryActivity with the site's path. The second
 * is the ad network fetched from adnetwork.php, stored in preferences and then used by
 * CategoryActivity's banner. The third is the two newspaper grids, with their item counts and a
 * tap that opens a paper's URL.
 */
package com.app.lokmatepaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lokmatepaper.FeedServerSupport;
import com.app.lokmatepaper.R;
import com.app.lokmatepaper.utils.PreferencesManager;
import com.app.lokmatepaper.view.NewspaperGridFragment;
import com.app.lokmatepaper.view.NewspapersSiteListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends FeedServerSupport {

    /**
     * Finds the fragment of the given type at position index, counting in the fragment manager's
     * order. A grid fragment is its own RecyclerView, while the site list holds its list under
     * newspapers_recylerview.
     */
    private static RecyclerView listOf(MainActivity activity, Class<? extends Fragment> type, int index) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // seen++ counts only fragments of the given type, so index 1 picks the second grid.
            if (type.isInstance(fragment) && seen++ == index) {
                View view = fragment.getView();
                return view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) view.findViewById(R.id.newspapers_recylerview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void launcherListsSitesAndTapOpensCategories() throws Exception {
        // sites.php sits under api.baseurl, the /apps/marathi/ prefix that FeedServerSupport sets.
        routes.put("/apps/marathi/sites.php", "{\"sites\":[{\"site_name\":\"First Site\",\"site_path\":\"first\"},{\"site_name\":\"Second Site\",\"site_path\":\"second\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sites = listOf(activity, NewspapersSiteListFragment.class, 0);
        idleUntil(() -> sites.getChildCount() == 2);
        // Child 1 is the second site in feed order.
        assertEquals("Second Site", ((TextView) sites.getChildAt(1).findViewById(R.id.txt_news_list)).getText().toString());

        sites.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the site_path, not the shown name, under the site extra.
        assertEquals("second", started.getStringExtra("site"));
    }

    @Test
    public void fetchedAdNetworkIsStoredAndShownByCategories() throws Exception {
        // adnetwork.php sits under newsfeed.baseurl, which is /apps/ and not /apps/marathi/. The
        // raw body becomes the stored value.
        routes.put("/apps/adnetwork.php", "facebook");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fetch runs on OkHttp's thread and the value is stored on the main thread, so the
        // test idles until the preference shows it.
        idleUntil(() -> "facebook".equals(new PreferencesManager(activity).getStringValue("ad_network")));

        CategoryActivity category = CategoryActivityTest.start("s1");
        // With facebook stored, the banner container gets one child and adView is hidden.
        assertEquals(1, ((RelativeLayout) category.findViewById(R.id.banner_layout)).getChildCount());
        assertEquals(View.GONE, category.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void gridsShowTheirLogosAndTapOpensThatPaper() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Moving to the Hindi tab lets the pager create the grids; the wait makes sure both exist
        // before they are looked up.
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 3);
        RecyclerView english = listOf(activity, NewspaperGridFragment.class, 0);
        RecyclerView hindi = listOf(activity, NewspaperGridFragment.class, 1);
        // Each grid's size follows its language: 26 English papers, 11 Hindi.
        assertEquals(26, english.getAdapter().getItemCount());
        assertEquals(11, hindi.getAdapter().getItemCount());

        // Item 4 of the English grid starts an ACTION_VIEW intent for its paper's URL.
        english.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://googleweblight.com/?lite_url=http://www.dailypioneer.com", started.getDataString());
    }
}
