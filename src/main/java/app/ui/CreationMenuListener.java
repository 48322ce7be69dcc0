/*
 * Opens the options popup for one creation row. Delete asks for confirmation, then removes the
 * file if it exists, drops the path from the adapter's list and redraws. Share sends the file to a
 * chooser along with a text line. Menu items are matched by their exact title text, so renaming an
 * item in the menu resource breaks its action.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import java.io.File;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MyCreationActivity;
import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.R;

public class CreationMenuListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final CreationAdapter.CreationViewHolder holder;
    /**
     * The row position captured when the row was bound; both actions index adapter.paths with it.
     */
    public final int position;

    public CreationMenuListener(CreationAdapter adapter, CreationAdapter.CreationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.optionsButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.creation_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getTitle().equals("Delete")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setMessage("Are you sure you want delete this?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The path is removed from the list even when no file exists at it.
                            File file = new File(adapter.paths.get(position));
                            if (file.exists()) {
                                file.delete();
                            }
                            adapter.paths.remove(position);
                            // Redraws every row, so each row is rebound and gets listeners with
                            // positions that match the shortened list.
                            adapter.notifyDataSetChanged();
                            if (adapter.paths.size() == 0) {
                                // When the list becomes empty, the activity's static empty-state
                                // layout is made visible; it is never hidden again here.
                                MyCreationActivity.noImageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling closes the dialog and leaves both the file and the list
                            // unchanged.
                            dialog.cancel();
                        }
                    });

                    builder.show();
                }
                if (item.getTitle().equals("Share")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.context.getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
                    // The shared image is the file at this row's path, as a FileProvider content Uri
                    // that the receiver may read. The text links to the store page for this package name.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, "com.example.android.fileprovider", new File(adapter.paths.get(position))));
                    // The read grant lets the app that receives the share open the content Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                }

                // Returning true marks the click as handled, whichever title matched.
                return true;
            }
        });

        // The popup's menu and anchor are shown through MenuPopupHelper, a restricted support API,
        // so that item icons can be forced visible.
        @SuppressLint("RestrictedApi") MenuPopupHelper menuHelper = new MenuPopupHelper(adapter.context, (MenuBuilder) popup.getMenu(), holder.optionsButton);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }
}
