/*
 * Runs a four-panel meme editor: four background image slots sit in a square grid, and each slot
 * has a title overlay drawn on top of it. Tapping a slot starts an image pick. The result comes
 * back through onActivityResult to ImageResultHandler and ends in onImageSelected, which loads the
 * file with Glide into the slot chosen by selectedIndex. Two buttons step the title artwork and
 * the title size through fixed cycles on all four overlays at once, keeping their place in static
 * counters. saveImageInCache writes a bitmap as a JPEG to external storage and records where it
 * went, and each resume loads a fresh interstitial ad.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.util.NameUtils;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.media.ImageResultHandler;
import app.media.MediaCallback;

import app.permission.PermissionCallback;

import app.media.MediaPicker;

import app.ui.InterstitialAdListener;
import app.ui.FacebookSlotClickListener;
import app.ui.TinderSlotClickListener;
import app.ui.InstagramSlotClickListener;
import app.ui.LinkedinSlotClickListener;
import app.ui.ShareClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements MediaCallback {
    /**
     * Position in the ten-step title artwork cycle, always 0 to 9 when set by the style button. It
     * is static, so it is shared by every instance and keeps its value when the activity is
     * recreated in the same process; the cycle then carries on from there instead of restarting at
     * 0.
     */
    public static int styleIndex = 0;
    /**
     * Position in the three-step title size cycle, 0 to 2. It is static for the same reason as
     * styleIndex, so it persists across activity instances.
     */
    public static int sizeIndex = 0;
    public ImageView tinderTitleImage, instagramTitleImage, linkedinTitleImage, facebookTitleImage;
    public ImageView tinderBackgroundImage, instagramBackgroundImage, linkedinBackgroundImage, facebookBackgroundImage;
    public Button styleButton, sizeButton;
    /**
     * Holds only the most recent pick, whichever slot it went to; each slot keeps its own path in
     * the fields below.
     */
    public String selectedImagePath;
    public String linkedinImagePath, facebookImagePath, instagramImagePath, tinderImagePath;
    public AppCompatButton createButton;
    public MediaPicker mediaPicker;
    public ImageResultHandler imageResultHandler;
    /**
     * Built during field initialisation, before onCreate has run, which is acceptable because the
     * callback only stores the reference.
     */
    public PermissionCallback permissionCallback = new PermissionCallbackImpl(this);
    public InterstitialAd interstitialAd; //AdMob
    // layout
    public LinearLayout imageGridContainer;
    /**
     * Starts at 0, so a pick made before anything changes this value goes to
     * linkedinBackgroundImage.
     */
    public Integer selectedIndex = 0;
    public String savedImagePath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated first, because every findViewById below returns null without
        // it.
        setContentView(R.layout.activity_main);

        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        styleButton = findViewById(R.id.btnstyle);
        sizeButton = findViewById(R.id.btnsize);
        // mediaPicker has to exist before the grid height is set two statements later, since that
        // height comes from it.
        mediaPicker = new MediaPicker(this);
        imageResultHandler = new ImageResultHandler(this, this);



        imageGridContainer = findViewById(R.id.llImageGridContainer);
        // Sets the grid's height to the display width that mediaPicker reports, which makes the
        // four-slot grid square; on a 1080 px wide display it becomes 1080 px tall. This runs
        // before the first layout pass, so the changed params are applied without an explicit
        // requestLayout.
        imageGridContainer.getLayoutParams().height = mediaPicker.getDisplayWidth(this);

        createButton = findViewById(R.id.btCreate);
        // The create button only gets its listener here; saving and sharing run inside
        // ShareClickListener, which is given this activity.
        createButton.setOnClickListener(new ShareClickListener(this));


        linkedinTitleImage = findViewById(R.id.ivLinkedinTitleImage);
        facebookTitleImage = findViewById(R.id.ivFacebookTitleImage);
        instagramTitleImage = findViewById(R.id.ivInstagramTitleImage);
        tinderTitleImage = findViewById(R.id.ivTinderTitleImage);

        linkedinBackgroundImage = findViewById(R.id.ivLinkedinBackgroundImage);
        // Each slot has its own listener holding this activity, so the listener can start a pick
        // for that slot.
        linkedinBackgroundImage.setOnClickListener(new LinkedinSlotClickListener(this));

        tinderBackgroundImage = findViewById(R.id.ivTinderBackgroundImage);
        tinderBackgroundImage.setOnClickListener(new TinderSlotClickListener(this));

        facebookBackgroundImage = findViewById(R.id.ivFacebookBackgroundImage);
        facebookBackgroundImage.setOnClickListener(new FacebookSlotClickListener(this));

        instagramBackgroundImage = findViewById(R.id.ivInstagramBackgroundImage);
        instagramBackgroundImage.setOnClickListener(new InstagramSlotClickListener(this));


        // Steps the four title overlays through ten artwork sets in a fixed order of drawable
        // suffixes: 10, 3, 8, 4, 7, 1, 9, 2, 6, 5, and then back to 10. Every branch sets all four
        // overlays, so they always show the same style.
        styleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // styleIndex names the set that this tap applies. At 0 the tap shows the _10 set
                // and moves to 1; at 9 it shows the _5 set and wraps to 0. A value outside 0 to 9
                // matches no branch, so the tap would change nothing.
                if (styleIndex == 0) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_10);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_10);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_10);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_10);
                    styleIndex = 1;
                } else if (styleIndex == 1) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_3);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_3);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_3);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_3);
                    styleIndex = 2;
                } else if (styleIndex == 2) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_8);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_8);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_8);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_8);
                    styleIndex = 3;
                } else if (styleIndex == 3) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_4);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_4);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_4);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_4);
                    styleIndex = 4;
                } else if (styleIndex == 4) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_7);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_7);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_7);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_7);
                    styleIndex = 5;
                } else if (styleIndex == 5) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_1);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_1);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_1);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_1);
                    styleIndex = 6;
                } else if (styleIndex == 6) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_9);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_9);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_9);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_9);
                    styleIndex = 7;
                } else if (styleIndex == 7) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_2);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_2);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_2);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_2);
                    styleIndex = 8;
                }
                 else if (styleIndex == 8) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_6);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_6);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_6);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_6);
                    styleIndex = 9;
                }
                else if (styleIndex == 9) {
                    linkedinTitleImage.setImageResource(R.drawable.linkedin_text_image_5);
                    facebookTitleImage.setImageResource(R.drawable.facebook_text_image_5);
                    instagramTitleImage.setImageResource(R.drawable.instaram_text_image_5);
                    tinderTitleImage.setImageResource(R.drawable.tinder_text_image_5);
                    styleIndex = 0;
                }
            }
        });

        // Cycles the title overlays through three boxes: 500x100, then 1000x125, then full parent
        // width at natural height. Each box is centred horizontally and pinned 10 px above the
        // parent's bottom edge. The sizes are raw pixels rather than dp, so how big they look
        // depends on screen density.
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sizeIndex == 0) {
                    // A new params object is built on each tap and the same instance is given to
                    // all four overlays, so the four stay identical.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(500, 100);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = 10;
                    linkedinTitleImage.setLayoutParams(layoutParams);
                    facebookTitleImage.setLayoutParams(layoutParams);
                    instagramTitleImage.setLayoutParams(layoutParams);
                    tinderTitleImage.setLayoutParams(layoutParams);
                    // FIT_XY stretches the artwork to fill the box and ignores its aspect ratio,
                    // so in the 500x100 box any artwork is forced to 5:1.
                    linkedinTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    facebookTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    instagramTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    tinderTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    sizeIndex = 1;
                } else if (sizeIndex == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1000, 125);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = 10;
                    linkedinTitleImage.setLayoutParams(layoutParams);
                    facebookTitleImage.setLayoutParams(layoutParams);
                    instagramTitleImage.setLayoutParams(layoutParams);
                    tinderTitleImage.setLayoutParams(layoutParams);
                    linkedinTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    facebookTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    instagramTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    tinderTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    sizeIndex = 2;
                } else if (sizeIndex == 2) {
                    // The title spans the parent's width at its natural height.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = 10;
                    linkedinTitleImage.setLayoutParams(layoutParams);
                    facebookTitleImage.setLayoutParams(layoutParams);
                    instagramTitleImage.setLayoutParams(layoutParams);
                    tinderTitleImage.setLayoutParams(layoutParams);
                    linkedinTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    facebookTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    instagramTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    tinderTitleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    sizeIndex = 0;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // AdMob Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from string resources, so it can change without touching code.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Set the AdMob Interstitial Ad Listener
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }



    @Override
    public void onBackPressed() {
        // Runs ExitHelper.onExit, then reports RESULT_OK to the caller and finishes.
        // super.onBackPressed is never called, so this replaces the default back handling.
        ExitHelper.onExit();
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to mediaPicker together with permissionCallback, which hands it
        // this activity so a granted request resumes the pick.
        mediaPicker.handlePermissionResult(requestCode, grantResults, permissionCallback);
    }

    /**
     * Writes the bitmap as a JPEG into a fixed folder at the root of external storage, names it
     * with a second-resolution timestamp, and asks the media scanner to index it. Two saves in the
     * same second get the same name, and FileOutputStream truncates the file, so the later save
     * replaces the earlier one.
     */
    public final void saveImageInCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + "DollyPartonChallenge");
        // Creates the folder and any missing parents; if it already exists nothing changes.
        dir.mkdirs();
        // The pattern uses the default locale and time zone, so names follow the device clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = NameUtils.concat(format.format(new Date()), ".jpg");
        File outFile = new File(dir, fileName);
        outFile.renameTo(outFile);
        String path = "file://" + sdCard.getAbsolutePath() + "/" + "DollyPartonChallenge" + "/" + fileName;
        savedImagePath = sdCard.getAbsolutePath() + "/" + "DollyPartonChallenge" + "/" + fileName;
        // Try-with-resources closes the stream on both success and failure. Any exception is
        // printed and swallowed, so the caller gets no signal that the save failed.
        try (OutputStream outputStream = new FileOutputStream(outFile)) {
            // Quality 100 is the maximum JPEG quality the compress call accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // Sent only after the compress and flush calls return without throwing, so the gallery
            // is pointed at a file that was written.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or a cancelled child activity is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 || requestCode == 101) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // Request codes 100 and 101 both pass the picked Uri and the running SDK level to
                // imageResultHandler. The selected file comes back through onImageSelected.
                imageResultHandler.handleResult(data.getData(), sdkVersion);
            }

            // A successful return from request 1000 closes this activity with RESULT_OK, the same
            // result the back button reports.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onImageSelected(String imagePath, boolean fromCamera, boolean isCompressed, boolean isAssets, String thumbnailPath) {
                // Every pick overwrites this field. Glide loads the file asynchronously, and
                // Glide.with(activity) ties the request to this activity's lifecycle, so the view
                // is filled later and a request still pending when the activity is destroyed is
                // cleared.
                selectedImagePath = imagePath;
                // selectedIndex picks which slot receives the picked image: 0 LinkedIn, 1
                // Facebook, 2 Instagram, any other value Tinder. This matches the slot
                // click listeners attached to those views in onCreate. It is an Integer
                // compared with int literals, so it is unboxed and must never be null.
                if (selectedIndex == 0) {
                    linkedinImagePath = selectedImagePath;
                    Glide.with(MainActivity.this).load(linkedinImagePath).into(linkedinBackgroundImage);
                } else if (selectedIndex == 1) {
                    facebookImagePath = selectedImagePath;
                    Glide.with(MainActivity.this).load(facebookImagePath).into(facebookBackgroundImage);
                } else if (selectedIndex== 2) {
                    instagramImagePath = selectedImagePath;
                    Glide.with(MainActivity.this).load(instagramImagePath).into(instagramBackgroundImage);
                } else {
                    tinderImagePath = selectedImagePath;
                    Glide.with(MainActivity.this).load(tinderImagePath).into(tinderBackgroundImage);
                }
    }

    /**
     * onProgressUpdate and onPickStarted are required by MediaCallback and do nothing here.
     */
    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onPickStarted() {
    }

    /**
     * The PermissionCallback that MediaPicker casts to, to reach this activity when the gallery
     * is to be opened.
     */
    public static class PermissionCallbackImpl implements PermissionCallback {
        /**
         * Because the class is a static nested class, this explicit field is its only link to the
         * activity; no hidden outer reference exists.
         */
        public final MainActivity activity;

        public PermissionCallbackImpl(MainActivity activity) {
            this.activity = activity;
        }
    }
}
