/*
 * Watches interstitial ad events for the activity, clearing its interstitialAd field once the ad
 * closes or fails to load. ShareClickListener shows the ad only while that field is non-null, so a
 * closed or failed ad is not shown.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MainActivity;

public class InterstitialAdListener extends AdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }
}
