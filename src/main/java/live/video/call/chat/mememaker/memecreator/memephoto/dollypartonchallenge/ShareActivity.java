/*
 * Shows a saved picture, shares it through a content Uri and opens the saved-creations grid.
 * onCreate stores the path from the extra "PATH" in the field that the share listener reads later.
 * Glide loads the image into the view without blocking onCreate.
 */
package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the saved picture whose path comes in the extra "PATH", shares it, and opens My Creations.
 */
public class ShareActivity extends AppCompatActivity {
    public String path;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        path = getIntent().getStringExtra("PATH");
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.ivShareImage));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // FileProvider turns the file into a content Uri under this authority, which must
                // match a provider declared for the app with a root that covers the file;
                // otherwise getUriForFile throws.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, "com.example.android.fileprovider", new File(path)));
                // Without this flag, the app picked in the chooser could not open the Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });

        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareActivity.this, MyCreationActivity.class));
            }
        });
    }
}
