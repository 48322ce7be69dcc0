/*
 * Starts whatever activity the launcher intent names and checks that it is the editor in full
 * screen, with a square image grid as wide as the display and its three buttons visible. It then
 * draws the window into a PNG under target/screenshots and prints the title, the size and the file
 * path.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: opens the launcher entry and writes what it shows to target/screenshots/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  @Test
  public void launcherOpensTheEditorWithASquareGrid() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The class comes from the manifest's launcher entry, so a different launcher activity fails
    // the cast below.
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

    MainActivity editor = (MainActivity) activity;
    // The mask isolates the fullscreen bit from the other window flags.
    assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // A height equal to the display width, together with a width equal to that height, makes the
    // grid a display-wide square.
    assertEquals(editor.getResources().getDisplayMetrics().widthPixels, editor.imageGridContainer.getHeight());
    assertEquals(editor.imageGridContainer.getWidth(), editor.imageGridContainer.getHeight());
    assertTrue(editor.createButton.isShown() && editor.styleButton.isShown() && editor.sizeButton.isShown());

    View decor = editor.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    // Draws the whole laid-out window onto a bitmap of the decor view's size.
    decor.draw(new Canvas(bitmap));
    File out = new File("target/screenshots/start.png");
    // The output folder may not exist on a clean build.
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      // compress returns false when the PNG can't be written, which fails the test.
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
    System.out.println("Start: " + editor.getTitle() + ", " + bitmap.getWidth() + "x" + bitmap.getHeight()
        + " -> " + out.getAbsolutePath());
  }
}
