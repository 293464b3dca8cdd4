/*
 * Stores a favorite wallpaper as a Base64 string with an index, and rebuilds a Bitmap from that
 * string on request.
 */
package com.prirorex.darkamoledwallpapers.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.Serializable;

public class PhotoFavorite implements Serializable {
    private String photo;
    private Context context;
    private int Index;

    public String getFavorite() { return photo; }

    public void setFavorite(String favorite) { this.photo = favorite; }

    public int getIndex() { return Index; }

    public void setIndex(int index) { Index = index; }

    /**
     * Decodes again on every call; nothing is cached. A null photo throws NullPointerException,
     * and bytes that are not an image give a null Bitmap.
     */
    public Bitmap getBitmap() {
        byte[] imageAsBytes = Base64.decode(this.photo.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

}
