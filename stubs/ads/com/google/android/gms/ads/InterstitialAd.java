// Stand-in for the AdMob interstitial ad: the app only names the type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
