/*
 * Robolectric tests of the editor. Each of the four slots picks an image through the
 * storage-permission check and the gallery, the style and size buttons cycle the four title
 * images, and Create either names the first empty slot or saves the grid as a JPEG and opens the
 * share screen. A pick is simulated by registering bytes for a content Uri and returning that Uri
 * as the gallery result.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  /**
   * Both storage permissions, in the order used for the grants, denials and permission results
   * below.
   */
  private static final String[] STORAGE = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
  private MainActivity activity;

  @Before
  public void start() {
    // These indexes are static, so without this reset the cycle tests would start from wherever an
    // earlier test left them.
    MainActivity.styleIndex = 0;
    MainActivity.sizeIndex = 0;
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Granted after setup, so a slot tap goes straight to the gallery unless a test denies the
    // permissions again.
    shadowOf(activity.getApplication()).grantPermissions(STORAGE);
  }

  /** The gallery chooser that a slot tap opened, checked to be the image picker under code 101. */
  private IntentForResult galleryOpened() {
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(101, started.requestCode);
    // The started intent is a chooser, and the actual picker rides in EXTRA_INTENT.
    Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    assertEquals("image/*", picker.getType());
    return started;
  }

  /** Taps a slot and answers the gallery with a content Uri holding these bytes. */
  private void pick(ImageView slot, byte[] bytes) {
    slot.performClick();
    // The slot view's id makes each slot's Uri distinct, so two picks in one test don't share a
    // registered stream.
    Uri uri = Uri.parse("content://media/external/images/media/" + slot.getId());
    shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
    // Answering with the started intent routes the result back under the request code the activity
    // used.
    shadowOf(activity).receiveResult(galleryOpened().intent, Activity.RESULT_OK, new Intent().setData(uri));
  }

  @Test
  public void eachSlotKeepsAndShowsItsOwnPickedPhoto() throws Exception {
    byte[] blue = TestImages.jpeg(0x1565C0);
    byte[] orange = TestImages.jpeg(0xFF6F00);
    pick(activity.linkedinBackgroundImage, blue);
    pick(activity.tinderBackgroundImage, orange);

    // Compared by content because the handler copies each pick into app files, so the bytes read
    // back must equal those registered.
    assertArrayEquals(blue, Files.readAllBytes(Paths.get(activity.linkedinImagePath)));
    assertArrayEquals(orange, Files.readAllBytes(Paths.get(activity.tinderImagePath)));
    // selectedIndex keeps the slot tapped last, which is 3 after the second pick.
    assertEquals(3, (int) activity.selectedIndex);
    assertNull(activity.facebookImagePath);
    assertNull(activity.instagramImagePath);
    // Waits until Glide has actually decoded the picks into both slot views.
    TestImages.awaitGlide(activity.linkedinBackgroundImage);
    TestImages.awaitGlide(activity.tinderBackgroundImage);
  }

  @Test
  public void slotTapWithoutStorageAsksAndOnlyAGrantOpensTheGallery() {
    // Denied first, so the tap has to go through the permission request.
    shadowOf(activity.getApplication()).denyPermissions(STORAGE);
    activity.instagramBackgroundImage.performClick();
    assertEquals(2, (int) activity.selectedIndex);
    assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
    // The request also shows up as an activity started for result under code 4; taking it here
    // keeps it from being mistaken for the gallery below.
    assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().requestCode);

    // A denial must leave the gallery closed.
    activity.onRequestPermissionsResult(4, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(activity).getNextStartedActivityForResult());

    // Only a grant resumes the pick, and galleryOpened checks that it lands under code 101.
    activity.onRequestPermissionsResult(4, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    galleryOpened();
  }

  @Test
  public void onAndroid13AnAppTargeting33OpensTheGalleryWithoutAsking() {
    shadowOf(activity.getApplication()).denyPermissions(STORAGE);
    // Raising targetSdkVersion to 33 while storage stays denied shows that the check opens the
    // gallery without requesting anything.
    activity.getApplicationInfo().targetSdkVersion = 33;
    activity.facebookBackgroundImage.performClick();
    galleryOpened();
  }

  private ImageView[] titles() {
    return new ImageView[] {activity.linkedinTitleImage, activity.facebookTitleImage,
        activity.instagramTitleImage, activity.tinderTitleImage};
  }

  @Test
  public void styleMovesAllFourTitlesThroughTheTenSetsAndWraps() {
    // Eleven clicks: the first shows set 10, the tenth set 5, and the eleventh is back at set 10,
    // proving a cycle of ten.
    int[] order = {10, 3, 8, 4, 7, 1, 9, 2, 6, 5, 10};
    ImageView[] titles = titles();
    String[] names = {"linkedin", "facebook", "instaram", "tinder"};
    for (int set : order) {
      activity.styleButton.performClick();
      for (int i = 0; i < 4; i++) {
        // getIdentifier returns 0 for a missing drawable, so a renamed resource fails the
        // comparison below.
        int id = activity.getResources().getIdentifier(names[i] + "_text_image_" + set, "drawable", activity.getPackageName());
        // getCreatedFromResId reports the resource the drawable was made from, which identifies
        // the set shown.
        assertEquals(names[i] + " " + set, id, shadowOf(titles[i].getDrawable()).getCreatedFromResId());
      }
    }
  }

  @Test
  public void sizeGivesTheTitles500x100Then1000x125ThenFullWidthAndWraps() {
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the third click gives full width with
    // content height, and the fourth wraps back to 500x100.
    int[][] sizes = {{500, 100}, {1000, 125}, {-1, -2}, {500, 100}};
    for (int[] size : sizes) {
      activity.sizeButton.performClick();
      for (ImageView title : titles()) {
        assertEquals(size[0], title.getLayoutParams().width);
        assertEquals(size[1], title.getLayoutParams().height);
      }
    }
  }

  @Test
  public void backEndsTheEditorWithResultOk() {
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    // Back must finish with RESULT_OK rather than a cancel.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void createWithASlotEmptyNamesTheFirstEmptyOneAndSavesNothing() throws Exception {
    // Only slots 0 and 1 are filled, so slot 2 is the first empty one the dialog names.
    pick(activity.linkedinBackgroundImage, TestImages.jpeg(0x1565C0));
    pick(activity.facebookBackgroundImage, TestImages.jpeg(0x3949AB));
    activity.createButton.performClick();

    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Please select Instagram Image", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    // list() returns null when the folder doesn't exist, which shows that nothing was written.
    assertNull(new File(Environment.getExternalStorageDirectory(), "DollyPartonChallenge").list());
  }

  @Test
  public void createSavesTheGridAsJpegAndOpensTheShareScreenWithoutAnAd() throws Exception {
    // the stand-in's load failed in onResume, and the listener cleared the ad
    assertNull(activity.interstitialAd);
    pick(activity.linkedinBackgroundImage, TestImages.jpeg(0x1565C0));
    pick(activity.facebookBackgroundImage, TestImages.jpeg(0x3949AB));
    pick(activity.instagramBackgroundImage, TestImages.jpeg(0xC13584));
    pick(activity.tinderBackgroundImage, TestImages.jpeg(0xFF6F00));
    activity.createButton.performClick();

    File[] saved = new File(Environment.getExternalStorageDirectory(), "DollyPartonChallenge").listFiles();
    assertEquals(1, saved.length);
    // The name must be eight digits, an underscore, six digits and .jpg.
    assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
    BufferedImage jpeg = ImageIO.read(saved[0]);
    // The JPEG's pixel size must match the grid container's laid-out size.
    assertEquals(activity.imageGridContainer.getWidth(), jpeg.getWidth());
    assertEquals(activity.imageGridContainer.getHeight(), jpeg.getHeight());

    // The first broadcast asks the media scanner to index the new file.
    Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(saved[0].getPath(), scan.getData().getPath());

    IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
    // The share screen is started for result with code 1000 and gets the saved path in "PATH".
    assertEquals(1000, share.requestCode);
    assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
    assertEquals(saved[0].getPath(), share.intent.getStringExtra("PATH"));
  }

  /** A media store whose DATA column names the picked file, as before Android 10. */
  public static class MediaStoreWithPaths extends ContentProvider {
    /**
     * Static because Robolectric builds the provider itself, so the test sets the path from
     * outside before each query.
     */
    static String path;

    @Override public boolean onCreate() { return true; }
    /**
     * Answers any query with one row that holds path in the first projected column, where
     * queryFilePath reads it.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {path});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void beforeAndroid10TheMediaStoresOwnFileIsKeptUnlessUnreadable() throws Exception {
    Robolectric.setupContentProvider(MediaStoreWithPaths.class, "media");
    Uri uri = Uri.parse("content://media/external/images/media/7");
    File photo = TestImages.save(new File(activity.getCacheDir(), "photo.jpg"), 0x1565C0);
    MediaStoreWithPaths.path = photo.getPath();
    activity.selectedIndex = 1;
    // SDK 28 is below Q, so the handler queries the DATA column and keeps the readable file's own
    // path without copying.
    activity.imageResultHandler.handleResult(uri, 28);
    assertEquals(photo.getPath(), activity.facebookImagePath);

    // A path that can't be read forces the copy branch, which reads the registered stream into a
    // new app file.
    MediaStoreWithPaths.path = "/nowhere/photo.jpg";
    shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(TestImages.jpeg(0xFF6F00)));
    activity.imageResultHandler.handleResult(uri, 28);
    assertArrayEquals(TestImages.jpeg(0xFF6F00), Files.readAllBytes(Paths.get(activity.facebookImagePath)));
  }

  @Test
  public void anUnreadablePickLeavesTheSlotEmpty() {
    activity.selectedIndex = 2;
    // No stream is registered for this Uri and SDK 35 skips the query, so the copy fails and the
    // slot gets no path.
    activity.imageResultHandler.handleResult(Uri.parse("content://media/external/images/media/8"), 35);
    assertNull(activity.instagramImagePath);
  }
}
