/*
 * When every slot has an image, renders the image grid view to a bitmap, hands it to the activity
 * to cache, then opens the share screen with the saved path. If any slot is empty, it only shows a
 * message.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.MainActivity;
import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.ShareActivity;

public class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slots are checked in a fixed order, and only the first missing image is reported before
        // returning.
        if (activity.linkedinImagePath == null) {
            activity.mediaPicker.showMessage("Please select LinkedIn Image");
            return;
        }

        if (activity.facebookImagePath == null) {
            activity.mediaPicker.showMessage("Please select Facebook Image");
            return;
        }

        if (activity.instagramImagePath == null) {
            activity.mediaPicker.showMessage("Please select Instagram Image");
            return;
        }

        if (activity.tinderImagePath == null) {
            activity.mediaPicker.showMessage("Please select Tinder Image");
            return;
        }

        View view = activity.imageGridContainer;
        // The bitmap matches the view's current size; a view not yet laid out has width or height
        // 0, and createBitmap throws for that.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(c);
        else
            //does not have background drawable, then draw transparent background on the canvas
            c.drawColor(Color.TRANSPARENT);
        view.draw(c);

        // The extra below reads activity.savedImagePath after this call, so the call must come
        // before it.
        activity.saveImageInCache(b);

        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("PATH", activity.savedImagePath);
        activity.startActivityForResult(intent, 1000);
        // The ad shows only if one is loaded; InterstitialAdListener nulls the field after a close
        // or a failed load.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }


}
