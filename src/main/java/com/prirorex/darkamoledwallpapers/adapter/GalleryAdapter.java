/*
 * Binds each Photo from the photoset to an image cell, loading it with Picasso from a URL built of
 * server, id and secret, and turns a tap into a new stored favorite. The tapped image is taken
 * from the view as drawn, recompressed to JPEG and Base64-encoded. It is then appended to the list
 * in PrefManager together with its grid position.
 */
package com.prirorex.darkamoledwallpapers.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirorex.darkamoledwallpapers.R;
import com.prirorex.darkamoledwallpapers.cache.PrefManager;
import com.prirorex.darkamoledwallpapers.model.Photo;
import com.prirorex.darkamoledwallpapers.model.PhotoFavorite;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Photo> photoList;

    public GalleryAdapter(Activity activity, List<Photo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.itemView;
        Photo photo = photoList.get(position);
        // The base comes from the flickr.photos system property, which tests point at a local
        // server, or else from the static Flickr host. A photo with server 1, id 0 and secret s
        // loads from the base followed by 1/0_s.jpg.
        Picasso.with(activity)
                .load(System.getProperty("flickr.photos", "https://live.staticflickr.com/") + photo.getServer() + "/" + photo.getId() + "_" + photo.getSecret() + ".jpg")
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing is shown to store until Picasso has loaded the photo
                if (imageView.getDrawable() == null)
                    return;
                // The cast below relies on Picasso setting its image as a BitmapDrawable. Quality
                // 100 keeps the stored copy close to the shown image, at the cost of a longer
                // Base64 string in storage.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) imageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                PhotoFavorite favorite = new PhotoFavorite();
                favorite.setFavorite(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                // Stores the position at tap time, so a tap on the second cell stores index 1.
                favorite.setIndex(holder.getAdapterPosition());

                PrefManager prefManager = new PrefManager(activity);
                ArrayList<PhotoFavorite> favoriteList = prefManager.readFromFavorites();
                // Guards a null result by starting a new list for the first favorite.
                if (favoriteList == null)
                    favoriteList = new ArrayList<>();
                // Read, append, write back: the whole list is rewritten on each tap, and a photo
                // tapped twice is stored twice.
                favoriteList.add(favorite);
                prefManager.writeToFavorites(favoriteList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }
}
