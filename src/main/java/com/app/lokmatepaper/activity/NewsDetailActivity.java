/*
 * Pages through full news stories from a list passed in the intent, starting at the tapped item.
 * Each page is a FragmentNewsDetails built from one item's title, long description and link. A
 * Facebook banner is placed at the bottom, and page changes are counted so that every fifth swipe
 * loads a Facebook interstitial, which is shown as soon as it loads.
 */
package com.app.lokmatepaper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.model.News;
import com.app.lokmatepaper.view.FragmentNewsDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class NewsDetailActivity extends AppCompatActivity {

    private ViewPager mPager;
    private ViewPagerAdapter mAdatper;
    private ArrayList<News> mNewsList;
    private InterstitialAd interstitialAd;

    private RelativeLayout mBanner;
    private com.facebook.ads.AdView mFBAdview;
    private com.facebook.ads.InterstitialAd mFBInterstitialAd;

    /**
     * Page selections since the last interstitial request; it runs from 0 to 4 and resets on
     * reaching 5.
     */
    private int mTotalWebpageLoaded;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        mBanner = (RelativeLayout) findViewById(R.id.relativeLayout);
        // Requires the intent to carry the "newsItemsList" extra; the adapter's page count and
        // every page's content come from this list.
        mNewsList = getIntent().getExtras().getParcelableArrayList("newsItemsList");
        // Index of the item tapped in the list screen, with -1 when the extra is absent.
        int position = getIntent().getIntExtra("position", -1);

        mPager = (ViewPager) findViewById(R.id.pager);
        mAdatper = new ViewPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdatper);
        mPager.setCurrentItem(position, true);

        // One interstitial instance is created here and reused by every loadInterstitialAds call.
        mFBInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_news_detail_placement_id));

        loadBannerAds();

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                mTotalWebpageLoaded++;
                // For example, the fifth page change resets the counter to 0 and requests an ad,
                // and the tenth does so again.
                if (mTotalWebpageLoaded == 5) {
                    mTotalWebpageLoaded = 0;
                    loadInterstitialAds();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onDestroy() {
        mFBAdview.destroy();
        mFBInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Creates a 50dp Facebook banner inside mBanner and starts loading it.
     */
    private void loadBannerAds() {
        mFBAdview = new com.facebook.ads.AdView(this, getString(R.string.fb_news_list_placement_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        mBanner.addView(mFBAdview);
        mFBAdview.loadAd();
    }

    private void loadInterstitialAds() {
        // The listener is set again on every call; onAdLoaded shows the ad at once, so it appears
        // whenever loading finishes, and a load error shows as a long toast.
        mFBInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(NewsDetailActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mFBInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        mFBInterstitialAd.loadAd();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the title, long description and link of the item at its position.
            return FragmentNewsDetails.newInstance( mNewsList.get(position).getFeedPostTitle(),
                                                    mNewsList.get(position).getFeedPostLongDescription(),
                                                    mNewsList.get(position).getFeedPostLink());
        }

        @Override
        public int getCount() {
            // One page per news item.
            return mNewsList.size();
        }
    }
}
