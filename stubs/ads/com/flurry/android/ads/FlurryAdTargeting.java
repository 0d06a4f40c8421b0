// Stand-in for the Flurry ad targeting options.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public void setEnableTestAds(boolean enableTestAds) {}
}
