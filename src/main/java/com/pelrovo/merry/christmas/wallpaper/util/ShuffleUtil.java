package com.pelrovo.merry.christmas.wallpaper.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the wallpapers that CopyDataTask unpacked into files/wallpapers/, in an order shuffled once
 * per application and kept for every later call.
 */
public class ShuffleUtil {
    private static ShuffleUtil instance;
    private final Context mContext;
    private ArrayList<File> mFiles;

    private ShuffleUtil(Context context) {
        mContext = context;
    }

    public static ShuffleUtil getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.mContext != application) {
            instance = new ShuffleUtil(application);
        }
        return instance;
    }

    public ArrayList<File> getListFiles() {
        if (mFiles == null) {
            mFiles = new ArrayList<>();
            File[] files = new File(mContext.getFilesDir(), "wallpapers").listFiles();
            if (files != null) {
                Collections.addAll(mFiles, files);
            }
            Collections.shuffle(mFiles);
        }
        return mFiles;
    }
}
