package com.app.lokmatepaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lokmatepaper.FeedServerSupport;
import com.app.lokmatepaper.R;
import com.app.lokmatepaper.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest extends FeedServerSupport {

    @Test
    public void rowsShowTitlesAndTapOpensDetail() throws Exception {
        routes.put("/apps/marathi/newsbysite.php?site_path=s1", news("Headline", 1, 3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("site", "s1");
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.banner_layout)).getChildCount());

        RecyclerView list = activity.findViewById(R.id.news_list_recylerview);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Headline 2", ((TextView) list.getChildAt(1).findViewById(R.id.txt_news_list)).getText().toString());

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        ArrayList<News> items = started.getParcelableArrayListExtra("newsItemsList");
        assertEquals("Headline 3", items.get(2).getFeedPostTitle());
    }
}
