package com.pelrovo.merry.christmas.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pelrovo.merry.christmas.wallpaper.ads.AdsManager;
import com.pelrovo.merry.christmas.wallpaper.task.CopyDataTask;

/**
 * Launcher: loads the first interstitial, unpacks the bundled wallpapers, then opens the viewer.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsManager.getInstance(getApplicationContext()).init();
        new CopyDataTask(this, new CopyDataTask.CopyDataListener() {
            @Override
            public void OnCopyDataSuccessful() {
                Intent intent = new Intent(SplashActivity.this, ImageViewActivity.class);
                intent.putExtra("image_position", 0);
                startActivity(intent);
                finish();
            }
        }).execute();
    }
}
