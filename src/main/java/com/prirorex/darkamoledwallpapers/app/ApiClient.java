/*
 * Builds a new Retrofit client on each call, parsing JSON with Gson. The base URL is the
 * flickr.api system property, or the public Flickr API if that property is unset.
 */
package com.prirorex.darkamoledwallpapers.app;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("flickr.api", "https://api.flickr.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
