/*
 * Shows a list of image file paths as rows in a RecyclerView. Each bound row loads its thumbnail
 * from the path with Glide and takes its title from the file name. Each bind also wires a
 * thumbnail click listener and an options-menu listener that both carry the row's position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge.R;

public class CreationAdapter extends RecyclerView.Adapter {
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    public Context context;
    /**
     * Only selectedPaths is initialised here; paths stays null until the constructor assigns it.
     */
    public ArrayList<String> paths, selectedPaths = new ArrayList<>();


    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        // The caller's list is kept by reference, so removals made through this field change that
        // same list.
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_mycreation_item, parent, false);

        // The view lookups run once per inflated row; rebinding reuses the references kept in the
        // holder.
        return new CreationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreationViewHolder creationViewHolder = (CreationViewHolder) holder;

        // The launcher icon shows until the file loads, and again while a recycled row waits for
        // its new image.
        Glide.with(context)
                .load(paths.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(creationViewHolder.thumbnail);

        // Listeners are replaced on every bind because a recycled holder would otherwise keep the
        // previous row's position.
        creationViewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));

        creationViewHolder.optionsButton.setOnClickListener(new CreationMenuListener(this, creationViewHolder, position));

        creationViewHolder.titleText.setText(new File(paths.get(position)).getName());
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, optionsButton;
        public TextView titleText;

        public CreationViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_creationimage);
            titleText = view.findViewById(R.id.txtTitle);
            optionsButton = view.findViewById(R.id.ic_Options);
        }
    }
}
