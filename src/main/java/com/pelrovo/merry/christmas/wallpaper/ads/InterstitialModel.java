package com.pelrovo.merry.christmas.wallpaper.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * The one interstitial and the state AdsManager keeps for it. Setters return this so calls can be
 * chained.
 */
public class InterstitialModel {
    private PublisherInterstitialAd ad;
    private boolean show;
    private boolean reloaded;
    private long lastTimeShow;

    public PublisherInterstitialAd getAd() {
        return ad;
    }

    public InterstitialModel setAd(PublisherInterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public InterstitialModel setShow(boolean show) {
        this.show = show;
        return this;
    }

    public boolean isReloaded() {
        return reloaded;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        this.reloaded = reloaded;
        return this;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }
}
