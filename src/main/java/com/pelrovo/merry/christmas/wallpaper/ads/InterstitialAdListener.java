/*
 * Callback that AdsManager uses to resume the caller after an interstitial attempt.
 */
package com.pelrovo.merry.christmas.wallpaper.ads;

public interface InterstitialAdListener {
    void onAdClosed();
}
