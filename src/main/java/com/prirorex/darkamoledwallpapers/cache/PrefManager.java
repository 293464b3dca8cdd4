/*
 * Persists the favorites list as one Gson JSON string in a private SharedPreferences file and
 * reads it back. Every change rewrites the whole list: readFromFavorites decodes it, the caller
 * edits the returned ArrayList, and writeToFavorites replaces the stored string.
 */
package com.prirorex.darkamoledwallpapers.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prirorex.darkamoledwallpapers.model.PhotoFavorite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefManager {

    private static final String TAG = PrefManager.class.getSimpleName();

    private Context mContext;
    private SharedPreferences sharedPreferences;

    private static final String PREF_NAME = "Dark_AMOLED";
    private static final String MAP_ARRAY = "imgList";

    public PrefManager(Context context) {
        mContext = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void writeToFavorites(ArrayList<PhotoFavorite> imgList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(imgList);
        editor.putString(MAP_ARRAY, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after already sees the new list.
        editor.apply();
    }

    public ArrayList<PhotoFavorite> readFromFavorites() {
        List<PhotoFavorite> photoFavoriteList = null;
        if (sharedPreferences.contains(MAP_ARRAY)) {
            Gson gson = new Gson();
            String json = sharedPreferences.getString(MAP_ARRAY, null);
            PhotoFavorite[] favoriteItems = gson.fromJson(json, PhotoFavorite[].class);
            photoFavoriteList = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size, so the list is copied into an ArrayList to let
            // removeFavorite and other callers remove items.
            photoFavoriteList = new ArrayList<>(photoFavoriteList);
        }
        //return a new ArrayList of favorites, or null if none were stored
        return (ArrayList<PhotoFavorite>) photoFavoriteList;
    }

    public void removeFavorite(int index) {
        ArrayList<PhotoFavorite> imgList = readFromFavorites();
        if (imgList != null) {
            // index must lie within the stored list or ArrayList throws IndexOutOfBoundsException;
            // removing 1 from [a, b, c] stores [a, c].
            imgList.remove(index);
            writeToFavorites(imgList);
        }
    }
}
