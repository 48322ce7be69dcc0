/*
 * Lists the JPEG files in the app's folder on external storage as a two-column grid, handing the
 * sorted paths to CreationAdapter and showing the empty-state layout when none are found. The list
 * is built only in onCreate, so a file saved later appears only when the screen is opened again.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the pictures that Create saved under DollyPartonChallenge on external storage.
 * noImageLayout is static so the creation menu can show it after deleting the last one.
 */
public class MyCreationActivity extends AppCompatActivity {
    /**
     * Each onCreate overwrites this, so it always points at the most recently created instance's
     * layout.
     */
    public static LinearLayout noImageLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        noImageLayout = findViewById(R.id.llNoImage);

        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty state shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DollyPartonChallenge").listFiles();
        if (files != null) {
            // Files sort by path, so with names such as 20261216_120000.jpg the grid runs oldest
            // first.
            Arrays.sort(files);
            for (File file : files) {
                // Only the extension filters; any other file in the folder is skipped.
                if (file.getName().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }

        RecyclerView recyclerView = findViewById(R.id.rvCreations);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new CreationAdapter(this, paths));
        noImageLayout.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
