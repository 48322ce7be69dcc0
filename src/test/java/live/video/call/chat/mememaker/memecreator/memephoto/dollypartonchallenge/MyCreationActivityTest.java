/*
 * Robolectric tests of the saved-creations grid. Before each test, two JPEGs are written to the
 * app's folder. The tests check the listing order, the empty state, the row menu's Delete with its
 * yes/no dialog, Share, and opening a row in the share screen. The helpers idle the main looper
 * after each action, so RecyclerView layout, popup menus and dialog callbacks have run before
 * anything is asserted.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.CreationAdapter;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
  private File first, second;

  @Before
  public void saveTwo() throws Exception {
    File dir = new File(Environment.getExternalStorageDirectory(), "DollyPartonChallenge");
    // The names sort so that first comes before second in the grid.
    first = TestImages.save(new File(dir, "20261216_120000.jpg"), 0x1565C0);
    second = TestImages.save(new File(dir, "20261216_120001.jpg"), 0xFF6F00);
    // Needed because Share maps these files to content Uris in this test's storage folder.
    TestImages.freshFileProvider();
  }

  private MyCreationActivity open() {
    return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
  }

  private CreationAdapter.CreationViewHolder row(MyCreationActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.rvCreations);
    // Idling lets the RecyclerView lay out its rows; a row not yet laid out would give a null
    // holder.
    shadowOf(Looper.getMainLooper()).idle();
    return (CreationAdapter.CreationViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  private int rows(MyCreationActivity activity) {
    return ((RecyclerView) activity.findViewById(R.id.rvCreations)).getAdapter().getItemCount();
  }

  /** Opens a row's menu and taps the item with this title. */
  private void menu(MyCreationActivity activity, int position, String title) {
    row(activity, position).optionsButton.performClick();
    // The row menu appears as a popup whose content is a ListView of MenuItems.
    ListView items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    for (int i = 0; i < items.getCount(); i++) {
      if (title.contentEquals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
        // Clicks every item whose title matches, passing the position as both position and id.
        items.performItemClick(null, i, i);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void answer(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listsTheSavedFilesByNameOrShowsTheEmptyState() {
    MyCreationActivity activity = open();
    assertEquals(2, rows(activity));
    assertEquals(first.getName(), row(activity, 0).titleText.getText().toString());
    assertEquals(second.getName(), row(activity, 1).titleText.getText().toString());
    assertEquals(View.GONE, MyCreationActivity.noImageLayout.getVisibility());

    // With both files gone, a new instance lists nothing, and the static layout now belongs to
    // that instance.
    first.delete();
    second.delete();
    open();
    assertEquals(View.VISIBLE, MyCreationActivity.noImageLayout.getVisibility());
  }

  @Test
  public void deleteAsksThenYesRemovesFileAndRowAndNoKeepsThem() {
    MyCreationActivity activity = open();
    menu(activity, 0, "Delete");
    assertEquals("Are you sure you want delete this?",
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    // The negative answer keeps both the file and its row.
    answer(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(2, rows(activity));
    assertTrue(first.exists());

    menu(activity, 0, "Delete");
    answer(DialogInterface.BUTTON_POSITIVE);
    assertFalse(first.exists());
    assertEquals(1, rows(activity));
    assertEquals(second.getName(), row(activity, 0).titleText.getText().toString());
    // One row remains, so the empty state stays hidden.
    assertEquals(View.GONE, MyCreationActivity.noImageLayout.getVisibility());

    menu(activity, 0, "Delete");
    answer(DialogInterface.BUTTON_POSITIVE);
    assertFalse(second.exists());
    // Deleting the last row must show the empty state through the static layout.
    assertEquals(View.VISIBLE, MyCreationActivity.noImageLayout.getVisibility());
  }

  @Test
  public void shareSendsTheRowsFileAndATapOpensItInTheShareScreen() {
    MyCreationActivity activity = open();
    menu(activity, 1, "Share");
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    TestImages.assertSharesFile(activity, send, second);
    // The share text must end with a link carrying the app's own package name.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

    // A thumbnail tap passes that row's path to the share screen in "PATH".
    row(activity, 1).thumbnail.performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(second.getPath(), open.getStringExtra("PATH"));
  }
}
