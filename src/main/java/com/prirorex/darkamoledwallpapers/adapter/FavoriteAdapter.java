/*
 * Shows stored favorite photos as a grid of images and deletes one on long press. The list shown
 * is the one passed in or, after a removal, one reread from PrefManager. Removal goes by adapter
 * position, so the grid's order must match the stored list's order.
 */
package com.prirorex.darkamoledwallpapers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirorex.darkamoledwallpapers.R;
import com.prirorex.darkamoledwallpapers.cache.PrefManager;
import com.prirorex.darkamoledwallpapers.model.PhotoFavorite;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * refreshList replaces this reference rather than editing it, and its size is the item count.
     */
    private ArrayList<PhotoFavorite> favoriteList;

    public FavoriteAdapter(Activity activity, ArrayList<PhotoFavorite> favoriteList) {
        this.activity = activity;
        this.favoriteList = favoriteList;
    }

    /**
     * Only swaps the list. Callers must call notifyDataSetChanged afterwards, or the grid keeps
     * showing the old rows.
     */
    public void refreshList(ArrayList<PhotoFavorite> favoriteList) {
        this.favoriteList = favoriteList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated item_photo root is used directly as the ImageView, so the holder needs no
        // fields. The empty subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(favoriteList.get(position).getBitmap());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PrefManager prefManager = new PrefManager(activity);
                // getAdapterPosition is read at click time rather than taken from the bound
                // position, so it stays correct after earlier removals have shifted the rows.
                prefManager.removeFavorite(holder.getAdapterPosition());
                // Rereads storage so the grid mirrors what was written instead of editing its own
                // copy.
                refreshList(prefManager.readFromFavorites());
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }
}
