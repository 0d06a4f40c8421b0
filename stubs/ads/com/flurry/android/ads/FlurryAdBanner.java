// Stand-in for the Flurry banner ad: a fetch reports onFetched to the listener at once; display
// and destroy show nothing.
package com.flurry.android.ads;

import android.content.Context;
import android.view.ViewGroup;

public class FlurryAdBanner {
    private FlurryAdBannerListener mListener;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpaceName) {}

    public void setListener(FlurryAdBannerListener listener) {
        mListener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {}

    public void fetchAd() {
        if (mListener != null) {
            mListener.onFetched(this);
        }
    }

    public void displayAd() {}

    public void destroy() {}
}
