/*
 * On a click, stores slot index 1 in the activity, then runs the storage check that can open the
 * gallery.
 */
package app.ui;

import android.view.View;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MainActivity;

public class FacebookSlotClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FacebookSlotClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the check runs, because the check may open the gallery straight away.
        activity.selectedIndex = 1;
        activity.mediaPicker.checkStoragePermission(activity, activity.permissionCallback);
    }
}
