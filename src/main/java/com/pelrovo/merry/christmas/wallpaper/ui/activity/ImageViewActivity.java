/*
 * Full-screen pager over the wallpaper files, with actions to save the shown image or set it as
 * wallpaper. onCreate binds views, loads a banner, attempts an interstitial and opens the pager at
 * the position from the intent. mImage is the file both actions act on, and it changes only when
 * the interstitial listener for a newly selected page runs. Both actions hide the feature bar and
 * show a blocking spinner, run their work in an AsyncTask, then restore the bar and attempt
 * another interstitial. Saving first checks the storage permission through EasyPermissions, which
 * calls back into onPermissionsGranted.
 */
package com.pelrovo.merry.christmas.wallpaper.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.pelrovo.merry.christmas.wallpaper.R;
import com.pelrovo.merry.christmas.wallpaper.ads.AdsManager;
import com.pelrovo.merry.christmas.wallpaper.ads.InterstitialAdListener;
import com.pelrovo.merry.christmas.wallpaper.task.SetWallpaperTask;
import com.pelrovo.merry.christmas.wallpaper.ui.adapter.ImagePagerAdapter;
import com.pelrovo.merry.christmas.wallpaper.util.FileUtil;
import com.pelrovo.merry.christmas.wallpaper.util.LogUtil;
import com.pelrovo.merry.christmas.wallpaper.util.ShuffleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageViewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Bound to btn_back by ImageViewActivity$$ViewBinder when ButterKnife.bind runs.
     */
    @OnClick(R.id.btn_back)
    public void onBackBtnClicked() {
        finish();
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code given to EasyPermissions; the permission callbacks here do not check it.
     */
    private final int WRITE_EXTERNAL_STORAGE_PERM = 123;

    private ArrayList<File> mImages;
    /**
     * File that save and set-wallpaper act on, set from the intent position and then from page
     * changes.
     */
    private File mImage;
    private Context mContext;

    private ViewPager mPager;
    private LinearLayout mBtnDownload, mBtnSetWallpaper;
    private LinearLayout mWallpaperBottomSheet, mHomeScreen, mLockScreen, mHomeAndLock;
    private LinearLayout mFeaturebar;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the window starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        // Must follow setContentView so that btn_back can be found in the inflated layout.
        ButterKnife.bind(this);

        mContext = this;

        // AdsManager keeps whichever context first created it, so if this is the first call, that
        // context is the activity.
        AdsManager.getInstance(this).showBannerAd(findViewById(R.id.publisherAdView), new AdListener());
        // The empty listener means nothing waits for this ad; the attempt is still throttled and
        // alternated by AdsManager.
        AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {

            }
        });

        mPager = findViewById(R.id.pager);
        mBtnDownload = findViewById(R.id.btn_download);
        mBtnSetWallpaper = findViewById(R.id.btn_set_wallpaper);
        mWallpaperBottomSheet = findViewById(R.id.wallpaper_bottom_sheet);
        mHomeScreen = findViewById(R.id.wallpaper_home_screen);
        mLockScreen = findViewById(R.id.wallpaper_lock_screen);
        mHomeAndLock = findViewById(R.id.wallpaper_lock_and_home_screen);
        mFeaturebar = findViewById(R.id.feature_bar);
        // Created before setupBottomSheet and any click, so showLoading always finds a dialog.
        mProgressDialog = new ProgressDialog(this);

        setupBottomSheet();

        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requirePermissionsToSaveImage();
            }
        });

        // On API 24 and up the bottom sheet lets the user pick home, lock or both; onBackPressed
        // hides it again.
        mBtnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* For SDK < 24, No need for choosing screen */
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setWallpaper(SetWallpaperTask.WallpaperType.HOME);
                } else {
                    mWallpaperBottomSheet.setVisibility(View.VISIBLE);
                }
            }
        });

        // Asks the same banner view for another load; showBannerAd builds a new request on each
        // call.
        AdsManager.getInstance(this).showBannerAd(findViewById(R.id.publisherAdView), new AdListener());

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; mImages.get throws if the position is not below
        // the list size, including for an empty list.
        final int position = intent.getIntExtra("image_position", 0);
        mImages = ShuffleUtil.getInstance(this).getListFiles();
        // Set directly here, without an ad, so the first page's file is ready before any swipe.
        mImage = mImages.get(position);

        mPager.setAdapter(new ImagePagerAdapter(this, mImages));
        mPager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so opening at the start position does not
        // count as a page selection here.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // mImage follows the new page only when this listener runs: at once when no ad is
                // shown, or after the user closes a shown ad. Until then, save and set still use
                // the previous file.
                AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        // Uses the captured position of this selection, so a late callback still
                        // picks the page it was made for.
                        mImage = mImages.get(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupBottomSheet() {
        mHomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWallpaperBottomSheet.setVisibility(View.GONE);
                setWallpaper(SetWallpaperTask.WallpaperType.HOME);
            }
        });

        mLockScreen.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                mWallpaperBottomSheet.setVisibility(View.GONE);
                setWallpaper(SetWallpaperTask.WallpaperType.LOCK);
            }
        });

        mHomeAndLock.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                mWallpaperBottomSheet.setVisibility(View.GONE);
                setWallpaper(SetWallpaperTask.WallpaperType.HOME_AND_LOCK);
            }
        });
    }

    /**
     * Hides the feature bar and shows a non-cancelable spinner; the listener runs on the main
     * thread after the task ends, brings the bar back, dismisses the spinner and attempts an
     * interstitial.
     */
    private void setWallpaper(SetWallpaperTask.WallpaperType type) {
        mFeaturebar.setVisibility(View.GONE);
        showLoading(getString(R.string.waiting));

        // mImage is read now, so the wallpaper is the file current at the tap, even if the page
        // changes during the task.
        SetWallpaperTask task = new SetWallpaperTask(type, mContext, mImage, new SetWallpaperTask.SetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                mBtnSetWallpaper.setClickable(true);
                mBtnDownload.setClickable(true);
                Toast.makeText(mContext, getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
                mFeaturebar.setVisibility(View.VISIBLE);
                hideLoading();
                AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }
        });
        task.execute();
    }

    /**
     * With the permission already granted, saving starts at once. Otherwise the request result
     * comes back through onRequestPermissionsResult, and EasyPermissions calls
     * onPermissionsGranted, which starts the save.
     */
    private void requirePermissionsToSaveImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i(TAG, "has permission");
            saveImage();
        } else {
            LogUtil.i(TAG, "request permisison");
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), WRITE_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    /**
     * Handler() uses the main looper here, so the AsyncTask is started from the main thread 500 ms
     * after the spinner appears.
     */
    private void saveImage() {
        mFeaturebar.setVisibility(View.GONE);
        showLoading(getString(R.string.saving));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new AsyncTask<Void, Void, Void>() {
                    // Written on the background thread and read in onPostExecute, which runs after
                    // doInBackground has finished; it stays false if saving throws, which selects
                    // the failure message.
                    private boolean mSaved;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            String file = FileUtil.getInstance(mContext).saveImageToExternal(mImage);
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                            mSaved = true;
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        hideLoading();
                        Toast.makeText(mContext, getResources().getString(mSaved ? R.string.save_success : R.string.save_failed), Toast.LENGTH_LONG).show();
                        mFeaturebar.setVisibility(View.VISIBLE);
                        AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {

                            }
                        });
                    }
                }.execute();
            }
        }, 500);
    }

    /**
     * Non-cancelable, so the user cannot dismiss it; only hideLoading closes it.
     */
    protected void showLoading(@NonNull String message) {
        if (mProgressDialog != null) {
            LogUtil.i(TAG, "showLoading");
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    protected void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG, "permision granted");
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG, "permision denied");
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open wallpaper sheet; only a press while it is hidden
        // leaves the screen.
        if (mWallpaperBottomSheet.getVisibility() == View.VISIBLE) {
            mWallpaperBottomSheet.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
