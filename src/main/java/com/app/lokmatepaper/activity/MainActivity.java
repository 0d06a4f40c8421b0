/*
 * The launcher: the news sites, and the newspaper grids in English and Hindi, as swipeable tabs.
 * A tapped site opens CategoryActivity. On create it also fetches the name of the ad network that
 * the other screens show, and stores it in preferences.
 */
package com.app.lokmatepaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.utils.NetworkCheck;
import com.app.lokmatepaper.utils.OnWebserviceCompleteListener;
import com.app.lokmatepaper.utils.PreferencesManager;
import com.app.lokmatepaper.utils.WebserviceAPIConstants;
import com.app.lokmatepaper.view.NewspaperGridFragment;
import com.app.lokmatepaper.view.NewspapersSiteListFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity implements NewspapersSiteListFragment.OnFragmentInteractionListener, OnWebserviceCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new Pager(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        if (new NetworkCheck().ConnectivityCheck(this)) {
            getAdNetwork();
        }
    }

    /**
     * Requests adnetwork.php off the main thread and hands the raw body to onComplete, or the
     * error to onError, on the main thread. The system property newsfeed.baseurl, when set,
     * replaces WebserviceAPIConstants.BASEURL.
     */
    private void getAdNetwork() {
        Request request = new Request.Builder()
                .url(System.getProperty("newsfeed.baseurl", WebserviceAPIConstants.BASEURL) + WebserviceAPIConstants.ADNETWORK)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean success = response.isSuccessful();
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            onComplete(body);
                        } else {
                            onError(body);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onComplete(String result) {
        new PreferencesManager(this).setStringValue(getString(R.string.ad_network), result);
    }

    @Override
    public void onError(String error) {
        Log.e("adnetwork", error);
    }

    /**
     * Opens the categories of the tapped site.
     */
    @Override
    public void onFragmentInteraction(Bundle bundle) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra(getString(R.string.site), bundle.getString(getString(R.string.site)));
        startActivity(intent);
    }

    /**
     * The site list, then the English grid, then the Hindi grid.
     */
    private class Pager extends FragmentPagerAdapter {

        public Pager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return NewspapersSiteListFragment.newInstance();
            }
            return NewspaperGridFragment.newInstance(getPageTitle(position).toString());
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.news_sites, R.string.english, R.string.hindi};
            return getString(titles[position]);
        }
    }
}
