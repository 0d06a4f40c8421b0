/*
 * Builds NewsDetailActivity directly from intent extras, with no server: four News items and a
 * start position of 2. It checks that the pager holds one page per item and opens on item 2. It
 * also checks that this page shows the item's title, story and link.
 */
package com.app.lokmatepaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.app.lokmatepaper.FeedServerSupport;
import com.app.lokmatepaper.model.News;
import com.app.lokmatepaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void opensOnTappedItemWithItsStory() {
        ArrayList<News> items = new ArrayList<>();
        // Each title, story and link carries its index, so the pages can be told apart.
        for (int i = 0; i < 4; i++) {
            News news = new News();
            news.setFeedPostTitle("Title " + i);
            news.setFeedPostLongDescription("Story " + i);
            news.setFeedPostLink("http://localhost/" + i);
            items.add(news);
        }
        // The items travel as a parcelable list under newsItemsList, and position picks the first
        // page shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("position", 2)
                .putParcelableArrayListExtra("newsItemsList", items);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem returns the adapter's page for position 2, which the pager has already
        // made to show it.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 2);
        // containsAll ignores order and any other text on the page.
        assertTrue(FeedServerSupport.shownTexts(page.getView()).containsAll(java.util.Arrays.asList("Title 2", "Story 2", "http://localhost/2")));
    }
}
