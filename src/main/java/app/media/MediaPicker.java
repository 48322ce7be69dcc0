package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.permission.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MainActivity;
import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MainActivity.PermissionCallbackImpl;
import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.R;

/**
 * Handles storage permission checks, camera capture into an app-specific file, gallery picking and
 * a simple alert. Files, the package manager and dialogs all use the context given here.
 */
public class MediaPicker {
    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PERMISSION_READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    /**
     * The result handlers below switch on these request codes, so the codes passed to
     * requestPermissions and startActivityForResult must stay in step with them.
     */
    private static final int REQUEST_CODE_CAMERA_ACCESS_PERMISSION = 1;
    private static final int REQUEST_CODE_STORAGE_ACCESS_PERMISSION = 4;
    private static final int REQUEST_PICK_PHOTO = 101;
    private static final int REQUEST_TAKE_PHOTO = 201;

    public Context context;

    public MediaPicker(Context context) {
        this.context = context;
    }

    /**
     * Goes straight to the gallery when both write and read storage are already granted, or when
     * they can never be: from Android 13 on, for an app targeting 33 or later. Otherwise it asks
     * for both together, and the pick resumes in handlePermissionResult under code 4.
     * permissionCallback must be a PermissionCallbackImpl or the cast throws.
     */
    public void checkStoragePermission(final Activity activity, PermissionCallback permissionCallback) {
        boolean legacyStorage = Build.VERSION.SDK_INT < 33 || activity.getApplicationInfo().targetSdkVersion < 33;
        if (legacyStorage && (ContextCompat.checkSelfPermission(activity, PERMISSION_WRITE_STORAGE) != PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, PERMISSION_READ_STORAGE) != PERMISSION_GRANTED)) {
            // Permission not granted, request permission
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{PERMISSION_WRITE_STORAGE, PERMISSION_READ_STORAGE},
                    REQUEST_CODE_STORAGE_ACCESS_PERMISSION);
        } else {
            // Permission already granted, proceed
            MainActivity mainActivity = ((PermissionCallbackImpl) permissionCallback).activity;
            mainActivity.mediaPicker.pickFromGallery(mainActivity);
        }
    }

    /* Code to graciously handle runtime permission request result. */
    public void handlePermissionResult(int requestCode, int[] grantResults, PermissionCallback permissionCallback) {
        // An empty grantResults counts as a denial, so nothing is launched. Only the first entry
        // is checked, which for the storage request is the write permission.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_ACCESS_PERMISSION:
                // Check if permission is granted for camera access
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((PermissionCallbackImpl) permissionCallback).activity.mediaPicker.dispatchCameraIntent(((PermissionCallbackImpl) permissionCallback).activity);
                }
                break;

            case REQUEST_CODE_STORAGE_ACCESS_PERMISSION:
                // Check if permission is granted for read storage access
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((PermissionCallbackImpl) permissionCallback).activity.mediaPicker.pickFromGallery(((PermissionCallbackImpl) permissionCallback).activity);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Creates a file named "PHOTO_" plus a yyyyMMdd_HHmmss stamp and "_". createTempFile then adds
     * random characters, so two captures in the same second still get distinct files.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PHOTO_" + timeStamp + "_";
        // This is an app-specific directory, so writing here needs no storage permission. If it
        // comes back null, createTempFile falls back to the default temporary directory.
        File storageDir = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */, storageDir /* directory */);

        return image;
    }
    /**
     * Does nothing when no camera app can handle the intent, or when the output file can't be
     * created.
     */
    public void dispatchCameraIntent(Activity activity) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(this.context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this.context,
                        "com.example.android.fileprovider",
                        photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /* Helper to call the gallery. */
    public void pickFromGallery(Activity activity) {
        //Create an Intent with action as ACTION_GET_CONTENT
        Intent intent = new Intent();
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setTypeAndNormalize("image/*");
        // Launching the Intent
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Asks pickers to offer only content already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.label_select_video)), REQUEST_PICK_PHOTO);
    }

    /**
     * Returns the default display's width in pixels, which follows the current rotation.
     */
    public Integer getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }
    /* Show alert with a message. */
    public void showMessage(String s) {
        // The context must be an Activity with an AppCompat theme, or building this dialog fails.
        new AlertDialog.Builder(context).
                setMessage(s).
                setPositiveButton("OK", null).
                create().
                show();
    }
}
