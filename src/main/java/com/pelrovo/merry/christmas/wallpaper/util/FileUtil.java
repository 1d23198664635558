package com.pelrovo.merry.christmas.wallpaper.util;

import android.content.Context;
import android.os.Environment;

import com.pelrovo.merry.christmas.wallpaper.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static FileUtil instance;
    private final String mFolderName;

    private FileUtil(Context context) {
        mFolderName = context.getString(R.string.app_name);
    }

    public static FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil(context);
        }
        return instance;
    }

    /**
     * Copies the image, under its own name, into the app's folder in the shared Pictures folder and
     * returns the copy's absolute path.
     */
    public String saveImageToExternal(File image) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolderName);
        folder.mkdirs();
        File file = new File(folder, image.getName());
        try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(file)) {
            ZipUtil.copy(in, out);
        }
        return file.getAbsolutePath();
    }
}
