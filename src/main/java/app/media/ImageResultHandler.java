package app.media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri that the gallery returns into the path of a readable file. Before Android 10 the
 * media store still gives the file's own path; otherwise, or when that file can't be read, the
 * content is copied into the app's own files.
 */
public class ImageResultHandler {
    public final Activity activity;
    public final MediaCallback callback;

    public ImageResultHandler(Activity activity, MediaCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handleResult(Uri uri, int sdkVersion) {
        callback.onPickStarted();
        String path = sdkVersion < Build.VERSION_CODES.Q ? queryFilePath(uri) : null;
        try {
            if (path == null || !new File(path).canRead()) {
                path = copyToAppFiles(uri);
            }
            callback.onImageSelected(path, false, false, false, path);
        } catch (IOException e) {
            Log.e("ImageResultHandler", "cannot read " + uri, e);
        }
    }

    private String queryFilePath(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private String copyToAppFiles(Uri uri) throws IOException {
        // A new file for each pick, so every slot keeps its own copy.
        File file = File.createTempFile("PICK_", ".jpg", activity.getFilesDir());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
