package com.pelrovo.merry.christmas.wallpaper.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.pelrovo.merry.christmas.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * AdsManager's rules, through the ads stand-in, whose loads finish when the main looper runs. The
 * manager and its model outlive a test, so each test first brings them to a known state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final ShadowLooper mLooper = shadowOf(Looper.getMainLooper());
    private String mAdUnitId;
    private AdsManager mAds;
    private InterstitialModel mModel;
    private PublisherInterstitialAd mAd;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mAdUnitId = context.getString(R.string.ad_interstitial_id);
        mAds = AdsManager.getInstance(context);
        mModel = AdsManager.intersAds.setShow(true).setReloaded(false);
        mAd = mModel.getAd();
        mAd.setAdUnitId(mAdUnitId);
    }

    @Test
    public void everyPathEndsInOneOnAdClosed() {
        mModel.setShow(false);
        load();
        assertFalse(attemptAfter(10000));

        mModel.setShow(true);
        assertFalse(attemptAfter(5000));
        showAnAd();
        assertFalse(attemptAfter(10000));
    }

    @Test
    public void attemptsCloserThan10sShowNothingAndTheTimestampMovesAnyway() {
        showAnAd();
        load();
        assertFalse(attemptAfter(10000));
        assertTrue(mModel.getLastTimeShow() > System.currentTimeMillis() - 1000);
        assertFalse(attempt());
        assertFalse(attemptAfter(5000));
        assertTrue(attemptAfter(10000));
    }

    @Test
    public void onlyEverySecondAttemptWithALoadedAdShowsIt() {
        showAnAd();
        mModel.setReloaded(true);
        mAd.setAdUnitId(null);
        mLooper.runOneTask();
        mAd.setAdUnitId(mAdUnitId);

        assertFalse(attemptAfter(10000));
        mLooper.idle();
        assertTrue(mAd.isLoaded());
        assertFalse(attemptAfter(10000));
        assertTrue(attemptAfter(10000));
    }

    @Test
    public void aFailedLoadIsRetriedOnceAndTheFlagClearsOnlyWhenAnAdShows() {
        showAnAd();
        assertFalse(mModel.isReloaded());
        mAd.setAdUnitId(null);
        mLooper.runOneTask();
        mAd.setAdUnitId(mAdUnitId);
        mLooper.idle();
        assertTrue(mAd.isLoaded());

        assertFalse(attemptAfter(10000));
        mLooper.idle();
        assertTrue(mModel.isReloaded());
        assertTrue(attemptAfter(10000));
        assertFalse(mModel.isReloaded());

        mAd.setAdUnitId(null);
        mLooper.runOneTask();
        mLooper.runOneTask();
        mAd.setAdUnitId(mAdUnitId);
        mLooper.idle();
        assertFalse(mAd.isLoaded());
    }

    @Test
    public void aClosedAdStartsTheNextLoadBeforeTheCallerIsTold() {
        load();
        final boolean[] readyWhenTold = {true};
        for (int i = 0; i < 2; i++) {
            mModel.setLastTimeShow(0);
            mAds.showInterstitialAd(mModel, new InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    mLooper.idle();
                    readyWhenTold[0] &= mAd.isLoaded();
                }
            });
        }
        assertTrue(readyWhenTold[0]);
    }

    private void load() {
        mAds.init();
        mLooper.idle();
    }

    /** Shows an ad, after which the next attempt with a loaded ad shows none; one load is pending. */
    private void showAnAd() {
        load();
        if (!attemptAfter(10000)) {
            mLooper.idle();
            assertTrue(attemptAfter(10000));
        }
    }

    private boolean attemptAfter(long sinceLastAttempt) {
        mModel.setLastTimeShow(System.currentTimeMillis() - sinceLastAttempt);
        return attempt();
    }

    /** Returns whether the ad was shown, and checks that the caller heard onAdClosed once. */
    private boolean attempt() {
        final int[] closed = {0};
        boolean wasLoaded = mAd.isLoaded();
        mAds.showInterstitialAd(mModel, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        assertEquals(1, closed[0]);
        return wasLoaded && !mAd.isLoaded();
    }
}
