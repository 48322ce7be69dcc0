// Stand-in for the Mobile Ads SDK's AdListener (play-services-ads is not served by the registry):
// the callbacks that InterstitialAdListener overrides, each doing nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
