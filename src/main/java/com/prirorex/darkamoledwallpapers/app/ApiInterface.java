/*
 * Retrofit endpoint with one GET that fetches a photoset as PhotoModel from a URL the caller
 * builds.
 */
package com.prirorex.darkamoledwallpapers.app;

import com.prirorex.darkamoledwallpapers.model.PhotoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET
    Call<PhotoModel> getPhotoset(@Url String url);
}
