/*
 * Opens the share screen on a JPEG saved in the app's folder. It checks that Glide shows the
 * image, that Share starts a chooser wrapping an ACTION_SEND for a readable content Uri of that
 * file, and that the other button opens the saved-creations grid.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
  @Test
  public void showsTheSavedFileSharesItAndOpensMyCreations() throws Exception {
    File dir = new File(Environment.getExternalStorageDirectory(), "DollyPartonChallenge");
    File file = TestImages.save(new File(dir, "20261216_120000.jpg"), 0x1565C0);
    // Resets FileProvider's static roots, so getUriForFile resolves against this test's storage
    // folder.
    TestImages.freshFileProvider();
    Intent intent = new Intent().putExtra("PATH", file.getPath());
    ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    // Glide decodes on its own threads, so the test waits until the request completes.
    TestImages.awaitGlide((ImageView) activity.findViewById(R.id.ivShareImage));

    activity.findViewById(R.id.btnShare).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    TestImages.assertSharesFile(activity, send, file);

    activity.findViewById(R.id.btnMyCreation).performClick();
    assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
