/*
 * Sets an image file as the device wallpaper on a background thread, for the home screen, the lock
 * screen or both. The caller chooses the target with WallpaperType, and the file is decoded into a
 * Bitmap through MediaStore from a file Uri. Each case catches and logs its own exception, and
 * onPostExecute then notifies the listener on the main thread.
 */
package com.pelrovo.merry.christmas.wallpaper.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.pelrovo.merry.christmas.wallpaper.util.LogUtil;

import java.io.File;

public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {
    public interface SetWallpaperListener {
        void OnSetWallpaperSuccess();
    }

    /**
     * Which screen to set; LOCK and the lock part of HOME_AND_LOCK need API 24, where
     * WallpaperManager gained the FLAG_SYSTEM and FLAG_LOCK targets.
     */
    public enum WallpaperType {
        HOME,
        LOCK,
        HOME_AND_LOCK
    }

    private final String TAG = getClass().getSimpleName();

    private WallpaperType mType;
    private Context mContext;
    private SetWallpaperListener mListener;
    /**
     * Captured at construction, so a later change to the caller's current image does not affect a
     * task already created.
     */
    private File mImage;

    public SetWallpaperTask(WallpaperType type, Context context, File image, SetWallpaperListener listener) {
        super();

        mType = type;
        mContext = context;
        mListener = listener;
        mImage = image;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        switch (mType) {
            case HOME:
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(mImage));
                    WallpaperManager manager = WallpaperManager.getInstance(mContext);
                    // On API 24 and up, a null crop hint uses the whole bitmap, true allows
                    // backup, and FLAG_SYSTEM limits the change to the home screen; older versions
                    // only have the one-argument setBitmap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        manager.setBitmap(bitmap);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "setupBottomSheet " + e.getMessage());
                }
                break;

            case LOCK:
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(mImage));
                    WallpaperManager manager = WallpaperManager.getInstance(mContext);
                    // Below API 24 this case decodes the bitmap but sets nothing, since there is
                    // no separate lock-screen call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "setupBottomSheet " + e.getMessage());
                }
                break;

            case HOME_AND_LOCK:
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(mImage));
                    WallpaperManager manager = WallpaperManager.getInstance(mContext);
                    // Sets the main wallpaper on every version, then on API 24 and up sets the
                    // same bitmap again with FLAG_LOCK for the lock screen.
                    manager.setBitmap(bitmap);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "setupBottomSheet " + e.getMessage());
                }
                break;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Called once doInBackground returns, whether or not a case caught an exception.
        mListener.OnSetWallpaperSuccess();
    }
}
