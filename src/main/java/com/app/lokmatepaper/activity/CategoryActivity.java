/*
 * Shows the news categories for one site as swipeable tabs, plus a bottom banner ad from whichever
 * network is stored in preferences. The site string arrives as an intent extra and is used three
 * ways: as the toolbar title, as the argument to the Retrofit categories call, and as an argument
 * to every page fragment. When the call returns, one tab and one CategoryNewsListFragment page are
 * built per category name. Taps inside a fragment come back through onFragmentInteraction, which
 * opens NewsDetailActivity. Ad objects follow the activity lifecycle: the Flurry banner in
 * onStart/onStop, the AdMob view in pause/resume/destroy.
 */
package com.app.lokmatepaper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.model.Category;
import com.app.lokmatepaper.utils.NetworkCheck;
import com.app.lokmatepaper.utils.PreferencesManager;
import com.app.lokmatepaper.view.CategoryNewsListFragment;
import com.app.lokmatepaper.webservice.APIClient;
import com.app.lokmatepaper.webservice.APIInterface;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdTargeting;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity implements CategoryNewsListFragment.OnFragmentInteractionListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ProgressBar mLoadingProgress;
    private LinearLayout mContainer;

    /**
     * Site string read from the intent in onCreate; the Pager reads it again each time it builds a
     * page fragment.
     */
    private String mPath;
    private ProgressDialog mLoadingProgressDialog;

    private AdView mAdView;
    private RelativeLayout mBanner;
    /**
     * Non-null only when the stored ad network is "flurry", so the onStart/onStop null checks make
     * the Flurry session calls happen only in that case.
     */
    private FlurryAdBanner mFlurryAdBanner = null;
    /**
     * Assigned only in the "facebook" branch of loadBannerAds; onDestroy checks it for null for
     * that reason.
     */
    private com.facebook.ads.AdView mFBAdview;

    /**
     * Ad space name handed to the FlurryAdBanner constructor in loadBannerAds.
     */
    private String mAdSpaceName = "Hindi News Bottom One";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mContainer = (LinearLayout) findViewById(R.id.container);

        mAdView = (AdView) findViewById(R.id.adView);
        mBanner = (RelativeLayout) findViewById(R.id.banner_layout);
        // Runs after mAdView and mBanner are looked up, because every branch of loadBannerAds
        // touches one or both of them.
        loadBannerAds();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        mLoadingProgress = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner shows and the tabs stay hidden until the category response arrives and tabs
        // exist to show.
        mLoadingProgress.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);

        // Requires the launching intent to carry extras with a value under the R.string.site key;
        // getExtras() returning null would throw here.
        mPath = getIntent().getExtras().getString(getString(R.string.site));
        getSupportActionBar().setTitle(mPath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Below Lollipop the indeterminate drawable is wrapped, tinted and unwrapped; from
        // Lollipop up a SRC_IN colour filter paints it pink directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }
        // Called last so the views that the response callbacks use are already assigned.
        getNewsCategoriesList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start with Flurry chosen, opens a Flurry session and fetches a fresh banner,
        // because onStop destroys the previous one.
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
    public void onPause() {
        // The AdMob view is paused before the superclass call, and resumed after it in onResume.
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

    /**
     * Loads category names for mPath asynchronously; offline, it makes no request and only shows a
     * Snackbar.
     */
    private void getNewsCategoriesList() {
        if (new NetworkCheck().ConnectivityCheck(this)) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call call = apiInterface.getCategoriesList(mPath);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The spinner is hidden before the body checks, so it goes away for every
                    // response, including a non-2xx response whose body Retrofit returns as null.
                    mLoadingProgress.setVisibility(View.GONE);
                    Category category = (Category) response.body();
                    if (category != null) {
                        ArrayList<String> categoryList = (ArrayList<String>) category.getCategories();
                        if (categoryList != null) {
                            tabLayout.setVisibility(View.VISIBLE);
                            // Tabs are added in the order the server lists the categories.
                            for(String categoryDetail : categoryList) {
                                tabLayout.addTab(tabLayout.newTab().setText(categoryDetail));
                            }

                            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                            // The tab count equals categoryList.size() here, since one tab was
                            // added per entry; the Pager relies on the two agreeing.
                            final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount(), categoryList);
                            viewPager.setAdapter(adapter);
                            // setupWithViewPager rebuilds the tabs from the adapter, so the labels
                            // shown come from Pager.getPageTitle, which returns the same category
                            // strings.
                            tabLayout.setupWithViewPager(viewPager);
                        } else {
                            Toast.makeText(CategoryActivity.this, "Category list not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CategoryActivity.this, "Category list not available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failed request gets no retry; the user sees a toast and an empty screen.
                    call.cancel();
                    mLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(CategoryActivity.this, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The Snackbar action opens the system settings screen; nothing re-runs the request
            // when the user comes back.
            Snackbar.make(mContainer, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    }).show();
        }

    }

    /**
     * Relays a fragment's Bundle to NewsDetailActivity under the same keys; the fragment must
     * supply "position", "newsItemsList", and the site and category keys, and NewsDetailActivity
     * reads the first two.
     */
    @Override
    public void onFragmentInteraction(Bundle data) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("position", data.getInt("position"));
        intent.putParcelableArrayListExtra("newsItemsList", data.getParcelableArrayList("newsItemsList"));
        intent.putExtra(getString(R.string.site), data.getString(getString(R.string.site)));
        intent.putExtra(getString(R.string.category), data.getString(getString(R.string.category)));
        startActivity(intent);
    }

    /**
     * Page adapter with one CategoryNewsListFragment per category; getCount uses the stored
     * tabCount rather than the list size, so a count larger than the list would make getItem
     * throw.
     */
    public class Pager extends FragmentStatePagerAdapter {
        int tabCount;
        private ArrayList<String> mCategoryList = new ArrayList<>();

        public Pager(FragmentManager fm, int tabCount, ArrayList<String> categoryList) {
            super(fm);
            this.tabCount = tabCount;
            mCategoryList = categoryList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter can drop off-screen fragments and call this again for the
            // same position, so each call builds a fresh fragment from mPath and the category at
            // that index.
            return CategoryNewsListFragment.newInstance(mPath, mCategoryList.get(position));
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position);
        }
    }

    /**
     * Picks the banner network from the stored preference: "admob" hides mBanner and loads the
     * layout's AdView; "facebook" hides the AdView and adds a 50dp banner to mBanner; "flurry"
     * fetches into mBanner. Any other value leaves the layout as inflated and loads nothing.
     */
    private void loadBannerAds() {
        String adNetwork = new PreferencesManager(this).getStringValue(getString(R.string.ad_network));
        switch (adNetwork) {
            case "admob":
                mBanner.setVisibility(View.GONE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                break;

            case "facebook":
                mAdView.setVisibility(View.GONE);
                mFBAdview = new com.facebook.ads.AdView(this, getString(R.string.fb_news_bottom_placement_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                mBanner.addView(mFBAdview);
                mFBAdview.loadAd();
                break;

            case "flurry":
                // The banner is bound to mBanner as its container; the listener shows it once the
                // fetch succeeds.
                mFlurryAdBanner = new FlurryAdBanner(this, mBanner, mAdSpaceName);
                mFlurryAdBanner.setListener(bannerAdListener);
                FlurryAdTargeting adTargeting = new FlurryAdTargeting();
                adTargeting.setEnableTestAds(true);
                mFlurryAdBanner.setTargeting(adTargeting);
                mFlurryAdBanner.fetchAd();
                break;

            default:
                break;
        }
    }

    /**
     * Only onFetched and onError act: a fetched banner is displayed at once, and a failed one is
     * destroyed after its error type and code are logged. The other callbacks only log.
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
            Log.e("error", "Banner ad load error - Error type: " +  flurryAdErrorType + " Code: "+ errorCode);
            flurryAdBanner.destroy();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide-out animation as the toolbar Up button, so both ways back look
        // alike.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:   // Press Back Icon
                // Up finishes this screen instead of going to a parent activity, then plays the
                // left-to-right exit animation.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
