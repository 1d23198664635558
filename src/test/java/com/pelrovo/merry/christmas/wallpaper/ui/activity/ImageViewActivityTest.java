package com.pelrovo.merry.christmas.wallpaper.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelrovo.merry.christmas.wallpaper.R;
import com.pelrovo.merry.christmas.wallpaper.util.ShuffleUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The viewer's jobs, opened as the launcher opens it, over the wallpapers it unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Intent mViewerIntent;
    private List<File> mFiles;

    @Before
    public void startTheApp() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        mViewerIntent = shadowOf(splash).getNextStartedActivity();
        mFiles = ShuffleUtil.getInstance(splash).getListFiles();
    }

    @Test
    public void browseShowsTheGivenPageAndSelectingAPageMakesItTheCurrentImage() throws Exception {
        ImageViewActivity viewer = open(new Intent(mViewerIntent).putExtra("image_position", 2));
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(mFiles.size(), pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        shadowOf(viewer.getApplication()).grantPermissions(STORAGE);
        save(viewer);
        assertArrayEquals(bytesOf(mFiles.get(1)), bytesOf(saved(mFiles.get(1))));

        Intent noExtra = new Intent(viewer, ImageViewActivity.class);
        assertEquals(0, ((ViewPager) open(noExtra).findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void saveCopiesTheCurrentImageToPicturesAndTellsTheMediaScanner() throws Exception {
        ImageViewActivity viewer = open(mViewerIntent);
        shadowOf(viewer.getApplication()).grantPermissions(STORAGE);
        View featureBar = viewer.findViewById(R.id.feature_bar);

        viewer.findViewById(R.id.btn_download).performClick();
        assertEquals(View.GONE, featureBar.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor500ms();

        File saved = saved(mFiles.get(0));
        assertArrayEquals(bytesOf(mFiles.get(0)), bytesOf(saved));
        Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + saved.getAbsolutePath()), scan.getData());
        assertEquals(viewer.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, featureBar.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyWhenGranted() throws Exception {
        ImageViewActivity viewer = open(mViewerIntent);
        viewer.findViewById(R.id.btn_download).performClick();
        idleFor500ms();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertFalse(saved(mFiles.get(0)).exists());

        viewer.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        idleFor500ms();
        assertFalse(saved(mFiles.get(0)).exists());

        viewer.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor500ms();
        assertTrue(saved(mFiles.get(0)).exists());
    }

    @Test
    public void eachScreenChoiceSetsTheCurrentImageAsThatWallpaper() {
        ImageViewActivity viewer = open(mViewerIntent);
        ViewPager pager = viewer.findViewById(R.id.pager);
        View sheet = viewer.findViewById(R.id.wallpaper_bottom_sheet);
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        int[] choices = {R.id.wallpaper_home_screen, R.id.wallpaper_lock_screen, R.id.wallpaper_lock_and_home_screen};
        int[][] expected = {{0, -1}, {0, 1}, {2, 2}};

        for (int i = 0; i < choices.length; i++) {
            pager.setCurrentItem(i);
            viewer.findViewById(R.id.btn_set_wallpaper).performClick();
            assertEquals(View.VISIBLE, sheet.getVisibility());
            viewer.findViewById(choices[i]).performClick();
            assertEquals(View.GONE, sheet.getVisibility());
            idle();

            assertEquals(sourceOf(expected[i][0]), sourceOf(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals(sourceOf(expected[i][1]), sourceOf(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK)));
            assertEquals(viewer.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void backButtonLeavesAndBackKeyFirstClosesTheSheet() {
        ImageViewActivity viewer = open(mViewerIntent);
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());

        viewer = open(mViewerIntent);
        viewer.findViewById(R.id.btn_set_wallpaper).performClick();
        viewer.onBackPressed();
        assertEquals(View.GONE, viewer.findViewById(R.id.wallpaper_bottom_sheet).getVisibility());
        assertFalse(viewer.isFinishing());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    private static ImageViewActivity open(Intent intent) {
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    private static void save(Activity viewer) {
        viewer.findViewById(R.id.btn_download).performClick();
        idleFor500ms();
    }

    private static byte[] bytesOf(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    private static File saved(File image) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + image.getName());
    }

    /** Robolectric's bitmaps name the file they were decoded from. */
    private String sourceOf(int index) {
        return index < 0 ? null : "Bitmap for " + Uri.fromFile(mFiles.get(index));
    }

    private static String sourceOf(Bitmap bitmap) {
        return bitmap == null ? null : shadowOf(bitmap).getDescription();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor500ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
