package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.request.Request;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;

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
}
