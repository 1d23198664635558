// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * A full-screen ad with no ad server behind it. A load finishes on the main thread: the ad is then
 * loaded, or, without an ad unit id, the listener hears onAdFailedToLoad. show() closes at once.
 */
public class PublisherInterstitialAd {
    /** The error code of a request that lacks an ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String mAdUnitId;
    private AdListener mListener = new AdListener();
    private boolean mLoaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdUnitId == null) {
                    mListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    mLoaded = true;
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mListener.onAdClosed();
        }
    }
}
