/*
 * Extracts the bundled wallpapers.zip asset into the app's internal files directory on a
 * background thread. It writes the asset to a temporary file under getFilesDir(), hands that path
 * to ZipUtil.unzip with the target directory files/wallpapers/, and deletes the zip afterwards.
 * onPostExecute then tells the listener on the main thread.
 */
package com.pelrovo.merry.christmas.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.pelrovo.merry.christmas.wallpaper.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDataTask extends AsyncTask<Void, Void, Void> {
    final String TAG = getClass().getSimpleName();

    public interface CopyDataListener {
        void OnCopyDataSuccessful();
    }

    private CopyDataListener mListener;
    private Context mContext;

    public CopyDataTask(Context context, CopyDataListener listener){
        mListener = listener;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            InputStream in = mContext.getAssets().open("wallpapers.zip");
            File assetFile = new File(mContext.getFilesDir(), "wallpapers.zip");
            if(assetFile.exists()){
                assetFile.delete();
            }
            // Try-with-resources closes both the asset stream and the output file before unzip
            // reads the file.
            try (InputStream asset = in; FileOutputStream fos = new FileOutputStream(assetFile)) {
                copyFile(asset, fos);
            }

            // The asset has to be on disk first because ZipUtil.unzip takes file paths rather than
            // streams.
            ZipUtil.unzip(assetFile.getAbsolutePath(), mContext.getFilesDir().getAbsolutePath() + "/wallpapers/");

            if(assetFile.exists()){
                assetFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs after doInBackground returns, including after an IOException was caught and
        // printed.
        mListener.OnCopyDataSuccessful();
    }

    /**
     * Copies in 1024-byte chunks and writes only the bytes read, so a 2500-byte stream goes out as
     * 1024, 1024 and 452 bytes.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
