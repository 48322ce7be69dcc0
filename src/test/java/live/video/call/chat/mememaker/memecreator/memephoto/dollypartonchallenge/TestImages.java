package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import com.bumptech.glide.request.Request;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

final class TestImages {
  private TestImages() {}

  /** A real 200x100 JPEG in one colour. */
  static byte[] jpeg(int rgb) throws Exception {
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(rgb));
    g.fillRect(0, 0, 200, 100);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (!ImageIO.write(img, "jpg", out)) throw new IllegalStateException("no JPEG writer");
    return out.toByteArray();
  }

  static File save(File file, int rgb) throws Exception {
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), jpeg(rgb));
    return file;
  }

  /** Idles the main looper until Glide's request on this view completes (Glide decodes on its own threads). */
  static void awaitGlide(ImageView view) throws InterruptedException {
    long start = System.currentTimeMillis();
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      Object tag = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
      if (tag instanceof Request && ((Request) tag).isComplete()) {
        assertNotNull(view.getDrawable());
        return;
      }
      if (System.currentTimeMillis() - start > 10_000) fail("Glide did not finish, request=" + tag);
      Thread.sleep(10);
    }
  }

  /**
   * FileProvider keeps its roots in a static map, while each Robolectric test has its own storage
   * folder: the provider starts afresh for this test's folder.
   */
  static void freshFileProvider() throws Exception {
    ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    Context app = RuntimeEnvironment.getApplication();
    Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
        .getProviderInfo(new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
  }

  /** A share hands on a content Uri that the receiver may read, and that leads to this file. */
  static void assertSharesFile(Context context, Intent send, File file) {
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", stream.getScheme());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    try (Cursor cursor = context.getContentResolver().query(stream, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
  }
}
