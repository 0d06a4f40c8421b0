// Stand-in for the Facebook Audience Network interstitial: a load reports onAdLoaded to the
// listener at once; show and destroy do nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onAdLoaded(this);
        }
    }

    public void show() {}

    public void destroy() {}
}
