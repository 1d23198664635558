/*
 * Owns a single interstitial ad and a banner-loading helper, and decides when the interstitial may
 * appear. The constructor creates the interstitial, wires its reload and retry callbacks, and
 * publishes it as the static intersAds, so getInstance must run before intersAds is read. Callers
 * pass intersAds to showInterstitialAd with a listener; that call checks a 10-second spacing and
 * an alternating flag before showing. The listener is always resumed, either at once or when the
 * shown ad closes.
 */
package com.pelrovo.merry.christmas.wallpaper.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.pelrovo.merry.christmas.wallpaper.R;
import com.pelrovo.merry.christmas.wallpaper.util.LogUtil;

public class AdsManager {
    public final String TAG = getClass().getSimpleName();

    private static AdsManager instance;
    private InterstitialAdListener adCloseListener;
    private Context mContext;
    /**
     * Static so callers can pass it back into showInterstitialAd; it stays null until the first
     * getInstance call builds the manager.
     */
    public static InterstitialModel intersAds;

    private boolean mIsShowBanner = true;
    /**
     * Flipped on each call to canShowInterstitialAd that finds a loaded ad, so only every second
     * such call returns true.
     */
    private boolean mCount = false;

    private AdsManager(Context context) {
        this.mContext = context;

        PublisherInterstitialAd interstitial = new PublisherInterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads first so a fresh ad is requested for the next show, then resumes the
                // caller through the listener saved by the latest showInterstitialAd call.
                loadInterstitialAd(intersAds);
                adCloseListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retries at most once per show cycle: the reloaded flag stays true after one
                // retry and is reset to false only just before an ad is shown.
                if (!intersAds.isReloaded()) {
                    intersAds.setReloaded(true);
                    loadInterstitialAd(intersAds);
                }
            }
        });
        intersAds = new InterstitialModel()
                .setAd(interstitial)
                .setShow(true);
    }

    /**
     * Lazily creates the single instance; the context passed on the first call is the one the
     * interstitial is built with, and later contexts are ignored.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }

        return instance;
    }

    public void init(){
        loadInterstitialAd(intersAds);
    }

    public void showBannerAd(PublisherAdView adView, AdListener listener){
        if(mIsShowBanner){
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void loadInterstitialAd(InterstitialModel interstitialModel) {
        interstitialModel.getAd().loadAd(new PublisherAdRequest.Builder().build());
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * When the ad is shown, adCloseListener runs later from onAdClosed; in every branch that does
     * not show, it is called right away so the caller can go on.
     */
    public void showInterstitialAd(InterstitialModel interstitialModel, InterstitialAdListener adCloseListener) {
        this.adCloseListener = adCloseListener;

        if (interstitialModel.isShow()) {
            long currentTime = getCurrentTime();
            // Example: a last show time of 5000 ms and a current time of 12000 ms give 7000, which
            // is below the 10000 limit, so nothing is shown. The time is stored even when
            // canShowInterstitialAd then refuses.
            if ((currentTime - interstitialModel.getLastTimeShow()) >= getLimitTime()) {
                interstitialModel.setLastTimeShow(currentTime);
                if (canShowInterstitialAd(interstitialModel)) {
                    interstitialModel.setReloaded(false);
                    LogUtil.i(TAG, "show");
                    interstitialModel.getAd().show();
                } else {
                    // Asks for a new ad so a later call may find one loaded.
                    loadInterstitialAd(interstitialModel);
                    adCloseListener.onAdClosed();
                }
            } else {
                LogUtil.i(TAG, "not show");
                adCloseListener.onAdClosed();
            }
        } else {
            LogUtil.i(TAG, "not show");
            adCloseListener.onAdClosed();
        }
    }

    private long getLimitTime() {
        return 10000;
    }

    /**
     * Example with an ad loaded each time: the first call sets mCount to true and shows, the next
     * sets it to false and skips. With no ad loaded, mCount is left unchanged and the result is
     * false.
     */
    private boolean canShowInterstitialAd(InterstitialModel interstitialModel){
        boolean isAdLoaded = interstitialModel.getAd() != null
                && interstitialModel.getAd().isLoaded();

        if (isAdLoaded) {
            if (!mCount) {
                mCount = true;
            } else {
                mCount = false;
            }
        }

        return mCount && isAdLoaded;
    }
}
