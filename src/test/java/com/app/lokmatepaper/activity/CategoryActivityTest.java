/*
 * Runs CategoryActivity under Robolectric against the mock feed server from FeedServerSupport,
 * with one site, s1, whose routes are set before each test. The tests check that categories become
 * tabs in feed order. They check that scrolling to the end of a tab's list loads the next page
 * until an empty page comes back, and that refresh restarts at page 1. They check that failures
 * leave the list at page 1 and are asked for again, that the banner follows the stored ad network,
 * that offline and missing categories are handled, and the Up and Back animations.
 */
package com.app.lokmatepaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.lokmatepaper.FeedServerSupport;
import com.app.lokmatepaper.R;
import com.app.lokmatepaper.utils.PreferencesManager;
import com.app.lokmatepaper.view.CategoryNewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends FeedServerSupport {
    /**
     * The dispatcher matches the full path and query as one exact string, so the tests append the
     * page and then the category in the same order the app sends them.
     */
    private static final String NEWS = "/apps/marathi/newsbysitenew.php?site_path=s1&page=";

    @Before
    public void serveSite() {
        // Three categories in this order; the tabs are expected in the same order.
        routes.put("/apps/marathi/categories.php?site_path=s1", "{\"categories\":[\"Sports\",\"City\",\"Tech\"]}");
        // Sports has two pages of 10 and 5 items and then an empty page 3, so paging should stop
        // there. Any path not put here, such as page 4, answers 404.
        routes.put(NEWS + "1&category=Sports", news("Sports", 1, 10));
        routes.put(NEWS + "2&category=Sports", news("Sports", 11, 5));
        routes.put(NEWS + "3&category=Sports", "{\"news\":[]}");
        routes.put(NEWS + "1&category=City", news("City", 1, 10));
    }

    /**
     * Starts the activity for a site path given in the site extra and runs it to the resumed,
     * visible state with setup(). MainActivityTest uses it too.
     */
    static CategoryActivity start(String site) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        intent.putExtra("site", site);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /**
     * instantiateItem hands back the fragment the adapter already holds for position 0, or creates
     * it. This reaches the Sports tab without using the tab UI.
     */
    private static CategoryNewsListFragment firstTab(CategoryActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        return (CategoryNewsListFragment) adapter.instantiateItem(pager, 0);
    }

    private static RecyclerView firstTabList(CategoryActivity activity) {
        return firstTab(activity).getView().findViewById(R.id.newspapers_recylerview);
    }

    /** Scrolls up a little, then down to the end, so the list sees a downward scroll. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // If the list already sits at its end, a plain downward scroll would not move it. The
        // small upward step gives it room to move down again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        // Lets the scroll callbacks, and any request they start, run on the main looper.
        settle();
    }

    @Test
    public void categoriesBecomeTabsAndScrollingPagesThroughTheCategory() throws Exception {
        CategoryActivity activity = start("s1");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tabs appear only after categories.php answers, so the test waits for all three.
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("Sports", tabs.getTabAt(0).getText());
        assertEquals("City", tabs.getTabAt(1).getText());
        assertEquals("Tech", tabs.getTabAt(2).getText());

        RecyclerView list = firstTabList(activity);
        // Page 1 arrives asynchronously and brings 10 items.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        scrollToEnd(list);
        // Page 2 adds 5 items: 10 + 5 = 15.
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertTrue(requests.contains(NEWS + "2&category=Sports"));

        scrollToEnd(list);
        // Page 3 is empty, so the count stays at 15.
        idleUntil(() -> requests.contains(NEWS + "3&category=Sports") && list.getAdapter().getItemCount() == 15);
        // After an empty page, a further scroll to the end asks for nothing, so page 4 never
        // appears among the requests.
        scrollToEnd(list);
        assertFalse(requests.contains(NEWS + "4&category=Sports"));

        // A pull to refresh restarts paging from page 1.
        requests.clear();
        // onRefresh is called directly rather than through a swipe; the list drops back to page
        // 1's 10 items.
        firstTab(activity).onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        // requests was cleared before the refresh, so this shows page 2 was asked for again after
        // paging restarted.
        assertTrue(requests.contains(NEWS + "2&category=Sports"));
    }

    /** Scrolls to the end while page cannot be had: page is asked for, a toast shows and the loading row goes. */
    private void scrollFailsOn(RecyclerView list, String page) throws InterruptedException {
        // The count is taken before the scroll, so the wait below needs a new toast and not an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        requests.clear();
        scrollToEnd(list);
        idleUntil(() -> requests.contains(page) && ShadowToast.shownToastCount() > toasts);
        // A count of 10 checks that the failed page left neither items nor its loading row in the
        // list.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void failedPageDropsLoadingRowAndIsAskedForAgain() throws Exception {
        CategoryActivity activity = start("s1");
        // firstTab needs the pager's adapter, so the test waits for it first.
        idleUntil(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        RecyclerView list = firstTabList(activity);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        // A failed or offline pull to refresh stops the refresh indicator.
        SwipeRefreshLayout swipe = firstTab(activity).getView().findViewById(R.id.swipeRefreshLayout);
        // Page 1 now drops the connection, so this refresh fails and shows a toast.
        failing.add(NEWS + "1&category=Sports");
        int toasts = ShadowToast.shownToastCount();
        swipe.setRefreshing(true);
        firstTab(activity).onRefresh();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(swipe.isRefreshing());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, isRefreshing is checked without idling the looper, so the
        // indicator must be cleared synchronously inside onRefresh.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        swipe.setRefreshing(true);
        firstTab(activity).onRefresh();
        assertFalse(swipe.isRefreshing());
        // The saved network is put back so the scrolls below can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A dropped connection, an error with no body and a body without news each leave page 1.
        String page2 = NEWS + "2&category=Sports";
        // Page 2's body is kept so it can be served again at the end.
        String served = routes.remove(page2);
        failing.add(page2);
        // First case: the server drops the connection.
        scrollFailsOn(list, page2);
        failing.clear();
        // With failing cleared and no route, page 2 answers 404 with an empty body.
        scrollFailsOn(list, page2);
        // Then a successful answer whose JSON has no news key.
        routes.put(page2, "{}");
        scrollFailsOn(list, page2);

        // With the body back, page 2 is asked for again and loads. This shows that a failure does
        // not move the page number forward.
        routes.put(page2, served);
        requests.clear();
        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertTrue(requests.contains(page2));
    }

    @Test
    public void bannerFollowsStoredNetwork() {
        // The test writes the same ad_network preference that MainActivity stores, before each
        // start, so each new activity sees the value set just before it.
        PreferencesManager preferences = new PreferencesManager(RuntimeEnvironment.getApplication());
        preferences.setStringValue("ad_network", "admob");
        CategoryActivity activity = start("s1");
        // With admob, the banner_layout container is hidden and adView is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        preferences.setStringValue("ad_network", "none");
        activity = start("s1");
        // With none, the container stays visible but empty, and adView is still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.banner_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void offlineMakesNoRequestAndOffersSettings() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is set before start, so the activity's connectivity check fails from its first
        // call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoryActivity activity = start("s1");
        idleUntil(() -> shownTexts(activity.getWindow().getDecorView()).contains("No network connection"));
        assertTrue(shownTexts(activity.getWindow().getDecorView()).contains("Settings"));
        // No request at all reached the mock server, not even categories.php.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void missingCategoriesEndInToast() throws Exception {
        // There is no route for site_path=unknown, so categories.php answers 404 and this toast
        // follows.
        start("unknown");
        idleUntil(() -> "Category list not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void upAndBackFinishWithSlideOut() {
        CategoryActivity category = start("s1");
        // The Up button finishes the activity, with exit_to_right as its exit animation.
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
        assertEquals(R.anim.exit_to_right, shadowOf(category).getPendingTransitionExitAnimationResourceId());

        // NewsListActivity is checked here too: Back finishes it, with enter_from_left as its
        // enter animation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("site", "s1");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(R.anim.enter_from_left, shadowOf(list).getPendingTransitionEnterAnimationResourceId());
    }
}
