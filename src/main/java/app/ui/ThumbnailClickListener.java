package app.ui;

import android.content.Intent;
import android.view.View;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.ShareActivity;

/**
 * Opens one saved creation in the share screen, by the position captured when the row was bound.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final int position;

    public ThumbnailClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShareActivity.class);
        intent.putExtra("PATH", adapter.paths.get(position));
        adapter.context.startActivity(intent);
    }
}
