/*
 * Lists the news items for a site and opens the tapped item in NewsDetailActivity. The site string
 * comes from an intent extra and is used both as the toolbar title and as the argument to the
 * Retrofit news-list call. When the call succeeds, the received list is stored in mNewsList and
 * bound to the RecyclerView through NewsListAdapter, with this activity as its click handler. A
 * bottom Facebook banner is always created, and the ad views follow the activity lifecycle.
 */
package com.app.lokmatepaper.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.adapter.NewsListAdapter;
import com.app.lokmatepaper.model.News;
import com.app.lokmatepaper.model.NewsList;
import com.app.lokmatepaper.utils.NetworkCheck;
import com.app.lokmatepaper.utils.RecylerViewItemClick;
import com.app.lokmatepaper.webservice.APIClient;
import com.app.lokmatepaper.webservice.APIInterface;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListActivity extends AppCompatActivity implements RecylerViewItemClick {
    private RecyclerView mNewspaperRecyclerView;
    private String mSelectedSite;
    private RelativeLayout mContainer;
    private ProgressBar progressBar;
    /**
     * Starts empty and is replaced by the server's list on a successful response; onItemClick
     * passes whatever list is current to the detail screen.
     */
    private ArrayList<News> mNewsList = new ArrayList<>();
    private AdView mAdView;

    private com.facebook.ads.AdView mFBAdview;
    private RelativeLayout mBanner;
    private FlurryAdBanner mFlurryAdBanner = null;
    private String mAdSpaceName = "Bottom Ads";
    private String mInterstitialAdSpaceName = "News Interestitial Ads";

    /**
     * Only onFetched and onError act: a fetched banner is shown at once, and a failed one is
     * destroyed after logging its error type and code. The other callbacks only log.
     */
    FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
        @Override
        public void onFetched(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "on fetched");
            flurryAdBanner.displayAd();
        }

        @Override
        public void onRendered(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "on rendered");
        }

        @Override
        public void onShowFullscreen(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "show full screen");
        }

        @Override
        public void onCloseFullscreen(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "close full screen");
        }

        @Override
        public void onAppExit(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "on app exit");
        }

        @Override
        public void onClicked(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "on clicked");
        }

        @Override
        public void onVideoCompleted(FlurryAdBanner flurryAdBanner) {
            Log.i("listener", "on video completed");
        }

        @Override
        public void onError(FlurryAdBanner flurryAdBanner, FlurryAdErrorType flurryAdErrorType, int errorCode) {
            Log.i("listener", "on error");
            Log.e("error", "Banner ad load error - Error type: " + flurryAdErrorType + " Code: " + errorCode);
            flurryAdBanner.destroy();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mAdView = (AdView) findViewById(R.id.adView);
        mBanner = (RelativeLayout) findViewById(R.id.banner_layout);
        // Called after mAdView and mBanner are found, since loadBannerAds hides the first and adds
        // a view to the second.
        loadBannerAds();
        mContainer = (RelativeLayout) findViewById(R.id.activity_news);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNewspaperRecyclerView = (RecyclerView) findViewById(R.id.news_list_recylerview);
        mNewspaperRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The site key falls back to an empty string, but the intent must still carry an extras
        // Bundle or getExtras() returns null here.
        mSelectedSite = getIntent().getExtras().getString(getString(R.string.site), "");
        getSupportActionBar().setTitle(mSelectedSite);

        // Below Lollipop the spinner drawable is wrapped, tinted and unwrapped; from Lollipop up a
        // SRC_IN colour filter paints it pink.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPink));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }

        // Offline, no request is made, and the Snackbar offers a shortcut to the system settings.
        if (new NetworkCheck().ConnectivityCheck(this)) {
            progressBar.setVisibility(View.VISIBLE);
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call call = apiInterface.getNewsList(mSelectedSite);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Hidden before the body checks, so the spinner disappears even when a non-2xx
                    // response leaves the body null.
                    progressBar.setVisibility(View.GONE);

                    NewsList newsList = (NewsList) response.body();
                    if (newsList != null) {
                        // Replaces the field, so later clicks send exactly the list the adapter
                        // shows.
                        mNewsList = (ArrayList<News>) newsList.getNews();

                        if (mNewsList != null) {
                            // The activity is passed as the click listener, so row taps arrive at
                            // onItemClick(int).
                            mNewspaperRecyclerView.setAdapter(new NewsListAdapter(NewsListActivity.this, mNewsList, NewsListActivity.this));
                        } else {
                            Toast.makeText(NewsListActivity.this, "Newslist not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewsListActivity.this, "Newslist not available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failed request ends with a toast; nothing retries it.
                    call.cancel();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NewsListActivity.this, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Snackbar.make(mContainer, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the system settings screen; returning from it does not re-run
                            // the request.
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    }).show();
        }
    }

    /**
     * The AdMob view is paused before the superclass call and resumed after it, matching the usual
     * lifecycle order.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Both banner views are destroyed with the activity; the Facebook view is always non-null once
     * onCreate has run.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mFBAdview != null) {
            mFBAdview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mFlurryAdBanner != null) {
            FlurryAgent.onStartSession(this);
            mFlurryAdBanner.fetchAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFlurryAdBanner != null) {
            FlurryAgent.onEndSession(this);
            mFlurryAdBanner.destroy();
        }
    }

    @Override
    public void onItemClick(View view, String url) {

    }

    /**
     * Sends the tapped index and the current list under "position" and "newsItemsList", the keys
     * NewsDetailActivity reads back.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("newsItemsList", mNewsList);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:   // Press Back Icon

                // Up finishes this screen and plays the same left-to-right animation as the back
                // key.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Always uses a Facebook banner, whatever the stored ad-network preference says: the AdMob
     * view is hidden and a 50dp banner is added to mBanner and loaded.
     */
    private void loadBannerAds() {
        mAdView.setVisibility(View.GONE);
        mFBAdview = new com.facebook.ads.AdView(this, getString(R.string.fb_news_list_placement_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        mBanner.addView(mFBAdview);
        mFBAdview.loadAd();
    }
}
